package com.soltano.bang.model.bean;

/**
 * Question data sits in res.
 */
public class ExerResponse extends BaseResponseBean {
    public ExerBean res;
}
