/*
 * Acts as a group row for the expandable list library's ParentListItem interface, pairing a label
 * and a number with the schools shown under it. The library reads the children through
 * getChildItemList and the starting open state through isInitiallyExpanded, and both return only
 * what the setters stored.
 */
package com.soltano.bang.model.bean;

import com.bignerdranch.expandablerecyclerview.Model.ParentListItem;

import java.util.List;

public class SchoolParentBean implements ParentListItem{

	private String mParentText;
	private int mParentNumber;
	private boolean mInitiallyExpanded;

	private List<SchoolItemBean> mChildItemList;


	/**
	 * Returns the stored list itself, or null if setChildItemList was never called.
	 */
	@Override
	public List<?> getChildItemList() {
		return mChildItemList;
	}

	@Override
	public boolean isInitiallyExpanded() {
		// Returns the flag stored by setInitiallyExpanded; false until it is set.
		return mInitiallyExpanded;
	}


	/**
	 * description 根据需要自己写相关的Getter 和Setter
	 **/

	public String getParentText() {
		return mParentText;
	}

	public void setParentText(String mParentText) {
		this.mParentText = mParentText;
	}

	public int getParentNumber() {
		return mParentNumber;
	}

	public void setParentNumber(int mParentNumber) {
		this.mParentNumber = mParentNumber;
	}

	public void setInitiallyExpanded(boolean mInitiallyExpanded) {
		this.mInitiallyExpanded = mInitiallyExpanded;
	}

	public void setChildItemList(List<SchoolItemBean> mChildItemList) {
		this.mChildItemList = mChildItemList;
	}

}
