package com.soltano.bang.model.bean;

/**
 * 直播课程详情
 */

public class CourseDetailResponse extends BaseResponseBean {
    /**
     * Course detail sits in res.
     */
    public CourseDetailBean res;
}
