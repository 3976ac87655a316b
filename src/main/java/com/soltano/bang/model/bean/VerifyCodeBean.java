/*
 * A LitePal table row type with two fields, also used as a response payload by
 * VerifyCodeResponseBean.
 */
package com.soltano.bang.model.bean;

import java.io.Serializable;

import org.litepal.crud.DataSupport;

public class VerifyCodeBean extends DataSupport implements Serializable {
	public String yaozi;
	public int shenkui;
}
