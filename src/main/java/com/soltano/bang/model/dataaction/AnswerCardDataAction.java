/*
 * Declares one void call that loads data for a given paper id.
 */
package com.soltano.bang.model.dataaction;

public interface AnswerCardDataAction {
    /**
     * 获取数据
     */
    public void obtainData(String paperId);
}
