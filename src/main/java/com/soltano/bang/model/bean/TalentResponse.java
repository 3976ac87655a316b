/*
 * Wraps the leaderboard list in res of a standard response.
 */
package com.soltano.bang.model.bean;

/**
 * description:达人排行榜
 */
public class TalentResponse extends BaseResponseBean {

	public TalentListBean res;

	@Override
	public String toString() {
		return "TalentResponse{" +
				"res=" + res +
				'}';
	}
}
