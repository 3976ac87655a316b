package com.soltano.bang.model.bean;

/**
 * 直播课程 item
 */

public class CourseHomeItemBean {
    public String id;
    public String pic;
    public String name;
    public String bookcounts;
    public String sday;
    public String eday;
    public String sday_txt;
    public String eday_txt;
    public String teacher;
    public String limitcounts;
    public String buycounts;
    public String kstate;
    public String kstate_txt;
    public String starttime;
    public String starttime_txt;
    public String price;
    public String tids;
    /**
     * Only total and donum are ints; every other value, including price and counts, is a string.
     */
    public int total;
    public int donum;
}
