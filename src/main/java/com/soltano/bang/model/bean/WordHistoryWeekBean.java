/*
 * Groups one date's word items with its learned flag, both kept as strings.
 */
package com.soltano.bang.model.bean;

import java.util.List;

public class WordHistoryWeekBean {
	public String date;
	public String islearn;
	public List<WordHistoryItemBean> list;

	@Override
	public String toString() {
		return "WordHistoryWeekBean{" +
				"date='" + date + '\'' +
				", islearn='" + islearn + '\'' +
				", list=" + list +
				'}';
	}
}
