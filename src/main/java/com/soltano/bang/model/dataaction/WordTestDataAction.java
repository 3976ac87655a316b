/*
 * Declares one parameterless call that uploads the self-test word count.
 */
package com.soltano.bang.model.dataaction;

public interface WordTestDataAction {

    /**
     * 提交自测数量
     */
    public void uploadWords();
}
