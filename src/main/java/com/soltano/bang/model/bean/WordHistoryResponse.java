/*
 * Wraps the date-grouped word history in res.
 */
package com.soltano.bang.model.bean;

public class WordHistoryResponse extends BaseResponseBean {
	public WordHistoryBean res;


}
