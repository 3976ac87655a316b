package com.soltano.bang.model.bean;

import java.util.List;

/**
 * 答题首页数据
 */

public class ExerHomeBean {
    public String uname;  //用户名
    /**
     * rank is an int here, unlike the string ranks in answer cards.
     */
    public int rank;  //排名
    public ExerHomeItemBean special;
    public ExerHomeItemBean paper;
    public String title;
    public List<ExerHomeItemBean> top; //前3名
}
