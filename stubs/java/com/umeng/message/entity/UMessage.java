// Stand-in for the Umeng push SDK (not served): the fields of a push message the app reads.
package com.umeng.message.entity;

public class UMessage {

    public String title;
    public String text;
    public String ticker;
    public String custom;
}
