package com.soltano.bang.model.bean;

/**
 * Version details are in res; the inherited version string is separate.
 */
public class CheckVersionResponseBean extends BaseResponseBean {
    public CheckVersionBean res;
}
