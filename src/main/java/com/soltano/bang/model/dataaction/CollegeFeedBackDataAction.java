/*
 * Declares a location lookup returning a CityBean list, and a submit call carrying the comment, qq
 * and college.
 */
package com.soltano.bang.model.dataaction;

import com.soltano.bang.model.bean.CityBean;

import java.util.ArrayList;

public interface CollegeFeedBackDataAction {
    public ArrayList<CityBean> getLocationData();

    /**
     * 完成提交意见
     */
    public void finish(String comment, String qq, String colleage);
}
