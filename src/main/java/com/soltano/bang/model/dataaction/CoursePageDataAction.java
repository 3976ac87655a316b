/*
 * Declares one void request keyed by a type string; results are delivered elsewhere.
 */
package com.soltano.bang.model.dataaction;

public interface CoursePageDataAction {
    /**
     * 获取信息
     */
    public void doRequest(String type);
}
