/*
 * Wraps the sign-in result, a single info string, in res.
 */
package com.soltano.bang.model.bean;

/**
 * 签到信息
 */
public class SignResponseBean extends BaseResponseBean {
	public SingBean res;

	public class SingBean {
		public String info;
	}
}
