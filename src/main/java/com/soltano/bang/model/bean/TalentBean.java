/*
 * Describes one leaderboard entry with every value, counts included, kept as a string, so
 * arithmetic or sorting needs parsing first.
 */
package com.soltano.bang.model.bean;

/**
 * description:达人排行榜
 */
public class TalentBean {

	public String uname;
	public String sortnum;
	public String donums;
	public String readnum;
	public String onpic;

	@Override
	public String toString() {
		return "TalentBean{" +
				"uname='" + uname + '\'' +
				", sornum='" + sortnum + '\'' +
				", donums='" + donums + '\'' +
				", readnum='" + readnum + '\'' +
				", onpic='" + onpic + '\'' +
				'}';
	}
}
