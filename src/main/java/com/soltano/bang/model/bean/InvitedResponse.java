package com.soltano.bang.model.bean;

/**
 * 邀请功能
 */

public class InvitedResponse {
    /**
     * Does not extend BaseResponseBean, so it carries no state or error fields.
     */
    public InvitedBean res;
}
