package com.soltano.bang.model.bean;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;

public class ExerQuestionBean implements Serializable {
    public String id;
    public String sdata;
    public String cdata;
    /**
     * A LinkedList of options, so index access walks the list.
     */
    public LinkedList<ExerOptionBean> answer;
    public String content;
    public String explain_content; //解析
    public String explain_videourl; //解析视频

    public String typetitle;  //题型
    public String radiourl; // 题 音频
    public String radioname; // 题 音频名称

    public int is_right;
    public int iscoll; //1：收藏 0：没
    public int typeid;
    public String imgurl;


    //多题用到
    public String checked_name;
    /**
     * Multi-part questions nest sub-questions of the same type here.
     */
    public List<ExerQuestionBean> sub;
}
