/*
 * Shows the invite-friends page. initData builds an InvitedPresenter with an AppNavigator and this
 * view, then calls loadData; the presenter answers through showInvited, showLoading and
 * showMessage. Taps on the share, rules and contacts views are passed on to the presenter, which
 * carries out the action. One LoadingDialog is created in initView, reused by every showLoading
 * call, and dismissed in onDestroy if it is still showing.
 */
package com.soltano.bang.view.activity;

import android.view.View;
import android.widget.TextView;

import com.soltano.bang.R;
import com.soltano.bang.model.bean.InvitedBean;
import com.soltano.bang.presenter.controller.InvitedPresenter;
import com.soltano.bang.presenter.util.UiUtil;
import com.soltano.bang.presenter.viewcallback.InvitedView;
import com.soltano.bang.view.AppNavigator;
import com.soltano.bang.view.custom.TitleBar;
import com.soltano.bang.view.dialog.LoadingDialog;

/**
 * 邀请好友
 */
public class InvitedActivity extends BaseActivity implements View.OnClickListener, InvitedView {
    private TitleBar titleBar;
    private TextView activeText;
    private TextView infoText;
    private TextView inviteText;
    private LoadingDialog loadingDialog;
    InvitedPresenter presenter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_invited;
    }

    @Override
    public void initView() {
        titleBar = findView(R.id.titlebar);
        activeText = findView(R.id.tv_invited_active);
        infoText = findView(R.id.tv_invited_info);
        inviteText = findView(R.id.tv_invited_invite);
        loadingDialog = new LoadingDialog(this);
        // The message is set once here, so showLoading only has to show or dismiss the dialog.
        loadingDialog.setMessage(getString(R.string.loading_string));
    }

    @Override
    public String getPageName() {
        return "我的/邀请好友";
    }

    @Override
    public void initListener() {
        titleBar.setup(true, "邀请好友", TitleBar.FUNCTION_TYPE.FUNCTION_GONE, "", new InvitedTitleListener(this));
        // All three views share this activity as their click listener, and onClick tells them
        // apart by view id.
        findView(R.id.tv_invited_share).setOnClickListener(this);
        findView(R.id.tv_invited_rule).setOnClickListener(this);
        findView(R.id.tv_invited_contact).setOnClickListener(this);
    }

    @Override
    public void initData() {
        presenter = new InvitedPresenter();
        presenter.setView(new AppNavigator(this));
        presenter.attachView(this);
        presenter.loadData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_invited_share:
                presenter.share();
                break;
            case R.id.tv_invited_rule:
                presenter.openRules();
                break;
            case R.id.tv_invited_contact:
                presenter.openContacts();
                break;
            // Clicks from any other view id are ignored.
            default:
                break;
        }
    }

    @Override
    public void showInvited(InvitedBean invitedBean) {
        // The three bean fields go straight into the text views, so invitedBean must not be null.
        activeText.setText(invitedBean.active);
        infoText.setText(invitedBean.info);
        inviteText.setText(invitedBean.invite);
    }

    @Override
    public InvitedActivity getActivity() {
        return this;
    }

    @Override
    public void showLoading(boolean loading) {
        // This guard covers calls that arrive before initView has built the dialog.
        if (loadingDialog != null) {
            if (loading) {
                loadingDialog.show();
            } else {
                loadingDialog.dismiss();
            }
        }
    }

    @Override
    public void showMessage(String msg) {
        UiUtil.showToast(msg);
    }

    @Override
    protected void onDestroy() {
        // A showing dialog is dismissed before super.onDestroy, so it is not left attached to a
        // destroyed window.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        super.onDestroy();
    }
}
