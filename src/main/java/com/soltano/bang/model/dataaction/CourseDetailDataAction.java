/*
 * Declares three void calls keyed by course id: fetch details, like the course, and take the free
 * add-on.
 */
package com.soltano.bang.model.dataaction;

public interface CourseDetailDataAction {

    /**
     * 获取信息
     */
    public void getDetail(String courseId);

    /**
     * 点赞
     */
    public void doAgree(String courseId);

    /**
     * 免费附加
     */
    public void doFree(String courseId);

}
