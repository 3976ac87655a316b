/*
 * Holds word history as a list of per-date groups.
 */
package com.soltano.bang.model.bean;

import java.util.List;

public class WordHistoryBean {
	public List<WordHistoryWeekBean> list;
}
