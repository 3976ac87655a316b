/*
 * Declares reading the planned word count and changing it for a user.
 */
package com.soltano.bang.model.dataaction;

public interface LearnWordsPlanDataAction {
    /**
     * 获取计划词数
     */
    public void getPlan();

    /**
     * 修改计划词数
     */
    public void modifyPlan(String num, String userNumber);
}
