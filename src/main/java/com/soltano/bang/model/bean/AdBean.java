package com.soltano.bang.model.bean;

import java.io.Serializable;

import org.litepal.crud.DataSupport;

/**
 * 广告
 */

public class AdBean extends DataSupport implements Serializable {
    /**
     * Stored through LitePal's DataSupport, so renaming a field changes its stored column.
     */
    public int id;
    public String pic;
    public String url;
    public String title;
    public int times;
}
