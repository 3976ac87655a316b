/*
 * Loads the discovery list as soon as a view attaches, and routes a tapped item to its URL through
 * SchemeRouter. The item list belongs to FindDataSupport. dataLoadOk refills it in place, and
 * onClick indexes the same list by position.
 */
package com.soltano.bang.presenter.controller;

import android.text.TextUtils;

import com.soltano.bang.model.bean.FindItemBean;
import com.soltano.bang.model.bean.FindResponseBean;
import com.soltano.bang.model.datacallback.FindDataCallBack;
import com.soltano.bang.model.datasupport.FindDataSupport;
import com.soltano.bang.presenter.analytics.EventTracker;
import com.soltano.bang.presenter.util.SchemeRouter;
import com.soltano.bang.presenter.viewaction.ReloadAction;
import com.soltano.bang.presenter.viewcallback.BaseCallBack;
import com.soltano.bang.presenter.viewcallback.FindCallBack;
import com.soltano.bang.view.adapter.FindListAdapter;

public class FindController extends BasePresenter<FindCallBack, FindDataSupport> implements FindDataCallBack, ReloadAction, FindListAdapter.OnFindListItemClick {
    private FindCallBack findView;
    private FindDataSupport dataSupport;

    @Override
    public void attachView(FindCallBack view) {
        this.findView = view;
        dataSupport = new FindDataSupport(FindController.this);
        // The first data request fires on attach, with no separate call needed from the view.
        reloadData();
    }

    @Override
    public void detachView(FindCallBack view) {

    }

    @Override
    public void setView(com.soltano.bang.view.AppNavigator view) {
        this.view = view;
    }

    @Override
    public void reloadData() {
        dataSupport.loadData();
    }

    @Override
    public void netError(int... errorcode) {
        findView.setState(BaseCallBack.State.ERROR);
    }

    @Override
    public void dataLoadOk(FindResponseBean obj) {
        if (obj != null) {
            // A non-empty error message is shown even when the payload below is usable.
            if (!TextUtils.isEmpty(obj.errmsg))
                findView.showError(obj.errmsg);
            // Data is accepted only with a result and a positive state. A null result or a state
            // of 0 or less shows NODATA instead.
            if (obj.res != null && obj.state > 0) {
                // Clears and refills the same list object that onClick reads, so tap positions map
                // to the newest items.
                dataSupport.getFindItemBeanArrayList().clear();
                dataSupport.getFindItemBeanArrayList().addAll(obj.res.list);
                findView.showFindItems(dataSupport.getFindItemBeanArrayList());
                findView.hideLoading();
                findView.showToast(obj.res.title);
            } else {
                findView.setState(BaseCallBack.State.NODATA);
            }
            findView.showLoading();
        }
    }

    @Override
    public void onClick(int position) {
        FindItemBean bean = dataSupport.getFindItemBeanArrayList().get(position);
        // The event name is the prefix 发现_ joined with the item's name, so each item logs under
        // its own event.
        EventTracker.onEvent("发现_" + bean.name, null);
        SchemeRouter.dispatchUrl(view, bean.url, null);
    }
}
