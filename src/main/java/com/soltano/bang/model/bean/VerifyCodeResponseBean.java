/*
 * Wraps a VerifyCodeBean, itself a LitePal row type, in res.
 */
package com.soltano.bang.model.bean;

public class VerifyCodeResponseBean extends BaseResponseBean {
	public VerifyCodeBean res;
}
