package com.soltano.bang.model.bean;

/**
 * Submit result sits in res.
 */
public class ExerCommitResponse extends BaseResponseBean{
    public ExerCommitBean res;
}
