/*
 * Sends a college feedback report and loads a region list, passing the results to a
 * CollegeFeedBackDataCallBack. After a successful load the region list is cached in mCityBeans.
 * When that cache exists, getLocationData returns it synchronously. Otherwise it starts a GET
 * request and returns null, and the data arrives later through setLocationResponse.
 */
package com.soltano.bang.model.datasupport;

import com.soltano.bang.model.UrlConstant;
import com.soltano.bang.model.bean.BaseResponseBean;
import com.soltano.bang.model.bean.CityBean;
import com.soltano.bang.model.bean.LocationResponseBean;
import com.soltano.bang.model.dataaction.CollegeFeedBackDataAction;
import com.soltano.bang.model.datacallback.CollegeFeedBackDataCallBack;
import com.soltano.bang.presenter.manager.OkHttpClientManager;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class CollegeFeedBackDataSupport extends BaseDataSupport implements CollegeFeedBackDataAction {
    CollegeFeedBackDataCallBack mCollegeFeedBackDataCallBack;
    /**
     * Null until the first successful region response. Once it is set, getLocationData stops
     * issuing requests.
     */
    ArrayList<CityBean> mCityBeans;
    private static final String TAG = CollegeFeedBackDataSupport.class.getName();

    public CollegeFeedBackDataSupport(CollegeFeedBackDataCallBack callback){
        this.mCollegeFeedBackDataCallBack = callback;
    }

    @Override
    public void init() {

    }

    @Override
    public void finish(String cid, String title, String desc) {
        Map<String, String> param = new HashMap<String, String>();
        param.put("cid", cid);
        param.put("name", title);
        // The title and desc arguments are sent under the name and phone keys, along with a fixed
        // type of 1.
        param.put("phone", desc);
        param.put("type", "1");
        OkHttpClientManager.post(new UrlConstant().TOOL_REPORT, new OkHttpClientManager.ResultCallback<BaseResponseBean>() {
            @Override
            public void onError(Request request, Exception e) {
                if (mCollegeFeedBackDataCallBack != null){
                    mCollegeFeedBackDataCallBack.netError();
                }
            }

            @Override
            public void onResponse(BaseResponseBean bean) {
                if (mCollegeFeedBackDataCallBack != null){
                    mCollegeFeedBackDataCallBack.feedbackSuccess(bean);
                }
            }
        }, TAG, param);
    }

    @Override
    public ArrayList<CityBean> getLocationData() {
        if (mCityBeans != null){
            return mCityBeans;
        }else{
            Map<String, String> params = new HashMap<String, String>();
            params.put("rank", "2");
            OkHttpClientManager.get(new UrlConstant().TOOL_REGION, new OkHttpClientManager.ResultCallback<LocationResponseBean>() {
                @Override
                public void onError(Request request, Exception e) {
                    if (mCollegeFeedBackDataCallBack != null){
                        mCollegeFeedBackDataCallBack.netError();
                    }
                }

                @Override
                public void onResponse(LocationResponseBean locationResponseBean) {
                    if (mCollegeFeedBackDataCallBack != null){
                        // A missing reply or missing res is reported as a network error and
                        // nothing is cached, so the next call requests again.
                        if (locationResponseBean == null || locationResponseBean.res == null) {
                            mCollegeFeedBackDataCallBack.netError();
                            return;
                        }
                        mCollegeFeedBackDataCallBack.setLocationResponse(locationResponseBean);
                        // Cached only after the callback is notified. Calls made while this
                        // request is in flight still get null and start another request.
                        mCityBeans = locationResponseBean.res.list;
                    }
                }
            }, TAG, params);
            // Null means the data is not ready yet and will arrive through the callback.
            return null;
        }
    }

}
