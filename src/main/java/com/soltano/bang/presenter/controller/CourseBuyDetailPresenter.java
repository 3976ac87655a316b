/*
 * Loads and shows the purchase detail of one course. attach must run before handleIntent, since it
 * creates the data support that handleIntent uses: handleIntent reads the course id, fills it into
 * the COURSE_BUY_DETAIL URL template and requests it. dataLoadOk shows the header and course list,
 * or the error state when res is missing; netError shows the error state and a net_error toast
 * through the navigator set by setView.
 */
package com.soltano.bang.presenter.controller;

import android.content.Intent;

import com.soltano.bang.R;
import com.soltano.bang.model.UrlConstant;
import com.soltano.bang.model.bean.CourseBuyDetailResponse;
import com.soltano.bang.model.datacallback.CourseBuyDetailDataCallBack;
import com.soltano.bang.model.datasupport.CourseBuyDetailDataSupport;
import com.soltano.bang.presenter.viewaction.IntentHandlerAction;
import com.soltano.bang.presenter.viewcallback.BaseCallBack;
import com.soltano.bang.presenter.viewcallback.CourseDetailListView;
import com.soltano.bang.view.AppNavigator;

public class CourseBuyDetailPresenter extends BasePresenter implements CourseBuyDetailDataCallBack, IntentHandlerAction{

    /**
     * Intent extra key that carries the course id read by handleIntent.
     */
    public static final String COURSE_BUY_DETAIL_ID = "Course_Buy_Detail_Id";

    private String courseId;
    private CourseDetailListView view;
    private CourseBuyDetailDataSupport dataSupport;

    @Override
    public void attach(BaseCallBack view) {
        attachView((CourseDetailListView) view);
    }

    @Override
    public void detach(BaseCallBack view) {
        detachView((CourseDetailListView) view);
    }

    public void attachView(CourseDetailListView view) {
        this.view = view;
        dataSupport = new CourseBuyDetailDataSupport(this);
    }

    public void detachView(CourseDetailListView view) {

    }

    @Override
    public void setView(AppNavigator navigator) {
        this.navigator = navigator;
    }

    @Override
    public void handleIntent(Intent intent) {
        courseId = intent.getStringExtra(COURSE_BUY_DETAIL_ID);
        dataSupport.getDetail(String.format(new UrlConstant().COURSE_BUY_DETAIL, courseId));
    }

    @Override
    public void netError(int... errno) {
        view.setState(BaseCallBack.State.ERROR);
        view.showToast(navigator.getString(R.string.net_error));
    }

    @Override
    public void dataLoadOk(CourseBuyDetailResponse response) {
        // A response without res switches to the error state; otherwise info fills the header and
        // channel the course list.
        if (response.res == null) {
            view.setState(BaseCallBack.State.ERROR);
        } else {
            view.showHeader(response.res.info);
            view.showCourseList(response.res.channel);
        }
    }
}
