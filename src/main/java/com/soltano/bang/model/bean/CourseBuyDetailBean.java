package com.soltano.bang.model.bean;

import java.util.List;

/**
 * 直播课程購買
 */

public class CourseBuyDetailBean {
    /**
     * info and each channel entry share CourseDetailListBean.
     */
    public CourseDetailListBean info;
    public List<CourseDetailListBean> channel;
}
