package com.soltano.bang.model.bean;

/**
 * Sent with name and phone; nothing here checks their format.
 */
public class ContactRequest {
    public String name; //姓名
    public String phone; //联系电话
}
