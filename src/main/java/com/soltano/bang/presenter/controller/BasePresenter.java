package com.soltano.bang.presenter.controller;

import com.soltano.bang.presenter.viewcallback.BaseCallBack;
import com.soltano.bang.view.AppNavigator;

/**
 * 所有Presenter父类：每个子类只重写其中一对绑定方法
 */
public abstract class BasePresenter<V extends BaseCallBack, D> {
    public AppNavigator view;
    protected AppNavigator navigator;

    public void attach(V view) {
    }

    public void detach(V view) {
    }

    public void attachView(V view) {
    }

    public void detachView(V view) {
    }

    public void bindView(V view) {
    }

    public void unbindView(V view) {
    }

    public void attachCallBack(V view) {
    }

    public void detachCallBack(V view) {
    }

    public void onAttach(V view) {
    }

    public void onDetach(V view) {
    }

    public void setView(AppNavigator view) {
    }

    public void setNavigator(AppNavigator navigator) {
    }
}
