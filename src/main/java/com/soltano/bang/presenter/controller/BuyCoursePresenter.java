package com.soltano.bang.presenter.controller;

import android.os.Bundle;
import android.os.Message;

import com.soltano.bang.presenter.manager.EventBusManager;
import com.soltano.bang.presenter.viewaction.MarkerAction;
import com.soltano.bang.presenter.viewcallback.ActivityResultView;
import com.soltano.bang.presenter.viewcallback.BaseCallBack;
import com.soltano.bang.view.AppNavigator;
import com.squareup.otto.Subscribe;

/**
 * Presenter that relays event bus messages to an ActivityResultView.
 */
public class BuyCoursePresenter extends BasePresenter implements MarkerAction{

    public static final String COURSE_ID = "course_id";
    private ActivityResultView view;

    @Override
    public void attach(BaseCallBack callBack) {
        attachView((ActivityResultView) callBack);
    }

    @Override
    public void detach(BaseCallBack callBack) {
        detachView((ActivityResultView) callBack);
    }

    /**
     * Registers on the bus so that onMessage receives posted Messages.
     */
    public void attachView(ActivityResultView callBack) {
        this.view = callBack;
        EventBusManager.getInstance().register(this);
    }

    /**
     * Unregisters from the bus but keeps the view reference.
     */
    public void detachView(ActivityResultView callBack) {
        EventBusManager.getInstance().unregister(this);
    }

    @Override
    public void setView(AppNavigator navigator) {
        this.navigator = navigator;
    }

    @Subscribe
    public void onMessage(Message msg) {
        Bundle bundle = msg.getData();
        switch (msg.what) {
            // Only what 1018 is handled. arg1 and the message's data bundle go to the view's
            // onResult, and other codes are ignored.
            case 1018:
                view.onResult(msg.arg1, bundle);
                break;
        }
    }
}
