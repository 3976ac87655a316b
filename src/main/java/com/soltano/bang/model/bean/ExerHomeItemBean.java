package com.soltano.bang.model.bean;

/**
 * 答题item
 */

public class ExerHomeItemBean {
    public int id;
    public String name;
    public String nums; //数量人数
    /**
     * Defaults to 0 when not set; per the note, only rankings carry it.
     */
    public int percent; //正确率:只有排行榜才有
}
