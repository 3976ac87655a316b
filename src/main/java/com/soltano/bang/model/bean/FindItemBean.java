package com.soltano.bang.model.bean;

import java.io.Serializable;

/**
 * 发现-item
 */

public class FindItemBean implements Serializable {
    public String name;
    public String url;
    public String bottom; //下面部分
    /**
     * sort is a string; compared as text, "10" sorts before "9".
     */
    public String sort;
    public String icon;
    public String intro;
}
