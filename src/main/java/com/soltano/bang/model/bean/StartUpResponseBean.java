/*
 * Wraps a StartUpBean in res of a standard response.
 */
package com.soltano.bang.model.bean;

public class StartUpResponseBean extends BaseResponseBean {
	public StartUpBean res;
}
