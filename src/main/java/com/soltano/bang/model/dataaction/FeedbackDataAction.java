/*
 * Declares one call that submits a single comment string as feedback.
 */
package com.soltano.bang.model.dataaction;

public interface FeedbackDataAction {

    /**
     * 完成提交意见
     */
    public void finish(String comment);
}
