/*
 * Callbacks for a chosen school item and for the onClickExist tap.
 */
package com.soltano.bang.view.listener;

import com.soltano.bang.model.bean.SchoolItemBean;

/**
 * 选择学校
 */
public interface OnSchoolSelectListener {
    void select(SchoolItemBean item);

    void onClickExist();
}
