/*
 * Shows the find list in a RecyclerView with pull-to-refresh and a status view. initViews finds
 * the views, and initData builds the refresh layout, the FindController and the title bar, after
 * which the controller calls back through the FindCallBack methods. Pull-to-refresh and the retry
 * button both call controller.reloadData. The view is detached from the controller in
 * onDestroyView.
 */
package com.soltano.bang.view.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.soltano.bang.R;
import com.soltano.bang.model.bean.FindItemBean;
import com.soltano.bang.presenter.controller.FindController;
import com.soltano.bang.presenter.util.UiUtil;
import com.soltano.bang.presenter.viewcallback.BaseCallBack;
import com.soltano.bang.presenter.viewcallback.FindCallBack;
import com.soltano.bang.view.AppNavigator;
import com.soltano.bang.view.adapter.FindListAdapter;
import com.soltano.bang.view.custom.StatusView;
import com.soltano.bang.view.custom.TitleBar;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.ArrayList;

public class FindFragment extends BaseFragment implements FindCallBack {
    public static String TAG = FindFragment.class.getSimpleName();
    private StatusView statusView;
    private RecyclerView recyclerView;
    private PtrClassicFrameLayout refreshLayout;
    /**
     * Package-visible so FindPtrHandler and FindRetryListener can call reloadData.
     */
    FindController controller;
    private AppNavigator helper;
    private FindListAdapter adapter;
    private TitleBar titleBar;

    @Override
    public View createView() {
        return View.inflate(getActivity(), R.layout.fragment_find_main, null);
    }

    @Override
    public void initViews() {
        titleBar = (TitleBar) findView(R.id.titlebar);
        statusView = (StatusView) findView(R.id.status_view);
        recyclerView = (RecyclerView) findView(R.id.rv_findlist);
    }

    @Override
    public void bindListeners() {

    }

    @Override
    public void initData() {
        // The refresh layout is looked up in initData rather than initViews, so it stays null
        // until initData runs.
        refreshLayout = (PtrClassicFrameLayout) findView(R.id.ptr_find_layout);
        refreshLayout.setLastUpdateTimeRelateObject(this);
        refreshLayout.setPtrHandler(new FindPtrHandler(this));
        helper = new AppNavigator(getContext());
        controller = new FindController();
        controller.attachView(this);
        controller.setView(helper);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        statusView.setOnclickCallBack(new FindRetryListener(this));
        // The title bar has no function button and its back arrow is hidden, and its listener
        // ignores both clicks.
        titleBar.setup(true, "", TitleBar.FUNCTION_TYPE.FUNCTION_GONE, null, new FindTitleBarListener(this));
        titleBar.hideBack();
    }

    @Override
    public String getTitle() {
        return null;
    }

    /**
     * showLoading ends a running refresh instead of starting a spinner.
     */
    @Override
    public void showLoading() {
        refreshLayout.refreshComplete();
    }

    @Override
    public void showError(String msg) {
        UiUtil.showToast(msg);
    }

    @Override
    public void hideLoading() {
        // Hiding the loading state hides the whole status view.
        statusView.showStatus(StatusView.STATUS.INVISIBLE);
    }

    /**
     * Controller toasts are dropped here; showError is the method that actually shows one.
     */
    @Override
    public void showToast(String msg) {

    }

    @Override
    public void showFindItems(ArrayList<FindItemBean> beans) {
        // The adapter is built around the first list only. Later calls just call
        // notifyDataSetChanged and do not hand the new beans to the adapter.
        if (adapter == null) {
            adapter = new FindListAdapter(beans, controller);
            recyclerView.setAdapter(adapter);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onStateChanged(BaseCallBack.State state) {
        // Only NODATA and ERROR change the screen, and a refresh is left running for any other
        // state.
        if (state == BaseCallBack.State.NODATA) {
            if (refreshLayout.isRefreshing()) {
                refreshLayout.refreshComplete();
            }
            statusView.showStatus(StatusView.STATUS.NOTHING, "");
        } else if (state == BaseCallBack.State.ERROR) {
            if (refreshLayout.isRefreshing()) {
                refreshLayout.refreshComplete();
            }
            statusView.showStatus(StatusView.STATUS.ERROR);
        }
    }

    @Override
    public void onDestroyView() {
        // The view is detached from the controller before the base class tears the view down.
        controller.detachView(this);
        super.onDestroyView();
    }
}
