/*
 * Phone-number login screen that takes an 11-digit number and a 6-character code, requests SMS
 * codes, and passes login and other actions to a LoginPresenter. initData builds the presenter,
 * restores it from the intent, attaches this view and activity, and then opens a "url" extra in
 * the browser when one is present. All clicks go through onClick. The SMS button starts a
 * 60-second countdown and stays disabled until the countdown ends. The caller gets RESULT_OK from
 * finishWithSuccess and RESULT_CANCELED on back.
 */
package com.soltano.bang.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soltano.bang.R;
import com.soltano.bang.model.UrlConstant;
import com.soltano.bang.presenter.analytics.EventTracker;
import com.soltano.bang.presenter.controller.LoginPresenter;
import com.soltano.bang.presenter.util.UiUtil;
import com.soltano.bang.presenter.viewcallback.LoginView;
import com.soltano.bang.presenter.viewcallback.BaseCallBack;
import com.soltano.bang.view.AppNavigator;
import com.soltano.bang.view.dialog.LoadingDialog;

public class LoginActivity extends BaseActivity implements View.OnClickListener, LoginView {

    private LoginPresenter loginController;
    private AppNavigator navigator;
    private EditText usernameInput;
    private EditText passwordInput;
    private Button loginButton;
    private TextView registerText;
    private LinearLayout weiboLayout;
    private LoadingDialog loadingDialog;
    private TextView agreementText;
    private SmsCountDownTimer countDownTimer;
    private TextView codeText;
    /**
     * Total countdown length in milliseconds: 60 ticks of tickMs.
     */
    private final int countDownMs = 60000;
    private final int tickMs = 1000;
    private ImageView closeButton;

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void initView() {
        countDownTimer = new SmsCountDownTimer(countDownMs, tickMs);
        loginButton = (Button) findView(R.id.bt_login);
        registerText = (TextView) findView(R.id.tv_login_register);
        usernameInput = (EditText) findView(R.id.et_login_username);
        passwordInput = (EditText) findView(R.id.et_login_password);
        weiboLayout = (LinearLayout) findView(R.id.ll_login_weibo);
        agreementText = (TextView) findView(R.id.agreement);
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setMessage(getString(R.string.loading_string));
        codeText = (TextView) findViewById(R.id.code);
        closeButton = (ImageView) findViewById(R.id.close);
    }

    @Override
    public String getPageName() {
        return "登录";
    }

    @Override
    public void initListener() {
        loginButton.setOnClickListener(this);
        registerText.setOnClickListener(this);
        weiboLayout.setOnClickListener(this);
        agreementText.setOnClickListener(this);
        codeText.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        findViewById(R.id.ll_login_qq).setOnClickListener(this);
        findViewById(R.id.ll_login_try).setOnClickListener(this);
    }

    @Override
    public void initData() {
        loginController = new LoginPresenter(this);
        // onRestore runs twice: first with all intent extras before the view is attached, then
        // with the "data" bundle extra after.
        loginController.onRestore(getIntent().getExtras());
        navigator = new AppNavigator(this);
        loginController.setView(navigator);
        loginController.attachView(this);
        loginController.attachActivity(this);
        loginController.onRestore(getIntent().getBundleExtra("data"));
        // These filters only cap the length; the exact 11-digit check for the phone number happens
        // in onClick for the code button.
        usernameInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        passwordInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
        // Runs after navigator is assigned, which openUrlFromIntent depends on.
        openUrlFromIntent();
    }

    private void openUrlFromIntent() {
        String url = getIntent().getStringExtra("url");
        if (!TextUtils.isEmpty(url)) {
            navigator.openBrowser(url, "");
        }
    }

    @Override
    public void showToast(String toast) {
        UiUtil.showToast(toast);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        loginController.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void finishWithSuccess() {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void showLoading(boolean loading) {
        // Guards against a call before initView has created the dialog.
        if (loadingDialog != null) {
            if (loading) {
                loadingDialog.show();
            } else {
                loadingDialog.dismiss();
            }
        }
    }

    @Override
    public void onMessage(String message) {

    }

    @Override
    protected void onDestroy() {
        // The presenter is detached and the countdown cancelled before super.onDestroy, so no
        // further onTick runs against this screen's views.
        loginController.detachView(this);
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * Checks only for empty fields, phone first, and stops at the first failure after showing its
     * toast; lengths are not checked here.
     */
    private boolean validateInput(String userName, String passWord) {
        if (TextUtils.isEmpty(userName)) {
            showToast(navigator.getString(R.string.phonenum_empty_string));
            return false;
        } else if (TextUtils.isEmpty(passWord)) {
            showToast(navigator.getString(R.string.phonecode_empty_string));
            return false;
        }
        return true;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.code:
                // Empty number, a number not exactly 11 characters, and a valid number each get
                // their own branch. On a valid number the countdown starts and the button is
                // disabled before the code request is sent, whatever the request's outcome.
                if (!TextUtils.isEmpty(usernameInput.getText().toString())) {
                    if (usernameInput.getText().length() == 11) {
                        countDownTimer.start();
                        codeText.setEnabled(false);
                        loginController.sendSmsCode(usernameInput.getText().toString());
                    } else {
                        showToast("请您输入正确的手机号");
                    }
                } else {
                    showToast("请输入您的手机号");
                }
                break;
            case R.id.bt_login:
                EventTracker.track("login", null);
                if (validateInput(usernameInput.getText().toString(), passwordInput.getText().toString())) {
                    // The dialog is shown here directly; nothing in this class hides it except
                    // showLoading(false).
                    loadingDialog.show();
                    loginController.onEvent(usernameInput.getText().toString(), passwordInput.getText().toString());
                }
                break;
            case R.id.tv_login_register:
                navigator.startFeedbackActivity();
                break;
            case R.id.ll_login_qq:
                // Both third-party buttons show the loading dialog before handing off to the
                // presenter, and neither hides it here.
                showLoading(true);
                loginController.attachContext(this);
                break;
            case R.id.ll_login_weibo:
                showLoading(true);
                loginController.detachContext(this);
                break;
            case R.id.ll_login_try:
                loginController.onDetach();
                break;
            case R.id.agreement:
                // PROTOCOL_AGREE is read through a new UrlConstant instance and opened with an
                // empty title.
                UrlConstant urlConstant = new UrlConstant();
                String url = urlConstant.PROTOCOL_AGREE;
                navigator.openBrowser(url, "");
                break;
            case R.id.close:
                // Closes without setting a result, so the caller gets Activity's default
                // RESULT_CANCELED.
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * An inner class, so ticks can update codeText and read colours through navigator.
     */
    class SmsCountDownTimer extends CountDownTimer {

        public SmsCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long l) {
            codeText.setText(String.valueOf(l / 1000) + "重新获取");
            codeText.setTextColor(navigator.getColor(R.color.gray_c1c1c1));
        }

        @Override
        public void onFinish() {
            // Re-enables the button that onClick disabled and switches its colour from gray to
            // green.
            codeText.setEnabled(true);
            codeText.setText("重新获取");
            codeText.setTextColor(navigator.getColor(R.color.green_6aa55c));
        }
    }

    @Override
    public void onStateChanged(BaseCallBack.State state) {

    }

    @Override
    public void onBackPressed() {
        // Back always reports RESULT_CANCELED; only finishWithSuccess reports RESULT_OK.
        setResult(RESULT_CANCELED);
        super.onBackPressed();
    }
}
