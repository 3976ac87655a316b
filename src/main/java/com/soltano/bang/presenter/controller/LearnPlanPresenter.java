/*
 * Submits word-plan changes to LearnWordsPlanDataSupport and passes its setPlane reply to the
 * attached WordPlanView. The two navigation methods hand their bundle unchanged to the navigator.
 */
package com.soltano.bang.presenter.controller;

import android.os.Bundle;

import com.soltano.bang.model.bean.WordPlaneResponse;
import com.soltano.bang.model.datacallback.LearnWordsPlanDataCallBack;
import com.soltano.bang.model.datasupport.LearnWordsPlanDataSupport;
import com.soltano.bang.presenter.viewcallback.BaseCallBack;
import com.soltano.bang.presenter.viewcallback.WordPlanView;
import com.soltano.bang.view.AppNavigator;

/**
 * 背词计划：提交计划；计划页的去学习/购买跳转
 */
public class LearnPlanPresenter extends BasePresenter implements LearnWordsPlanDataCallBack {
    private WordPlanView planView;
    /**
     * This is created at field initialisation, so submitPlan works even before attachCallBack has
     * run.
     */
    private LearnWordsPlanDataSupport dataSupport = new LearnWordsPlanDataSupport(this);

    @Override
    public void setView(AppNavigator view) {
        this.view = view;
    }

    @Override
    public void attachCallBack(BaseCallBack callBack) {
        planView = (WordPlanView) callBack;
    }

    /**
     * @param date yyyyMMdd
     */
    public void submitPlan(String date, String ishe) {
        dataSupport.modifyPlan(date, ishe);
    }

    public void startLearn(Bundle bundle) {
        view.startMainActivity(bundle);
    }

    public void startPlan(Bundle bundle) {
        view.startBuyCourseActivity(bundle);
    }

    /**
     * After release, a late setPlane reply is dropped instead of reaching a discarded view.
     */
    public void release() {
        planView = null;
    }

    @Override
    public void setPlane(WordPlaneResponse response) {
        if (planView != null) {
            planView.onPlanResponse(response);
        }
    }

    /**
     * Failures are ignored, so the view gets no callback when a plan request fails.
     */
    @Override
    public void netError(int... codes) {
    }
}
