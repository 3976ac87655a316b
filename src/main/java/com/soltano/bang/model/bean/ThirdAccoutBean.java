/*
 * Holds a third-party login account's token, expiry time, id, type, user name and picture, all as
 * strings.
 */
package com.soltano.bang.model.bean;

import java.io.Serializable;

public class ThirdAccoutBean implements Serializable {
	public String opentoken;
	/**
	 * The expiry time is a string, so any comparison against the clock needs parsing first.
	 */
	public String openexptime;
	public String openid;
	public String opentype;
	public String openuname;
	public String openpic;

	@Override
	public String toString() {
		return "ThirdAccoutBean{" +
				"opentoken='" + opentoken + '\'' +
				", openexptime='" + openexptime + '\'' +
				", openid='" + openid + '\'' +
				", opentype='" + opentype + '\'' +
				", openuname='" + openuname + '\'' +
				", openpic='" + openpic + '\'' +
				'}';
	}
}
