package com.soltano.bang.model.bean;

import java.util.List;

/**
 * 听课列表
 */

public class ListenListBean {
    public String title; //听课和作业
    public String name; //文件的名字
    public String smallimg; //封面
    public String info; //介绍
    public String level;  //分级
    /**
     * Top-level units; each may hold children in sub.
     */
    public List<ListenListItem> list;
}
