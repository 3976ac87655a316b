package com.soltano.bang.model.bean;

/**
 * 广告
 */

public class CourseLoopBean {

    /**
     * One carousel entry: image and link target, all strings.
     */
    public String id;
    public String img;
    public String url;
}
