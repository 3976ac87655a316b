/*
 * Declares loading the plan, signing in, fetching counts and deleting a record by its id.
 */
package com.soltano.bang.model.dataaction;

public interface WordDataAction {
    /**
     * 加载信息
     */
    public void getPlan();

    /**
     * 签到
     */
    public void signIn();

    /**
     * 获取统计
     */
    public void getConut();

    public void deleteRecord(String recordId);


}
