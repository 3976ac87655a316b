/*
 * Loads the user's collection index by posting to USER_COLL_INDEX and passing the result to the
 * MineCollectionDataCallBack given at construction. Both handlers check that callback for null, so
 * a null callback silently drops the result.
 */
package com.soltano.bang.model.datasupport;

import com.soltano.bang.model.UrlConstant;
import com.soltano.bang.model.bean.CollectionListResponse;
import com.soltano.bang.model.dataaction.MineCollectionDataAction;
import com.soltano.bang.model.datacallback.MineCollectionDataCallBack;
import com.soltano.bang.presenter.manager.OkHttpClientManager;
import com.squareup.okhttp.Request;

import java.util.HashMap;

public class MineCollectionDataSupport extends BaseDataSupport implements MineCollectionDataAction{
    private static String TAG = MineCollectionDataSupport.class.getSimpleName();
    MineCollectionDataCallBack mMineCollectionDataCallBack;

    public MineCollectionDataSupport(MineCollectionDataCallBack mainDataCallBack) {
        this.mMineCollectionDataCallBack = mainDataCallBack;
    }

    @Override
    public void init() {

    }

    @Override
    public void getCollectionMain() {
        OkHttpClientManager.post(new UrlConstant().USER_COLL_INDEX, new OkHttpClientManager.ResultCallback<CollectionListResponse>() {
            @Override
            public void onError(Request request, Exception e) {
                if( mMineCollectionDataCallBack != null ){
                    mMineCollectionDataCallBack.netError();
                }

            }

            @Override
            public void onResponse(CollectionListResponse response) {
                // The CollectionListResponse is forwarded as-is, leaving any state check to
                // setCollectionMain.
                if( mMineCollectionDataCallBack != null ){
                    mMineCollectionDataCallBack.setCollectionMain( response );
                }
            }
        }, TAG, new HashMap<String, String>());
    }
}
