/*
 * Routes the user from the end-of-group screen. startTest reads the caller-set groupState field
 * and the stored "currentgroupstate" stat, opens either the words test or the learn-words screen,
 * and then finishes the hosting activity.
 */
package com.soltano.bang.presenter.controller;

import android.app.Activity;

import com.soltano.bang.model.db.WordStatsTableManager;
import com.soltano.bang.presenter.viewcallback.BaseCallBack;
import com.soltano.bang.presenter.viewcallback.StateCallBack;
import com.soltano.bang.view.AppNavigator;

/**
 * 一组结束页的开始按钮：groupState 0 学完一组去检测；1 检测通过，再来一组
 */
public class GroupStatePresenter extends BasePresenter {
    private StateCallBack stateView;
    public int groupState;

    @Override
    public void attachCallBack(BaseCallBack callBack) {
        stateView = (StateCallBack) callBack;
    }

    @Override
    public void setNavigator(AppNavigator navigator) {
        this.navigator = navigator;
    }

    public void startTest() {
        // State 0 saves "2" before opening the test. For any other state, the stored stat picks
        // the screen: "1" goes back to learning and anything else goes to the test. The stored
        // value must parse as an integer, or parseInt throws.
        if (groupState == 0) {
            WordStatsTableManager.updateWordsStats("currentgroupstate", "2");
            navigator.startWordsTestActivity(null);
        } else if (1 == Integer.parseInt(WordStatsTableManager.getWordStats("currentgroupstate"))) {
            navigator.startLearnWordsActivity(null);
        } else {
            navigator.startWordsTestActivity(null);
        }
        ((Activity) navigator.getContext()).finish();
    }
}
