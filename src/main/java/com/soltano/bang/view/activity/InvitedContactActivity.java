/*
 * Lists phone contacts for inviting, in sorted order with a side-bar index. initData connects an
 * InvitedContactController to this view, to the navigator and to the adapter's invite buttons; the
 * controller sends data back through showSortList, refresh, showLoading and onStateChanged. The
 * contacts permission result returns here and either makes the controller retry or shows the error
 * status. The status view, the side bar and the title bar each get their own listener object that
 * holds this activity.
 */
package com.soltano.bang.view.activity;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.widget.ListView;

import com.soltano.bang.R;
import com.soltano.bang.model.bean.SortModel;
import com.soltano.bang.presenter.controller.InvitedContactController;
import com.soltano.bang.presenter.util.UiUtil;
import com.soltano.bang.presenter.viewcallback.BaseCallBack;
import com.soltano.bang.presenter.viewcallback.InvitedContactView;
import com.soltano.bang.view.AppNavigator;
import com.soltano.bang.view.adapter.ContactsSortAdapter;
import com.soltano.bang.view.custom.SideBar;
import com.soltano.bang.view.custom.StatusView;
import com.soltano.bang.view.custom.TitleBar;
import com.soltano.bang.view.dialog.LoadingDialog;

import java.util.List;

/**
 * 邀请通讯录好友
 */
public class InvitedContactActivity extends BaseActivity implements InvitedContactView {
    private TitleBar titleBar;
    private StatusView statusView;
    private SideBar sideBar;
    private LoadingDialog loadingDialog;
    InvitedContactController controller;
    ContactsSortAdapter adapter;
    ListView listView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_invited_contact;
    }

    @Override
    public void initView() {
        titleBar = findView(R.id.titlebar);
        statusView = findView(R.id.status_view);
        listView = findView(R.id.lv_contact);
        sideBar = findView(R.id.sidebar);
        // The adapter is attached empty; rows arrive later through showSortList.
        adapter = new ContactsSortAdapter(this);
        listView.setAdapter(adapter);
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setMessage(getString(R.string.loading_string));
    }

    @Override
    public String getPageName() {
        return "我的/邀请好友/通讯录";
    }

    @Override
    public void initListener() {
        titleBar.setup(true, "通讯录好友", TitleBar.FUNCTION_TYPE.FUNCTION_GONE, "", new InvitedContactTitleListener(this));
        statusView.setOnclickCallBack(new InvitedContactRefreshListener(this));
        sideBar.setSideBarListener(new InvitedContactSideBarListener(this));
    }

    @Override
    public void initData() {
        controller = new InvitedContactController();
        controller.setView(new AppNavigator(this));
        // The controller is also the adapter's invite listener, so an invite tap on a row goes
        // straight to it.
        adapter.setInviteListener(controller);
        controller.attachView(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the controller's contacts request code is handled here; other codes reach super
        // only.
        if (requestCode == InvitedContactController.REQUEST_CONTACTS_CODE) {
            // An empty grantResults, as happens when the request is interrupted, counts as denied,
            // and only the first entry is checked.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Once permission is granted, the controller runs its load again.
                controller.retry();
            } else {
                // A denial goes through the same state mapping as a failed load, so the error
                // status is shown.
                onStateChanged(BaseCallBack.State.ERROR);
            }
        }
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void refresh() {
        // Redraws the rows from the adapter's current data without swapping the list.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showMessage(String msg) {
        UiUtil.showToast(msg);
    }

    @Override
    public void showSortList(List<SortModel> list) {
        adapter.setSortModels(list);
    }

    @Override
    public void showLoading(boolean loading) {
        if (loadingDialog != null) {
            if (loading) {
                loadingDialog.show();
            } else {
                loadingDialog.dismiss();
            }
        }
    }

    @Override
    public void onStateChanged(BaseCallBack.State state) {
        // Maps controller states onto StatusView states. SUCCESS hides the status view so the list
        // shows through, and any other state, such as loading, leaves it as it is.
        switch (state) {
            case ERROR:
                statusView.showStatus(StatusView.STATUS.ERROR);
                break;
            case NODATA:
                statusView.showStatus(StatusView.STATUS.NOTHING);
                break;
            case SUCCESS:
                statusView.showStatus(StatusView.STATUS.INVISIBLE);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // The controller is detached first, so its callbacks stop before the dialog and the
        // activity are torn down.
        controller.detachView(this);
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        super.onDestroy();
    }
}
