/*
 * Fetches the discovery list with a GET to FIND_LIST. It hands the parsed FindResponseBean to the
 * callback given at construction, or reports a failure through netError. The class also holds a
 * list of FindItemBean, which its getter exposes.
 */
package com.soltano.bang.model.datasupport;

import com.soltano.bang.model.UrlConstant;
import com.soltano.bang.model.bean.FindItemBean;
import com.soltano.bang.model.bean.FindResponseBean;
import com.soltano.bang.model.dataaction.FindDataAction;
import com.soltano.bang.model.datacallback.FindDataCallBack;
import com.soltano.bang.presenter.manager.OkHttpClientManager;
import com.squareup.okhttp.Request;

import java.util.ArrayList;

public class FindDataSupport extends BaseDataSupport implements FindDataAction {

    private static final String TAG = FindDataSupport.class.getSimpleName();
    FindDataCallBack mFindDataCallBack;

    private ArrayList<FindItemBean> mFindItemBeanArrayList = new ArrayList<>();

    public FindDataSupport(FindDataCallBack findDataCallBack){
        mFindDataCallBack = findDataCallBack;
    }

    @Override
    public void init() {

    }

    @Override
    public void loadData() {
        // Neither result path null-checks mFindDataCallBack, so the callback passed to the
        // constructor must not be null.
        OkHttpClientManager.get(new UrlConstant().FIND_LIST, new OkHttpClientManager.ResultCallback<FindResponseBean>() {
            @Override
            public void onError(Request request, Exception e) {
                mFindDataCallBack.netError();
            }

            @Override
            public void onResponse(FindResponseBean response) {
                if (response != null){
                    mFindDataCallBack.dataLoadOk(response);
                }else {
                    // A null parsed response is handled the same way as a failed request.
                    mFindDataCallBack.netError();
                }
            }
        },TAG);
    }

    /**
     * Returns the held list itself, not a copy, so the caller's changes are seen by this object.
     */
    public ArrayList<FindItemBean> getFindItemBeanArrayList() {
        return mFindItemBeanArrayList;
    }
}
