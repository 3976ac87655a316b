/*
 * Fetches the user's scores with one GET to USER_SCORES and forwards the result to the
 * MineDataCallBack held from construction.
 */
package com.soltano.bang.model.datasupport;

import com.soltano.bang.model.UrlConstant;
import com.soltano.bang.model.bean.ScoresResponse;
import com.soltano.bang.model.dataaction.MineDataAction;
import com.soltano.bang.model.datacallback.MineDataCallBack;
import com.soltano.bang.presenter.manager.OkHttpClientManager;
import com.squareup.okhttp.Request;

public class MineDataSupport extends BaseDataSupport implements MineDataAction{
    private static String TAG = MineDataSupport.class.getSimpleName();
    MineDataCallBack mMineDataCallBack;

    public MineDataSupport(MineDataCallBack mainDataCallBack) {
        this.mMineDataCallBack = mainDataCallBack;
    }

    @Override
    public void init() {

    }

    @Override
    public void getScores() {
        // No null check guards mMineDataCallBack, so the constructor argument must be non-null.
        // Failure reports netError, and success passes the ScoresResponse to setScores.
        OkHttpClientManager.get(new UrlConstant().USER_SCORES, new OkHttpClientManager.ResultCallback<ScoresResponse>() {
            @Override
            public void onError(Request request, Exception e) {
                mMineDataCallBack.netError();
            }

            @Override
            public void onResponse(ScoresResponse response) {
                mMineDataCallBack.setScores( response );
            }
        }, TAG);
    }
}
