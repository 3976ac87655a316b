package com.soltano.bang.model.bean;

import java.util.List;

/**
 * 专业直播课 详情
 */

public class CourseDetailBean {
    /**
     * Times, counts and price all arrive as strings; channel and teacher reuse
     * CourseDetailListBean.
     */
    public String id;
    public String name;
    public String buy_txt;
    public String bigpic;
    public String intro;
    public String sday_txt;
    public String eday_txt;
    public String starttime_txt;
    public String kstate_txt;
    public String kstate;
    public String price;
    public String totalcounts;
    public String sday;
    public String eday;
    public String endtime;
    public String secondtime;
    public String starttime;
    public String limitcounts;
    /**
     * isbuy is a string, so compare with "1" or "0".
     */
    public String isbuy;  //购买状态       1：已购买        0：未购买
    public String agreecounts;
    public String buycounts;
    public List<CourseDetailListBean> channel;
    public List<CourseDetailListBean> teacher;
}
