/*
 * Fetches the listen-list sheet from the server and reports the result to the single callback
 * given at construction. getData starts an asynchronous GET through OkHttpClientManager, tagged
 * with the class's simple name. The anonymous ResultCallback then sends each result either to
 * loadDataOk or to netError with one of the three error codes declared here.
 */
package com.soltano.bang.model.datasupport;

import com.soltano.bang.model.UrlConstant;
import com.soltano.bang.model.bean.ListenListResponse;
import com.soltano.bang.model.dataaction.ListenListDataAction;
import com.soltano.bang.model.datacallback.ListenListDataCallBack;
import com.soltano.bang.presenter.manager.OkHttpClientManager;
import com.squareup.okhttp.Request;

public class ListenListDataSupport extends BaseDataSupport implements ListenListDataAction{

    /**
     * Codes passed to netError: Error_Net for a transport failure, Error_Data for a null response,
     * Error_State when the server's state is zero or negative.
     */
    public static final int Error_Net = 0;
    public static final int Error_Data = 1;
    public static final int Error_State = 2;

    private static final String TAG = ListenListDataSupport.class.getSimpleName();
    ListenListDataCallBack mCallBack;
    public ListenListDataSupport(ListenListDataCallBack mCallBack){
        this.mCallBack = mCallBack;
    }

    @Override
    public void init() {

    }

    @Override
    public void getData() {
        OkHttpClientManager.get(new UrlConstant().SHEET_RADIO_LIST, new OkHttpClientManager.ResultCallback<ListenListResponse>() {
            @Override
            public void onError(Request request, Exception e) {
                if(mCallBack != null){
                    mCallBack.netError(Error_Net);
                }
            }

            @Override
            public void onResponse(ListenListResponse response) {
                // A null callback silences every result; for example state 1 reaches loadDataOk,
                // while state 0 or -1 reaches netError(Error_State).
                if(mCallBack != null && response != null ){
                    if( response.state > 0 ){
                        mCallBack.loadDataOk( response );
                    }else{
                        mCallBack.netError( Error_State );
                    }
                }else if(mCallBack != null){
                    mCallBack.netError( Error_Data );
                }
            }
        },TAG);
    }
}
