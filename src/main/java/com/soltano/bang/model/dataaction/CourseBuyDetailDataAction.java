/*
 * Declares one void call that requests details for a course id.
 */
package com.soltano.bang.model.dataaction;

public interface CourseBuyDetailDataAction {

    /**
     * 获取信息
     */
    public void getDetail(String courseId);
}
