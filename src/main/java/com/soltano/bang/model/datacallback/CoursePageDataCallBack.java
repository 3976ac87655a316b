/*
 * Delivers a CourseHomeResponse through dataLoadOk, and sends failures to the inherited netError.
 */
package com.soltano.bang.model.datacallback;

import com.soltano.bang.model.bean.CourseHomeResponse;

public interface CoursePageDataCallBack extends BaseDataCallBack {

    void dataLoadOk(CourseHomeResponse courseHomeResponse);
}
