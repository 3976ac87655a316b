/*
 * Creates course payment orders and fetches order details, reporting to the PayCourseDataCallBack
 * held from construction. payAdd posts the item id and payment type to PAY_ADD, and ordInfo
 * fetches ORDER_INFO by id with a GET. Both run asynchronously through OkHttpClientManager tagged
 * with the class's simple name. Each handler checks the callback for null, so a null callback
 * drops results silently.
 */
package com.soltano.bang.model.datasupport;

import com.soltano.bang.model.UrlConstant;
import com.soltano.bang.model.bean.OrderInfoResponseBean;
import com.soltano.bang.model.bean.PayBean;
import com.soltano.bang.model.dataaction.PayCourseDataAction;
import com.soltano.bang.model.datacallback.PayCourseDataCallBack;
import com.soltano.bang.presenter.manager.OkHttpClientManager;
import com.squareup.okhttp.Request;

import java.util.HashMap;
import java.util.Map;

public class PayCourseDataSupport extends BaseDataSupport  implements PayCourseDataAction{
    private static final String TAG = PayCourseDataSupport.class.getSimpleName();
    PayCourseDataCallBack mPayCourseDataCallBack;

    public PayCourseDataSupport(PayCourseDataCallBack mPayCourseDataCallBack){
        this.mPayCourseDataCallBack = mPayCourseDataCallBack;
    }

    @Override
    public void init() {

    }

    @Override
    public void payAdd(String id , String payType) {
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        // The payment type is sent under the lowercase key paytype. Any successfully parsed
        // PayBean goes to paySuccess, with its content unchecked here.
        params.put("paytype", payType);

        OkHttpClientManager.post(new UrlConstant().PAY_ADD, new OkHttpClientManager.ResultCallback<PayBean>() {
            @Override
            public void onError(Request request, Exception e) {
                if( mPayCourseDataCallBack != null ){
                    mPayCourseDataCallBack.netError();
                }
            }

            @Override
            public void onResponse(PayBean response) {
                if( mPayCourseDataCallBack != null ){
                    mPayCourseDataCallBack.paySuccess( response );
                }
            }
        }, TAG, params);
    }

    @Override
    public void ordInfo(String id ) {
        Map<String,String> params = new HashMap<>();
        params.put("id", id);
        OkHttpClientManager.get(new UrlConstant().ORDER_INFO, new OkHttpClientManager.ResultCallback<OrderInfoResponseBean>() {
            @Override
            public void onError(Request request, Exception e) {
                if( mPayCourseDataCallBack != null ){
                    mPayCourseDataCallBack.netError();
                }
            }

            @Override
            public void onResponse(OrderInfoResponseBean response) {
                if( mPayCourseDataCallBack != null ){
                    mPayCourseDataCallBack.orderInfoSuccess( response );
                }
            }
        }, TAG, params);
    }
}
