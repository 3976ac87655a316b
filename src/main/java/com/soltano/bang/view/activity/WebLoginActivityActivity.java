/*
 * Asks the user to confirm a web login, using a url, a ukey and a method passed as intent extras.
 * initData builds WebLoginPresenter, binds this activity as its callback and the navigator as its
 * view, sets up the title bar and reads the extras. Confirm logs an event and hands url and ukey
 * to submitText. Cancel logs a different event and closes the page. The presenter reports back
 * through showToast and closePage.
 */
package com.soltano.bang.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltano.bang.R;
import com.soltano.bang.presenter.analytics.EventTracker;
import com.soltano.bang.presenter.controller.WebLoginPresenter;
import com.soltano.bang.presenter.manager.ImageLoader;
import com.soltano.bang.presenter.util.LogUtil;
import com.soltano.bang.presenter.util.UiUtil;
import com.soltano.bang.presenter.viewcallback.BaseCallBack;
import com.soltano.bang.presenter.viewcallback.WebLoginView;
import com.soltano.bang.view.AppNavigator;
import com.soltano.bang.view.custom.TitleBar;

public class WebLoginActivityActivity extends BaseActivity implements View.OnClickListener, WebLoginView {
    private ImageView logoView;
    private TextView confirmButton;
    private TextView cancelButton;
    private TitleBar titleBar;
    private WebLoginPresenter controller;
    private AppNavigator activityHelper;

    /**
     * All three are filled from intent extras in initData. requestMethod is only logged and is
     * never passed to the presenter.
     */
    private String loginUrl;
    private String ukey;
    private String requestMethod;

    @Override
    public int getLayoutId() {
        return R.layout.activity_web_login;
    }

    @Override
    public void initView() {
        logoView = (ImageView) findView(R.id.iv_logo);
        confirmButton = (TextView) findView(R.id.tv_confirm);
        cancelButton = (TextView) findView(R.id.tv_cancel);
        titleBar = (TitleBar) findView(R.id.titlebar);
    }

    @Override
    public String getPageName() {
        return "课程/扫码成功";
    }

    @Override
    public void initListener() {
        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    @Override
    public void initData() {
        activityHelper = new AppNavigator(this);
        controller = new WebLoginPresenter();
        controller.bindCallBack(this);
        controller.setView(activityHelper);

        titleBar.setup(true, "登录网页版听课", TitleBar.FUNCTION_TYPE.FUNCTION_GONE, null, new WebLoginTitleBarListener(this));
        ImageLoader.getInstance().displayImage(logoView, R.mipmap.ic_launcher, 8, 0);
        // getExtras returns null when the intent has no extras, so this screen must be started
        // with extras. A missing key just leaves the field null.
        Bundle bundle = getIntent().getExtras();
        loginUrl = bundle.getString("url");
        ukey = bundle.getString("ukey");
        requestMethod = bundle.getString("method");

        LogUtil.debug("url:" + loginUrl);
        LogUtil.debug("methed:" + requestMethod);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_confirm:
                EventTracker.onEvent("course_scan_ok", null);
                // Only url and ukey are sent. The outcome comes back through showToast and
                // closePage.
                controller.submitText(loginUrl, ukey);
                break;
            case R.id.tv_cancel:
                EventTracker.onEvent("course_scan_cancel", null);
                finish();
                break;
        }
    }

    @Override
    public void onStateChanged(BaseCallBack.State success) {

    }

    @Override
    public void showToast(String msg) {
        UiUtil.showToast(msg);
    }

    @Override
    public void closePage() {
        // Lets the bound presenter close the screen through the WebLoginView callback.
        finish();
    }
}
