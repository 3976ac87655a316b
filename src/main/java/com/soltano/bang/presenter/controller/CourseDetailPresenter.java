/*
 * Loads one course's detail and acts on its buy button. onCourseIntent stores the course id and
 * refreshCourse requests the detail; dataLoadOk keeps the last loaded course, which onBuy reads to
 * pick an action by kstate. A successful purchase or appointment triggers a reload 800 ms later
 * through the refresh tasks, and a bus Message with what 102 also reloads. The presenter is on the
 * event bus from attachView until detachView, and errors show the error state only while no course
 * has loaded.
 */
package com.soltano.bang.presenter.controller;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.soltano.bang.R;
import com.soltano.bang.model.UrlConstant;
import com.soltano.bang.model.bean.CourseDetailBean;
import com.soltano.bang.model.bean.CourseDetailResponse;
import com.soltano.bang.model.datacallback.CourseDetailDataCallBack;
import com.soltano.bang.model.datasupport.CourseDetailDataSupport;
import com.soltano.bang.presenter.analytics.EventTracker;
import com.soltano.bang.presenter.manager.EventBusManager;
import com.soltano.bang.presenter.viewaction.CourseDetailAction;
import com.soltano.bang.presenter.viewcallback.BaseCallBack;
import com.soltano.bang.presenter.viewcallback.CourseDetailView;
import com.soltano.bang.view.AppNavigator;
import com.squareup.otto.Subscribe;

public class CourseDetailPresenter extends BasePresenter implements CourseDetailDataCallBack, CourseDetailAction {

    public static final String COURSE_DETAIL_ID = "Course_Detail_Id";

    private CourseDetailView view;
    private CourseDetailDataSupport dataSupport;
    /**
     * Last course loaded; null until the first good response. takeFreeCourse, makeAppointment and
     * openBuyPage read its id without a check, so they need a loaded course, which onBuy ensures.
     */
    private CourseDetailBean course;
    private String courseId;

    @Override
    public void attach(BaseCallBack view) {
        attachView((CourseDetailView) view);
    }

    @Override
    public void detach(BaseCallBack view) {
        detachView((CourseDetailView) view);
    }

    public void attachView(CourseDetailView view) {
        this.view = view;
        dataSupport = new CourseDetailDataSupport(this);
        // Exceptions from the bus are swallowed so attaching goes on even if registration fails.
        try {
            EventBusManager.getInstance().register(this);
        } catch (Exception ignored) {

        }
    }

    public void detachView(CourseDetailView view) {
        try {
            EventBusManager.getInstance().unregister(this);
        } catch (Exception ignored) {

        }
    }

    @Override
    public void setView(AppNavigator navigator) {
        this.navigator = navigator;
    }

    @Override
    public void onCourseIntent(Intent intent) {
        courseId = intent.getStringExtra(COURSE_DETAIL_ID);
        refreshCourse();
    }

    @Override
    public void dataLoadOk(CourseDetailResponse response) {
        // Once a course is shown, a response without res keeps it on screen and only shows a
        // toast.
        if (response.res == null) {
            if (course == null) {
                view.setState(BaseCallBack.State.ERROR);
            } else {
                view.showToast(navigator.getString(R.string.net_error));
            }
        } else {
            course = response.res;
            view.showCourseDetail(course);
        }
    }

    /**
     * Otto delivers Messages posted on the bus here; only what 102 reloads the course, and other
     * codes are ignored.
     */
    @Subscribe
    public void onMessage(Message msg) {

        switch (msg.what) {

            case 102:
                refreshCourse();
                break;

        }
    }

    @Override
    public void buyError() {
        view.showToast("购买失败");
    }

    @Override
    public void agreeError() {
        view.showToast("预约失败");
    }

    @Override
    public void buySuccess(String errmsg) {
        // new Handler() binds to the calling thread's Looper, so the refresh runs on that thread
        // 800 ms later.
        new Handler().postDelayed(new BuySuccessRefreshTask(this), 800);
        view.showToast(errmsg);
    }

    @Override
    public void agreeSuccess(String errmsg) {
        new Handler().postDelayed(new AgreeSuccessRefreshTask(this), 800);
        view.showToast(errmsg);
    }

    @Override
    public void takeFreeCourse() {
        dataSupport.doFree(course.id);
    }

    @Override
    public void onBuy() {
        // kstate picks the action: 1 opens the buy page, 3 takes the course for free, 22 makes an
        // appointment, and 4 and 100 only record an event. 5, 21 and any other value do nothing,
        // as does a tap before a course has loaded.
        if (course != null) {
            if (TextUtils.equals(course.kstate, "1")) {

                EventTracker.trackEvent("course_page_tobuy", null);

                openBuyPage();
            } else if (TextUtils.equals(course.kstate, "3")) {

                EventTracker.trackEvent("course_page_free", null);

                takeFreeCourse();
            } else if (TextUtils.equals(course.kstate, "4")) {
                // 售罄

                EventTracker.trackEvent("course_page_sellout", null);

            } else if (TextUtils.equals(course.kstate, "5")
                    || TextUtils.equals(course.kstate, "21")) {

            } else if (TextUtils.equals(course.kstate, "22")) {
                // 预约

                EventTracker.trackEvent("course_page_appointment", null);

                makeAppointment();
            } else if (TextUtils.equals(course.kstate, "100")) {

                EventTracker.trackEvent("course_page_bought", null);

            }
        }
    }

    @Override
    public void makeAppointment() {
        dataSupport.doAgree(course.id);
    }

    /**
     * The buy page gets the id under BuyCoursePresenter.COURSE_ID.
     */
    @Override
    public void openBuyPage() {
        Bundle bundle = new Bundle();
        bundle.putString(BuyCoursePresenter.COURSE_ID, course.id);
        navigator.startBuyCourseActivity(bundle);
    }

    /**
     * The state change runs only when errno is empty or its first code is 0. The net_error message
     * is shown once in every case.
     */
    @Override
    public void netError(int... errno) {
        if (errno != null && errno.length > 0) {
            if (errno[0] == 0) {
                if (course == null) {
                    view.setState(BaseCallBack.State.ERROR);
                }
            }
        } else {
            if (course == null) {
                view.setState(BaseCallBack.State.ERROR);
            }
        }

        view.showToast(navigator.getString(R.string.net_error));
    }

    @Override
    public CourseDetailBean getCourseDetail() {
        return course;
    }

    @Override
    public void refreshCourse() {
        // Uses the id from the last onCourseIntent; the refresh tasks and the bus message reuse
        // it.
        dataSupport.getDetail(String.format(new UrlConstant().COURSE_DETAIL, courseId));
    }
}
