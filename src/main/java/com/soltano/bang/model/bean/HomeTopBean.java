package com.soltano.bang.model.bean;

/**
 * 首页-》图片+文字
 */

public class HomeTopBean {
    public String img;
    public String info;
    public String days;
    public String is_sign;
    public String dic;
    public String title;
    public String report; //详情
    public String simg;

    /**
     * Prints only days, title, info and is_sign; the other four fields are left out.
     */
    @Override
    public String toString() {
        return "HomeTopBean{" +
                "days='" + days + '\'' +
                ", title='" + title + '\'' +
                ", info='" + info + '\'' +
                ", is_sign='" + is_sign + '\'' +
                '}';
    }
}
