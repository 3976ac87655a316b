/*
 * Groups leaderboard entries with an info string; toString prints the list through each entry's
 * toString.
 */
package com.soltano.bang.model.bean;

import java.util.List;

/**
 * description:达人排行榜
 */
public class TalentListBean {

	public String info;
	public List<TalentBean> list;

	@Override
	public String toString() {
		return "TalentListBean{" +
				"info='" + info + '\'' +
				", list=" + list +
				'}';
	}
}
