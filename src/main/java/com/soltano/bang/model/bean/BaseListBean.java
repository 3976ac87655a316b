package com.soltano.bang.model.bean;

import java.io.Serializable;

/**
 * 列表基类
 */

public class BaseListBean implements Serializable {
    /**
     * Paging: with psize 20, skip 40 starts at item 41, the third page.
     */
    public int psize; // 每页显示条数
    public int skip; //起始数
}
