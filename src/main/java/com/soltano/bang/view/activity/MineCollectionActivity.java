/*
 * Shows the user's saved items in a vertical RecyclerView with dividers and a StatusView for error
 * or empty states. The list is reloaded through MineCollectionController every time the screen
 * resumes. The controller returns data through onCollectionsLoaded and progress through
 * onStateChanged. The loading dialog opened in onResume is closed by onStateChanged.
 */
package com.soltano.bang.view.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.soltano.bang.R;
import com.soltano.bang.model.bean.CollectionBean;
import com.soltano.bang.model.bean.CollectionListResponse;
import com.soltano.bang.presenter.controller.MineCollectionController;
import com.soltano.bang.presenter.viewcallback.BaseCallBack;
import com.soltano.bang.presenter.viewcallback.CollectionView;
import com.soltano.bang.presenter.util.UiUtil;
import com.soltano.bang.view.AppNavigator;
import com.soltano.bang.view.adapter.MineCollectionAdapater;
import com.soltano.bang.view.custom.DividerItemDecoration;
import com.soltano.bang.view.custom.StatusView;
import com.soltano.bang.view.custom.TitleBar;
import com.soltano.bang.view.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的收藏
 */
public class MineCollectionActivity extends BaseActivity implements CollectionView {
    private TitleBar titleBar;
    MineCollectionController controller;
    AppNavigator navigator;
    private RecyclerView listView = null;
    private MineCollectionAdapater adapter = null;
    private LoadingDialog loadingDialog;
    /**
     * This holds the last list returned by the controller and is replaced wholesale, not merged,
     * on each load.
     */
    List<CollectionBean> collections = new ArrayList<>();
    StatusView statusView = null;

    @Override
    public int getLayoutId() {
        return R.layout.activity_mine_collection;
    }

    @Override
    public void initView() {
        listView = (RecyclerView) findView(R.id.rv_mine_collection_list);
        statusView = (StatusView) findView(R.id.sv_video_community_status);
        // Tapping the status view goes to MineCollectionRefreshListener, which receives this
        // activity.
        statusView.setOnclickCallBack(new MineCollectionRefreshListener(this));
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setMessage(getString(R.string.loading_string));
    }

    @Override
    public String getPageName() {
        return "我的/我的收藏";
    }

    @Override
    public void initListener() {
    }

    @Override
    public void initData() {
        navigator = new AppNavigator(this);
        controller = new MineCollectionController();
        // The controller is given the navigator and this view before any refresh, since onResume
        // calls refresh right after initData.
        controller.setView(navigator);
        controller.bindView(this);
        titleBar = (TitleBar) findView(R.id.mine_collection_titlebar);
        titleBar.setup(true, getResources().getString(R.string.mine_collection), TitleBar.FUNCTION_TYPE.FUNCTION_GONE, null, new MineCollectionTitleBarListener(this));

        initRecyclerView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume, including a return from another screen, shows the loading dialog and
        // reloads the whole list. The dialog stays up until onStateChanged reports a state.
        loadingDialog.show();
        controller.refresh();
    }

    @Override
    protected void onDestroy() {
        loadingDialog.dismiss();
        super.onDestroy();
    }

    private void initRecyclerView() {
        listView.setLayoutManager(new LinearLayoutManager(this));
        listView.addItemDecoration(new DividerItemDecoration(this, R.drawable.shape_list_divider_nopadding));
        // The adapter starts empty and is filled later by onCollectionsLoaded. Item taps go to
        // MineCollectionItemClickListener.
        listView.setAdapter(adapter = new MineCollectionAdapater(new MineCollectionItemClickListener(this)));
    }

    @Override
    public void showToast(String msg) {
        UiUtil.showToast(msg);
    }

    @Override
    public void onCollectionsLoaded(CollectionListResponse response) {
        collections = response.res;
        // The response list goes both to the field and to the adapter, so both refer to the same
        // result.
        adapter.setItems(response.res);
    }

    @Override
    public void onStateChanged(BaseCallBack.State state) {
        // Any reported state ends loading. ERROR and NODATA show their status screens, while
        // SUCCESS and LASTPAGE hide the status view so the list is visible.
        loadingDialog.dismiss();
        if (state == BaseCallBack.State.ERROR) {
            statusView.showStatus(StatusView.STATUS.ERROR);
        } else if (state == BaseCallBack.State.SUCCESS) {
            statusView.showStatus(StatusView.STATUS.INVISIBLE);
        } else if (state == BaseCallBack.State.NODATA) {
            statusView.showStatus(StatusView.STATUS.NOTHING);
        } else if (state == BaseCallBack.State.LASTPAGE) {
            statusView.showStatus(StatusView.STATUS.INVISIBLE);
        }

    }
}
