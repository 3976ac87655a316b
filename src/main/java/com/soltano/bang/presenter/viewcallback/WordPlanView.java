package com.soltano.bang.presenter.viewcallback;

import com.soltano.bang.model.bean.WordPlaneResponse;

/**
 * Plan screen: one response object per onPlanResponse call, plus text messages.
 */
public interface WordPlanView extends BaseCallBack {
    void onPlanResponse(WordPlaneResponse word);

    void showToast(String msg);
}
