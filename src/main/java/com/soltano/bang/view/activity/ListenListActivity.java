/*
 * Lists listening items and marks the one PlayService is playing. initData attaches a
 * ListenListController, binds to PlayService, registers a receiver for the open-listen action and
 * then asks the controller to load. The controller returns items through showItems, which rebuilds
 * the adapter and reapplies the playing mark. updatePlayingState reads playBinder and is also
 * called by the play-state listener whenever playback changes. onDestroy unbinds only if binding
 * succeeded, then unregisters the receiver and detaches the controller.
 */
package com.soltano.bang.view.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.soltano.bang.R;
import com.soltano.bang.model.bean.ListenListBean;
import com.soltano.bang.model.bean.ListenListItem;
import com.soltano.bang.presenter.controller.ListenListController;
import com.soltano.bang.presenter.service.PlayService;
import com.soltano.bang.presenter.util.UiUtil;
import com.soltano.bang.presenter.viewcallback.BaseCallBack;
import com.soltano.bang.presenter.viewcallback.ListenListView;
import com.soltano.bang.view.AppNavigator;
import com.soltano.bang.view.adapter.ListenListAdapter;
import com.soltano.bang.view.custom.StatusView;
import com.soltano.bang.view.custom.TitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 听力列表：单元可展开，正在播放的条目有标记
 */
public class ListenListActivity extends BaseActivity implements ListenListView {
    private TitleBar titleBar;
    private RecyclerView recyclerView;
    private StatusView statusView;
    ListenListAdapter adapter;
    ListenListController controller;
    /**
     * May be null; updatePlayingState treats null as nothing playing.
     */
    PlayService.PlayBinder playBinder;
    /**
     * Starts empty so the adapter built in initView has a list to show; showItems later replaces
     * this reference with the controller's list.
     */
    private List<ListenListItem> items = new ArrayList<ListenListItem>();
    private ServiceConnection serviceConnection;
    private BroadcastReceiver receiver;
    /**
     * Result of bindService; onDestroy calls unbindService only when this is true.
     */
    private boolean bound;

    @Override
    public int getLayoutId() {
        return R.layout.activity_listen_list;
    }

    @Override
    public void initView() {
        titleBar = (TitleBar) findView(R.id.listen_list_titlebar);
        recyclerView = (RecyclerView) findView(R.id.listen_list_rv);
        statusView = (StatusView) findView(R.id.status_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // 绑定服务后马上会用到adapter，先建一个空的
        loadItems();
    }

    @Override
    public String getPageName() {
        return "发现/听力/听力列表";
    }

    @Override
    public void initListener() {
        titleBar.setup(true, "", TitleBar.FUNCTION_TYPE.FUNCTION_GONE, "", new ListenListTitleBarListener(this));
        statusView.setOnclickCallBack(new ListenListRefreshListener(this));
    }

    @Override
    public void initData() {
        controller = new ListenListController();
        controller.attachView(this);
        controller.setView(new AppNavigator(this));
        serviceConnection = new ListenListServiceConnection(this);
        bound = bindService(new Intent(this, PlayService.class), serviceConnection, BIND_AUTO_CREATE);
        receiver = new ListenListReceiver(this);
        // RECEIVER_NOT_EXPORTED limits this receiver to broadcasts sent from within this app.
        registerReceiver(receiver, new IntentFilter(ListenPlayActivity.OPEN_LISTEN_ACTION), RECEIVER_NOT_EXPORTED);
        controller.load();
    }

    final void loadItems() {
        // A new adapter is created on every call instead of the old one being updated, so the
        // playing keyword must be set again afterwards, as showItems does.
        adapter = new ListenListAdapter(items, new ListenListItemClickListener(this));
        recyclerView.setAdapter(adapter);
    }

    final void updatePlayingState() {
        // The keyword is the current URL only while the binder reports playing; a paused or
        // stopped track, or no binder at all, gives "".
        adapter.setKeyword(playBinder != null && playBinder.isPlaying() ? playBinder.currentUrl : "");
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 with RESULT_OK refreshes the playing mark; all other results are
        // ignored.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            updatePlayingState();
        }
    }

    @Override
    protected void onDestroy() {
        // Unbinding a connection that was never bound throws IllegalArgumentException, hence this
        // guard.
        if (bound) {
            unbindService(serviceConnection);
        }
        // The receiver is registered in initData, so it is always unregistered here.
        unregisterReceiver(receiver);
        controller.detachView(this);
        super.onDestroy();
    }

    @Override
    public void showItems(List<ListenListItem> item) {
        // The controller's list is kept as is, not copied.
        items = item;
        loadItems();
        updatePlayingState();
        // ListenListLoadRunnable runs 300 ms later on the RecyclerView's message queue, after the
        // new adapter and playing mark are in place.
        recyclerView.postDelayed(new ListenListLoadRunnable(this), 300L);
    }

    @Override
    public void clear() {
        // Removing the adapter empties the list on screen, while items keeps its old contents.
        recyclerView.setAdapter(null);
    }

    @Override
    public void showError(String msg) {
        UiUtil.showToast(msg);
    }

    @Override
    public void showListenList(ListenListBean listenListBean) {
        titleBar.setTitle(listenListBean.title);
    }

    @Override
    public void showMessage(String msg) {
        UiUtil.showToast(msg);
    }

    @Override
    public void showState(BaseCallBack.State state) {
        // LODDING maps to the loading status; any state not listed leaves the status view
        // unchanged.
        switch (state) {
            case NODATA:
                statusView.showStatus(StatusView.STATUS.NOTHING);
                break;
            case LODDING:
                statusView.showStatus(StatusView.STATUS.LOADING);
                break;
            case ERROR:
                statusView.showStatus(StatusView.STATUS.ERROR);
                break;
            case SUCCESS:
                statusView.showStatus(StatusView.STATUS.INVISIBLE);
                break;
        }
    }
}
