package com.soltano.bang.presenter.controller;

import com.soltano.bang.presenter.viewcallback.BaseCallBack;
import com.soltano.bang.presenter.viewcallback.TextView2;
import com.soltano.bang.view.AppNavigator;

/**
 * 选择四级/六级
 */
public class WordLevelPresenter extends BasePresenter {
    private TextView2 levelView;

    public void bindCallBack(BaseCallBack callBack) {
        levelView = (TextView2) callBack;
    }

    @Override
    public void setView(AppNavigator view) {
        this.view = view;
    }
}
