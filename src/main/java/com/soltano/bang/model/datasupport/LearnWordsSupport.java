/*
 * Adds an item to the user's collection and checks collection status. collectionWord posts one
 * item to USER_COLL_ADD, and getcollectionList posts a set of ids to USER_COLL_CHECK. Each passes
 * the parsed response, or a network error, to the LearnWordsDataCallBack given at construction.
 * Integer arguments are turned into strings for the form body, and every use of the callback is
 * null-checked.
 */
package com.soltano.bang.model.datasupport;

import com.soltano.bang.model.UrlConstant;
import com.soltano.bang.model.bean.CollectionListResponse;
import com.soltano.bang.model.bean.CollectionResponse;
import com.soltano.bang.model.dataaction.LearnWordsDataAction;
import com.soltano.bang.model.datacallback.LearnWordsDataCallBack;
import com.soltano.bang.presenter.manager.OkHttpClientManager;
import com.squareup.okhttp.Request;

import java.util.HashMap;
import java.util.Map;

public class LearnWordsSupport extends BaseDataSupport implements LearnWordsDataAction {
    private static String TAG = LearnWordsSupport.class.getSimpleName();

    LearnWordsDataCallBack mLearnWordsDataCallBack;

    public LearnWordsSupport(LearnWordsDataCallBack learnWordsDataCallBack) {
        mLearnWordsDataCallBack = learnWordsDataCallBack;
    }

    @Override
    public void init() {

    }

    @Override
    public void collectionWord(int typeid, int coms) {
        Map<String, String> params = new HashMap<String, String>();
        // String.valueOf turns the ints into decimal text, so typeid 3 and coms 15 are sent as "3"
        // and "15". Note that coms goes under the key id.
        params.put("typeid", String.valueOf(typeid));
        params.put("id", String.valueOf(coms));

        OkHttpClientManager.post(new UrlConstant().USER_COLL_ADD, new OkHttpClientManager.ResultCallback<CollectionResponse>() {
            @Override
            public void onError(Request request, Exception e) {
                if (mLearnWordsDataCallBack != null) {
                    mLearnWordsDataCallBack.netError();
                }
            }

            @Override
            public void onResponse(CollectionResponse response) {
                if (mLearnWordsDataCallBack != null) {
                    // The response is passed on as it is, a null one included.
                    mLearnWordsDataCallBack.setCollection(response);
                }
            }
        }, TAG, params);
    }

    @Override
    public void getcollectionList(int typeid, String ids) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("typeid", String.valueOf(typeid));
        // ids is sent unchanged under the key data; its format is left to the caller.
        params.put("data", ids);
        OkHttpClientManager.post(new UrlConstant().USER_COLL_CHECK, new OkHttpClientManager.ResultCallback<CollectionListResponse>() {
            @Override
            public void onError(Request request, Exception e) {
                if (mLearnWordsDataCallBack != null) {
                    mLearnWordsDataCallBack.netError();
                }
            }

            @Override
            public void onResponse(CollectionListResponse response) {
                if (mLearnWordsDataCallBack != null) {
                    // As in collectionWord, a null response still reaches the callback.
                    mLearnWordsDataCallBack.setCollectionList(response);
                }
            }
        }, TAG, params);
    }
}
