/*
 * Wraps the course detail and chapter list in res.
 */
package com.soltano.bang.model.bean;

public class VideoCatagoryResponseBean extends BaseResponseBean{
	public VideoCatagoryResBean res;
}
