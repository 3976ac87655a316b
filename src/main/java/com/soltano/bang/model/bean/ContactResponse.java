package com.soltano.bang.model.bean;

/**
 * 客服信息
 */

public class ContactResponse extends BaseResponseBean {
    /**
     * Service contact payload sits in res.
     */
    public ContactBean res;
}
