/*
 * Callback contract extending BaseCallBack for a list of FindItemBean entries, with paired
 * show/hide loading plus error and toast messages.
 */
package com.soltano.bang.presenter.viewcallback;

import com.soltano.bang.model.bean.FindItemBean;

import java.util.ArrayList;

public interface FindCallBack extends BaseCallBack {
    void showLoading();
    void showError(String errorMessage);
    void showFindItems(ArrayList<FindItemBean> findItems);
    void hideLoading();
    void showToast(String message);
}
