package com.soltano.bang.model.bean;

/**
 * 答题首页
 */

public class ExerHomeResponse extends BaseResponseBean {
    /**
     * Home data sits in res.
     */
    public ExerHomeBean res;
}
