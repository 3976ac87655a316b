package com.soltano.bang.model.bean;

/**
 * 提交答案
 */

public class ExerCommitRequest {
    /**
     * Both answer and id are sent as strings.
     */
    public String answer; //提交的参数
    public String id; //提交的参数
}
