package com.soltano.bang.model.bean;

/**
 * 学习记录
 */

public class LearnRecordRespsonse extends BaseResponseBean {
    public LearnRecordBean res;

    /**
     * Prints only res; base status fields are left out.
     */
    @Override
    public String toString() {
        return "LearnRecordRespsonse{" +
                "res=" + res +
                '}';
    }
}
