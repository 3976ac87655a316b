/*
 * Supports the address and order screen in three ways: it loads the region list, loads the saved
 * order address, and submits a new order. Each result goes to one GoodsAddressDataCallBack. After
 * the first valid region response, the region list is cached in mCityBeans, so getLocationData
 * returns it synchronously on later calls and only uses the network while the cache is empty. Each
 * network result arrives through the callback, which is null-checked before every use.
 */
package com.soltano.bang.model.datasupport;

import com.soltano.bang.model.UrlConstant;
import com.soltano.bang.model.bean.CityBean;
import com.soltano.bang.model.bean.LocationResponseBean;
import com.soltano.bang.model.bean.OrderAddressResponseBean;
import com.soltano.bang.model.bean.OrderFormResponseBean;
import com.soltano.bang.model.dataaction.GoodsAddressDataAction;
import com.soltano.bang.model.datacallback.GoodsAddressDataCallBack;
import com.soltano.bang.presenter.manager.OkHttpClientManager;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class GoodsAddressDataSupport extends BaseDataSupport implements GoodsAddressDataAction {

    private static final String TAG = GoodsAddressDataSupport.class.getSimpleName();
    GoodsAddressDataCallBack mGoodsAddressDataCallBack;

    /**
     * Region cache. It stays null until a valid region response arrives, and is filled only while
     * a callback is set.
     */
    ArrayList<CityBean> mCityBeans;

    public GoodsAddressDataSupport(GoodsAddressDataCallBack goodsAddressDataCallBack) {
        this.mGoodsAddressDataCallBack = goodsAddressDataCallBack;
    }

    @Override
    public void init() {

    }

    /**
     * Returns the cached list at once when there is one. Otherwise it starts a request and returns
     * null, so a caller must treat null as "wait for setLocationResponse". For example, the first
     * call returns null and the response fills the cache; a second call then returns that same
     * list without any request.
     */
    @Override
    public ArrayList<CityBean> getLocationData() {
        if (mCityBeans != null) {
            return mCityBeans;
        }else {
            Map<String, String> params = new HashMap<String, String>();
            params.put("rank", "2");
            OkHttpClientManager.get(new UrlConstant().TOOL_REGION, new OkHttpClientManager.ResultCallback<LocationResponseBean>() {
                @Override
                public void onError(Request request, Exception e) {
                    if (mGoodsAddressDataCallBack != null) {
                        mGoodsAddressDataCallBack.netError();
                    }
                }

                @Override
                public void onResponse(LocationResponseBean response) {
                    if (mGoodsAddressDataCallBack != null) {
                        // A null body or a null res counts as a network error and leaves the cache
                        // empty, so the next call requests again.
                        if (response == null || response.res == null) {
                            mGoodsAddressDataCallBack.netError();
                            return;
                        }
                        mGoodsAddressDataCallBack.setLocationResponse(response);
                        // The cache is set only after setLocationResponse has run. If res.list is
                        // itself null, the cache stays null and the next call sends a new request.
                        mCityBeans = response.res.list;
                    }
                }
            }, TAG, params);
            return null;
        }
    }

    @Override
    public void getAddress() {
        OkHttpClientManager.get(new UrlConstant().ORDER_ADDRESS, new OkHttpClientManager.ResultCallback<OrderAddressResponseBean>() {
            @Override
            public void onError(Request request, Exception e) {
                if (mGoodsAddressDataCallBack != null) {
                    mGoodsAddressDataCallBack.netError();

                }
            }

            @Override
            public void onResponse(OrderAddressResponseBean response) {
                if (mGoodsAddressDataCallBack != null) {
                    mGoodsAddressDataCallBack.setOrderAddress(response);
                }
            }
        }, TAG);
    }

    @Override
    public void getOrderForm(String gid, String name, String phone, String proid, String cityid, String subcity, String content) {
        // The seven arguments go into the POST body under keys that match their parameter names.
        Map<String, String> params = new HashMap<String, String>();
        params.put("gid", gid);
        params.put("name", name);
        params.put("phone", phone);
        params.put("proid", proid);
        params.put("cityid", cityid);
        params.put("subcity", subcity);
        params.put("content", content);
        OkHttpClientManager.post(new UrlConstant().ORDER_ADD, new OkHttpClientManager.ResultCallback<OrderFormResponseBean>() {
            @Override
            public void onError(Request request, Exception e) {
                if (mGoodsAddressDataCallBack != null){
                    mGoodsAddressDataCallBack.netError();
                }
            }

            @Override
            public void onResponse(OrderFormResponseBean response) {
                if (mGoodsAddressDataCallBack != null) {
                    mGoodsAddressDataCallBack.setOrderFormData(response);
                }

            }
        }, TAG, params);

    }
}
