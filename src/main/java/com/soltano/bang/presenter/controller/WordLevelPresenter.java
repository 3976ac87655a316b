/*
 * Holds the level-selection view and the navigator, and makes no requests of its own.
 */
package com.soltano.bang.presenter.controller;

import com.soltano.bang.presenter.viewcallback.BaseCallBack;
import com.soltano.bang.presenter.viewcallback.WordLevelView;
import com.soltano.bang.view.AppNavigator;

/**
 * 选择四级/六级
 */
public class WordLevelPresenter extends BasePresenter {
    private WordLevelView levelView;

    public void bindCallBack(BaseCallBack callBack) {
        // The cast throws ClassCastException if the callback does not implement WordLevelView.
        levelView = (WordLevelView) callBack;
    }

    @Override
    public void setView(AppNavigator view) {
        this.view = view;
    }
}
