/*
 * Wraps the logged-in user's UserInfoBean in res of a standard response.
 */
package com.soltano.bang.model.bean;

public class UserLoginResponseBean extends BaseResponseBean {
	public UserInfoBean res;

	@Override
	public String toString() {
		return "UserLoginResponseBean{" +
				"res=" + res +
				'}';
	}
}
