/*
 * Adds a list of school entries to the fields inherited from BaseListBean.
 */
package com.soltano.bang.model.bean;

import java.util.ArrayList;

public class SchoolListBean extends BaseListBean {
	public ArrayList<SchoolItemBean> list;

}
