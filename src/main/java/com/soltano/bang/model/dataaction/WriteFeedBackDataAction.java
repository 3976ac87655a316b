/*
 * Declares one call that submits feedback as result text plus comment content.
 */
package com.soltano.bang.model.dataaction;

public interface WriteFeedBackDataAction {
    /**
     * 完成提交意见
     */
    public void feedBack(String textShowResult, String commentContent);
}
