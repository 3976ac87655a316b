/*
 * Course detail operations: take an Intent, return a CourseDetailBean, refresh, and the take-free,
 * buy, appointment and buy-page actions.
 */
package com.soltano.bang.presenter.viewaction;

import android.content.Intent;

import com.soltano.bang.model.bean.CourseDetailBean;

public interface CourseDetailAction {
    void takeFreeCourse();
    void onCourseIntent(Intent intent);
    CourseDetailBean getCourseDetail();

    void refreshCourse();

    void onBuy();

    void makeAppointment();

    void openBuyPage();

}
