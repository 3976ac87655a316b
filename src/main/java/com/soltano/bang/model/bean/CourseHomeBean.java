package com.soltano.bang.model.bean;

import java.util.List;

/**
 * 广告轮播
 */

public class CourseHomeBean {
    /**
     * advert feeds the carousel; list holds the course items.
     */
    public List<CourseLoopBean> advert;
    public List<CourseHomeItemBean> list;
}
