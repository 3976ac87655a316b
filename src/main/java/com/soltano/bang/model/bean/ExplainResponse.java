package com.soltano.bang.model.bean;

/**
 * Explanation list sits in res.
 */
public class ExplainResponse extends BaseResponseBean {
    public ExplainBean res;
}
