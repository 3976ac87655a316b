/*
 * Wraps word learning statistics in res of a standard response.
 */
package com.soltano.bang.model.bean;

public class WordConutResponse extends BaseResponseBean {
	public WordCountBean res;
}
