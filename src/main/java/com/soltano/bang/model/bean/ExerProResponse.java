package com.soltano.bang.model.bean;

/**
 * 题库首页
 */

public class ExerProResponse extends BaseResponseBean {
    /**
     * Subject list sits in res.
     */
    public  ExerProBean res;
}
