package com.soltano.bang.presenter.viewcallback;

import com.soltano.bang.model.bean.WordPlaneResponse;

/**
 * Plan screen: one response object per showPlan call, plus text messages.
 */
public interface WordPlanView extends BaseCallBack {
    void showPlan(WordPlaneResponse word);

    void showMessage(String msg);
}
