/*
 * Requests share content for a given share type and passes the parsed ShareResponseBean to the
 * ShareDataCallBack given at construction. The integer type codes are defined here as constants
 * for callers to pass in, and a request failure calls netError.
 */
package com.soltano.bang.model.datasupport;

import com.soltano.bang.model.UrlConstant;
import com.soltano.bang.model.bean.ShareResponseBean;
import com.soltano.bang.model.dataaction.ShareDataAction;
import com.soltano.bang.model.datacallback.ShareDataCallBack;
import com.soltano.bang.presenter.manager.OkHttpClientManager;
import com.squareup.okhttp.Request;

import java.util.HashMap;

public class ShareDataSupport extends BaseDataSupport implements
ShareDataAction{

    public static final String TAG = ShareDataSupport.class.getSimpleName();
    /**
     * These are the type codes a caller passes to getShare. Each is sent unchanged as the "type"
     * query value.
     */
    public static final int LEARN_WORD=1; //学习 
    public static final int REVIEW_WORD =2;//复习
    public static final int ALL_TALENT  =3;
    public static final int SCHOOL_TALENT =4;
    public static final int Invited_Share=7;//邀请好友分享
    public static final int Invited_Rule_Share=8;//邀请好友规则分享
    public static final int Search_Share=9;//搜索结果分享
    public static final int Bean_Share=10;
    public static final int Talent_Share=11;
    public static final int Report_Share=12;
    public static final int Course_Share = 13;//课程分享
    /**
     * Both handlers call this without a null check, so it must be non-null when getShare runs.
     */
    ShareDataCallBack mShareDataCallBack;

    public ShareDataSupport(ShareDataCallBack mShareDataCallBack) {
        this.mShareDataCallBack = mShareDataCallBack;
    }
    @Override
    public void init() {

    }
    @Override
    public void getShare( int type) {
        HashMap<String,String> params=new HashMap<>();
        // The code is sent as its decimal string; for example, getShare(Course_Share) sends
        // type=13.
        params.put("type",String.valueOf(type));

        OkHttpClientManager.get(new UrlConstant().USER_SHARE, new OkHttpClientManager.ResultCallback<ShareResponseBean>() {

            @Override
            public void onError(Request request, Exception e) {
                mShareDataCallBack.netError();
            }

            @Override
            public void onResponse(ShareResponseBean response) {
                mShareDataCallBack.setShare(response);
            }
        },TAG,params);

    }

}
