package com.soltano.bang.model.bean;

/**
 * 专业直播课  课程列表或其他
 */

public class CourseDetailListBean {
    /**
     * Shared by channel, teacher and info lists, so each response fills only some fields; the rest
     * stay null.
     */
    public String name;
    public String img;
    public String intro;
    public String id;
    public String tids;
    public String starttime;
    public String endtime;
    public String videoid;
    public String teacher;
    public String kstate;
    public String kstate_txt;
    public String buy_txt;
    public String sday_txt;
    public String eday_txt;
    public String totalcounts;
    public String pname;
    public String tid;
    public String starttime_txt;
    public String endtime_txt;
    public String nickname;
    public String no_login_url;

    /**
     * Prints every field; keep it in step when adding fields.
     */
    @Override
    public String toString() {
        return "CourseDetailListBean{" +
                "name='" + name + '\'' +
                ", img='" + img + '\'' +
                ", intro='" + intro + '\'' +
                ", id='" + id + '\'' +
                ", tids='" + tids + '\'' +
                ", starttime='" + starttime + '\'' +
                ", endtime='" + endtime + '\'' +
                ", videoid='" + videoid + '\'' +
                ", teacher='" + teacher + '\'' +
                ", kstate='" + kstate + '\'' +
                ", kstate_txt='" + kstate_txt + '\'' +
                ", buy_txt='" + buy_txt + '\'' +
                ", sday_txt='" + sday_txt + '\'' +
                ", eday_txt='" + eday_txt + '\'' +
                ", totalcounts='" + totalcounts + '\'' +
                ", pname='" + pname + '\'' +
                ", tid='" + tid + '\'' +
                ", starttime_txt='" + starttime_txt + '\'' +
                ", endtime_txt='" + endtime_txt + '\'' +
                ", nickname='" + nickname + '\'' +
                ", no_login_url='" + no_login_url + '\'' +
                '}';
    }
}
