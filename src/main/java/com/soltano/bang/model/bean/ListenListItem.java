package com.soltano.bang.model.bean;

import com.bignerdranch.expandablerecyclerview.Model.ParentListItem;

import java.io.Serializable;
import java.util.List;

import org.litepal.annotation.Column;
import org.litepal.crud.DataSupport;

/**
 * 听课 单元条目
 */

public class ListenListItem extends DataSupport implements ParentListItem, Serializable,
        Cloneable {

    public String name; //没有子类目的时候，显示文件的名字
    public String img; //封面
    /**
     * Ignored by LitePal: id and sub are not stored, so they are null when read back.
     */
    @Column(ignore = true)
    public String id;
    public String radiourl;
    public int play_state;
    public int down_state;  //0没开始下载   1下载中   2下载完成
    public String sharetitle;
    public String shareurl;
    public String shareimg;
    public String shareintro;

    @Column(ignore = true)
    public List<ListenListItem> sub;

    /**
     * Children for the expandable list; starts collapsed.
     */
    @Override
    public List<?> getChildItemList() {
        return sub;
    }

    @Override
    public boolean isInitiallyExpanded() {
        return false;
    }
}
