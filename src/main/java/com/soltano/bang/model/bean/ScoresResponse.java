/*
 * Carries a score query result in res, holding the score and a name as strings.
 */
package com.soltano.bang.model.bean;

/**
 * 成绩查询的响应
 */
public class ScoresResponse extends BaseResponseBean {

	public Scores res;

	@Override
	public String toString() {
		return "ScoresResponse{" +
				"res=" + res +
				'}';
	}

	public class Scores {
		public String scores;
		public String sname;
	}
}
