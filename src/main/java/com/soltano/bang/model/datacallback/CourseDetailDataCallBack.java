/*
 * Pairs each action with its own success and error method: agreeSuccess with agreeError, and
 * buySuccess with buyError. The success methods take a String and the error methods take nothing;
 * dataLoadOk carries the CourseDetailResponse.
 */
package com.soltano.bang.model.datacallback;

import com.soltano.bang.model.bean.CourseDetailResponse;

public interface CourseDetailDataCallBack extends BaseDataCallBack {

    void dataLoadOk(CourseDetailResponse courseDetailResponse);

    void agreeSuccess(String msg);

    void agreeError();

    void buySuccess(String s);

    void buyError();
}
