package com.soltano.bang.model.bean;

/**
 * 专业直播课home页面的数据
 */

public class CourseHomeResponse extends BaseResponseBean {
    /**
     * Home page data sits in res.
     */
    public CourseHomeBean res;
}
