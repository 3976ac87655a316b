/*
 * Presents the listening list. load puts the view into the loading state and asks
 * ListenListDataSupport for data. The reply arrives in loadDataOk, which maps it to NODATA or
 * SUCCESS and passes on the header and items, while netError maps a failure to ERROR. detachView
 * clears the view so that late callbacks are dropped.
 */
package com.soltano.bang.presenter.controller;

import com.soltano.bang.model.bean.ListenListItem;
import com.soltano.bang.model.bean.ListenListResponse;
import com.soltano.bang.model.datacallback.ListenListDataCallBack;
import com.soltano.bang.model.datasupport.ListenListDataSupport;
import com.soltano.bang.presenter.viewcallback.BaseCallBack;
import com.soltano.bang.presenter.viewcallback.ListenListView;
import com.soltano.bang.view.AppNavigator;

/**
 * 听力列表
 */
public class ListenListController extends BasePresenter<ListenListView, ListenListDataSupport>
        implements ListenListDataCallBack {
    private ListenListView listView;
    private ListenListDataSupport dataSupport;

    @Override
    public void attachView(ListenListView view) {
        // The data source is created on attach, so load must come after attachView.
        listView = view;
        dataSupport = new ListenListDataSupport(this);
    }

    @Override
    public void detachView(ListenListView view) {
        listView = null;
    }

    @Override
    public void setView(AppNavigator view) {
        this.view = view;
    }

    public void load() {
        // There is no null check here, so load must be called while the view is attached.
        listView.showState(BaseCallBack.State.LODDING);
        dataSupport.getData();
    }

    public void playItem(ListenListItem item) {
        view.startListenPlayActivity(item);
    }

    @Override
    public void loadDataOk(ListenListResponse response) {
        if (listView == null) {
            return;
        }
        // A missing res, a missing list and an empty list are all reported as NODATA.
        if (response.res == null || response.res.list == null || response.res.list.isEmpty()) {
            listView.showState(BaseCallBack.State.NODATA);
            return;
        }
        // The state switches to SUCCESS before the content is handed over, so the view leaves its
        // loading state first.
        listView.showState(BaseCallBack.State.SUCCESS);
        listView.showListenList(response.res);
        listView.showItems(response.res.list);
    }

    @Override
    public void netError(int... codes) {
        if (listView != null) {
            listView.showState(BaseCallBack.State.ERROR);
        }
    }
}
