/*
 * Carries a kj_word and an id string beside the inherited base fields instead of in a res field.
 */
package com.soltano.bang.model.bean;

/**
 * description:词汇细节的响应
 */
public class WordLearnResponse extends BaseResponseBean {
	public kj_word word;
	public String id;

}
