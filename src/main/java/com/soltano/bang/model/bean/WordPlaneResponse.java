/*
 * Wraps a WordPlaneBean in res; toString prints it.
 */
package com.soltano.bang.model.bean;

public class WordPlaneResponse extends BaseResponseBean {
	public WordPlaneBean res;

	@Override
	public String toString() {
		return "WordPlaneResponse{" +
				"res=" + res +
				'}';
	}
}
