package com.soltano.bang.model.bean;

/**
 * 客服
 */

public class ContactBean {
    /**
     * Carries one string payload for ContactResponse.
     */
    public String data;
}
