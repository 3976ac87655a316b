/*
 * Supplies the word list for the learning screen and handles favouriting a word. loadWords fills
 * the words field, either from the word table for one favourite or from UserSession's current
 * group. collect sends a request through LearnWordsSupport, whose reply arrives in setCollection.
 */
package com.soltano.bang.presenter.controller;

import android.os.Bundle;
import android.text.TextUtils;

import com.soltano.bang.model.bean.CollectionListResponse;
import com.soltano.bang.model.bean.CollectionResponse;
import com.soltano.bang.model.bean.kj_word;
import com.soltano.bang.model.datacallback.LearnWordsDataCallBack;
import com.soltano.bang.model.datasupport.LearnWordsSupport;
import com.soltano.bang.model.db.WordTableManager;
import com.soltano.bang.presenter.manager.UserSession;
import com.soltano.bang.presenter.viewcallback.BaseCallBack;
import com.soltano.bang.view.AppNavigator;

import java.util.ArrayList;
import java.util.List;

/**
 * 单词学习页：本组单词，或收藏夹里的一个单词（type 1, id）；收藏单词
 */
public class LearnWordsPresenter extends BasePresenter implements LearnWordsDataCallBack {
    private BaseCallBack learnView;
    private LearnWordsSupport dataSupport;
    private List<kj_word> words = new ArrayList<>();

    @Override
    public void setView(AppNavigator view) {
        this.view = view;
    }

    @Override
    public void attach(BaseCallBack callBack) {
        // The data source is created here, so attach must run before collect.
        learnView = callBack;
        dataSupport = new LearnWordsSupport(this);
    }

    public List<kj_word> loadWords(Bundle extras) {
        // A null bundle, or any type other than 1, falls through to the current group. Only type 1
        // reads the "id" string from the extras.
        if (extras != null && extras.getInt("type") == 1) {
            words = WordTableManager.getWords(extras.getString("id"));
        } else {
            // The group is loaded into the session first, so the list read next reflects the
            // current group.
            UserSession.getInstance().loadGroupWords();
            words = UserSession.getInstance().getCurrentGroupWords();
        }
        return words;
    }

    public List getWords() {
        return words;
    }

    public void collect(int typeid, int id) {
        dataSupport.collectionWord(typeid, id);
    }

    @Override
    public void setCollection(CollectionResponse response) {
        if (response == null) {
            return;
        }
        // A server errmsg takes precedence over res.msg. If both are empty, nothing is shown.
        if (!TextUtils.isEmpty(response.errmsg)) {
            learnView.showToast(response.errmsg);
        } else if (response.res != null && !TextUtils.isEmpty(response.res.msg)) {
            learnView.showToast(response.res.msg);
        }
    }

    @Override
    public void setCollectionList(CollectionListResponse response) {
    }

    @Override
    public void netError(int... codes) {
        // The error codes are ignored, and every failure shows the same toast.
        learnView.showToast("网络错误");
    }
}
