package com.soltano.bang.model.bean;

import java.util.HashMap;

/**
 * 学习记录
 */

public class LearnRecordBean {
    public String psize; //每页显示的数量
    public String skip; //起始记录
    public String total; //总数
    /**
     * A HashMap keyed by Integer, so iteration order does not follow the keys.
     */
    public HashMap<Integer, kj_word> list;

    @Override
    public String toString() {
        return "LearnRecordBean{" +
                "psize='" + psize + '\'' +
                ", skip='" + skip + '\'' +
                ", total='" + total + '\'' +
                ", list=" + list +
                '}';
    }
}
