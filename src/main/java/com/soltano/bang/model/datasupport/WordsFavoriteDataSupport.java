/*
 * Fetches the user's collection list for a given type id with one asynchronous POST. The parsed
 * CollectionListResponse goes to the callback, and failures go to netError.
 */
package com.soltano.bang.model.datasupport;

import com.soltano.bang.model.UrlConstant;
import com.soltano.bang.model.bean.CollectionListResponse;
import com.soltano.bang.model.dataaction.WordsFavoriteDataAction;
import com.soltano.bang.model.datacallback.WordsFavoriteDataCallBack;
import com.soltano.bang.presenter.manager.OkHttpClientManager;
import com.squareup.okhttp.Request;

import java.util.HashMap;
import java.util.Map;

public class WordsFavoriteDataSupport extends BaseDataSupport implements WordsFavoriteDataAction {
    private static String TAG = WordsFavoriteDataSupport.class.getSimpleName();
    /**
     * Null-checked in both handlers, so a null callback simply drops the result.
     */
    WordsFavoriteDataCallBack mWordsFavoriteDataCallBack;

    public WordsFavoriteDataSupport(WordsFavoriteDataCallBack wordsFavoriteDataCallBack) {
        mWordsFavoriteDataCallBack = wordsFavoriteDataCallBack;
    }

    @Override
    public void init() {

    }

    @Override
    public void getCollectionList(String typeid) {
        // The form carries a single field "typeid", set to the caller's value unchanged.
        Map<String, String> param = new HashMap<>();
        param.put("typeid",typeid);
        OkHttpClientManager.postAsync(new UrlConstant().USER_COLL_GETLIST, new OkHttpClientManager.ResultCallback<CollectionListResponse>() {
            @Override
            public void onError(Request request, Exception e) {
                if (mWordsFavoriteDataCallBack != null) {
                    mWordsFavoriteDataCallBack.netError();
                }
            }

            @Override
            public void onResponse(CollectionListResponse response) {
                if (mWordsFavoriteDataCallBack != null) {
                    mWordsFavoriteDataCallBack.setCollectionList(response);
                }
            }

        },TAG,param);

    }
}
