/*
 * Describes a word with its translation and nested sub-items; the type flag lets the same class
 * also serve as a header row.
 */
package com.soltano.bang.model.bean;

import java.util.List;

public class WordHistoryItemBean {
	public String id;
	public String name;
	public String translate;
	public List<WordHistoryItemBean> sub;
	public int type=0;//0代表内容，1代表头部
	public String title;


	@Override
	public String toString() {
		return "WordHistoryItemBean{" +
				"id='" + id + '\'' +
				", title='" + title + '\'' +
				", name='" + name + '\'' +
				", translate='" + translate + '\'' +
				", sub=" + sub +
				'}';
	}
	public WordHistoryItemBean() {
	}
	/**
	 * Sets type and title together, for building a header row in one call.
	 */
	public WordHistoryItemBean(int type, String title) {
		this.type = type;
		this.title = title;
	}
}
