/*
 * Prepares the words test screen. attach loads the current group into UserSession, records its
 * word ids in selectedIds and registers on the event bus. While registered, onMessage switches the
 * view back to the test fragment. detach unregisters and drops the view.
 */
package com.soltano.bang.presenter.controller;

import android.os.Message;

import com.soltano.bang.model.bean.kj_word;
import com.soltano.bang.presenter.manager.EventBusManager;
import com.soltano.bang.presenter.manager.UserSession;
import com.soltano.bang.presenter.viewcallback.BaseCallBack;
import com.soltano.bang.presenter.viewcallback.WordsTestView;
import com.soltano.bang.view.AppNavigator;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;

/**
 * 背词测试页：载入当前组单词；单词页点“下一个”(1013)后回到测试
 */
public class WordsTestPresenter extends BasePresenter {
    private WordsTestView testView;
    public ArrayList<Integer> selectedIds = new ArrayList<>();

    @Override
    public void setView(AppNavigator view) {
        this.view = view;
    }

    @Override
    public void attach(BaseCallBack callBack) {
        testView = (WordsTestView) callBack;
        UserSession.getInstance().loadGroupWords();
        for (kj_word word : UserSession.getInstance().getCurrentGroupWords()) {
            // The ids are appended in group order to selectedIds.
            selectedIds.add(word.id);
        }
        // Registration comes last, so any message that arrives finds testView and the id list
        // already set.
        EventBusManager.getInstance().register(this);
    }

    @Override
    public void detach(BaseCallBack callBack) {
        // The presenter is unregistered before the view is cleared, so no event arrives after
        // detach.
        EventBusManager.getInstance().unregister(this);
        testView = null;
    }

    @Subscribe
    public void onMessage(Message msg) {
        // Other message codes are ignored, as is any message that arrives while no view is
        // attached.
        if (msg.what == 1013 && testView != null) {
            testView.showTestFragment();
        }
    }
}
