/*
 * Binds a phone number: the user enters a number, requests a verification code, types the code and
 * confirms. Requesting a code starts a 60-second SendCodeTimer that disables the send link and
 * shows the remaining seconds, then re-enables it. Input checks run locally before anything
 * reaches the BindPhonePresenter, which receives an AppNavigator through setView and this page
 * through attach. The Intent extra "type" sets the confirm button's label. It also decides, in
 * finishWithResult, whether the entered phone and code are forwarded to the reset-password page
 * before this page closes.
 */
package com.soltano.bang.view.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.soltano.bang.R;
import com.soltano.bang.presenter.controller.BindPhonePresenter;
import com.soltano.bang.presenter.util.CommonUtils;
import com.soltano.bang.presenter.util.UiUtil;
import com.soltano.bang.presenter.viewcallback.BaseCallBack;
import com.soltano.bang.presenter.viewcallback.PageView;
import com.soltano.bang.view.AppNavigator;
import com.soltano.bang.view.custom.TitleBar;

public class BindPhoneNumActivity extends BaseActivity implements View.OnClickListener, PageView {


    /**
     * Created in initView with the countdown and tick lengths below. It is reused across sends and
     * cancelled in onDestroy.
     */
    private SendCodeTimer countDownTimer;


    private TitleBar titleBar;
    private TextView sendCodeText;
    private TextView notReceiveCodeText;
    private Button nextButton;
    private EditText phoneInput;
    private EditText codeInput;

    /**
     * 60 * 1000 gives a 60000 ms countdown with a tick every 1000 ms, which is about 60 label
     * updates per send.
     */
    private final int countdownMillis = 60 * 1000, tickMillis = 1000;
    private BindPhonePresenter presenter;
    private AppNavigator viewHelper;
    /**
     * Read from the "type" extra and defaults to 0 when the extra is absent. 0 labels the button
     * finish, and 1 makes finishWithResult open the reset-password page.
     */
    private int requestType;

    @Override
    public int getLayoutId() {
        return R.layout.activity_reset_password_first;
    }

    @Override
    public void initView() {
        countDownTimer = new SendCodeTimer(countdownMillis, tickMillis);
        nextButton = (Button) findView(R.id.bt_next);
        sendCodeText = (TextView) findView(R.id.tv_reset_send_code);
        notReceiveCodeText = (TextView) findView(R.id.tv_reset_not_receive_code);
        phoneInput = (EditText) findView(R.id.et_reset_phonenum);
        codeInput = (EditText) findView(R.id.et_reset_verify_code);
        titleBar = (TitleBar) findView(R.id.reset_titlebar);
    }

    @Override
    public String getPageName() {
        return getResources().getString(R.string.user_login_reset_password);
    }

    @Override
    public void initListener() {
        nextButton.setOnClickListener(this);
        sendCodeText.setOnClickListener(this);
        notReceiveCodeText.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops further onTick and onFinish calls, which would otherwise keep updating
        // sendCodeText after the page is destroyed.
        if(countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void initData() {
        presenter = new BindPhonePresenter();
        requestType = getIntent().getIntExtra("type", 0);
        viewHelper = new AppNavigator(this);
        presenter.setView(viewHelper);
        // The presenter gets the navigator through setView first, then this page through attach.
        presenter.attach(this);
        /** 设置输入框最大长度*/
        phoneInput.setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(11)
        });
        // These filters cap typing at 11 characters for the phone field and 6 for the code. They
        // do not check the format, which CommonUtils.isValidPhoneNumber does on send and on
        // confirm.
        codeInput.setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(6)
        });
        titleBar.setup(true, getResources().getString(R.string.bind_phone_number), TitleBar.FUNCTION_TYPE.FUNCTION_GONE, null, new TitleBar.TitleBarListener() {
            @Override
            public void onFunctionClick() {

            }

            @Override
            public void onBackClick() {
                finish();
            }
        });
        // Any type other than 0 gets the next label, including values other than 1.
        if(requestType == 0) {
            nextButton.setText(viewHelper.getString(R.string.finish));
        } else {
            nextButton.setText(viewHelper.getString(R.string.next));
        }
    }

    @Override
    public void onSendCodeError(String errorMessage) {

    }

    @Override
    public void onPhoneChecked(String phoneNum) {

    }

    @Override
    public void onTypeChanged(int type) {

    }

    @Override
    public void onCountChanged(int count) {

    }

    @Override
    public void onCodeVerified(String phoneNum) {

    }

    @Override
    public void onPhoneBound(String phoneNum) {

    }

    @Override
    public void onNetworkChanged(boolean isEnabled) {

    }

    @Override
    public void onStateChanged(BaseCallBack.State status) {

    }

    /**
     * Checks run in order: empty phone, empty code, then phone format. So an empty code is
     * reported before a badly formed number, and only the first problem is shown.
     */
    private boolean validateInput(String phoneNum, String code) {
        if(TextUtils.isEmpty(phoneNum)) {
            showToast(viewHelper.getString(R.string.phonenum_empty_string));
            return false;
        } else if(TextUtils.isEmpty(code)) {
            showToast(viewHelper.getString(R.string.phonecode_empty_string));
            return false;
        } else if(!CommonUtils.isValidPhoneNumber(phoneNum)) {
            showToast(viewHelper.getString(R.string.phonenum_wrong_string));
            return false;
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_reset_not_receive_code://收不到验证码
                presenter.toggleFavorite();
                break;
            case R.id.tv_reset_send_code://发送验证码
                // The timer starts and the link is disabled only for a non-empty, well-formed
                // number. Otherwise a toast explains the problem and nothing reaches the
                // presenter. The number goes to presenter.addFavorite after the countdown has
                // started.
                if(!TextUtils.isEmpty(phoneInput.getText().toString())) {
                    if(CommonUtils.isValidPhoneNumber(phoneInput.getText().toString())) {
                        countDownTimer.start();
                        sendCodeText.setEnabled(false);
                        presenter.addFavorite(phoneInput.getText().toString());
                    } else {
                        showToast(getResources().getString(R.string.phonenum_wrong_string));
                    }
                } else {
                    showToast(getResources().getString(R.string.phonenum_empty_string));
                }
                break;
            case R.id.bt_next://下一步
                if(validateInput(
                        phoneInput.getText().toString(),
                        codeInput.getText().toString())) {
                    // The phone and code reach saveFavorite only after validateInput passes.
                    presenter.saveFavorite(phoneInput.getText().toString(), codeInput.getText().toString());
                }
                break;
        }
    }

    @Override
    public void showToast(String text) {
        UiUtil.showToast(text);
    }

    @Override
    public void setLoading(boolean isLoading) {

    }

    @Override
    public void finishWithResult() {
        // Only type 1 forwards the typed phone and code, under the keys "phone" and "code", to the
        // reset-password page. In every case this page then finishes.
        if(requestType == 1) {
            Bundle bundle = new Bundle();
            bundle.putString("phone", phoneInput.getText().toString());
            bundle.putString("code", codeInput.getText().toString());
            viewHelper.startResetPasswordActivity(bundle);
        }
        finish();
    }

    /**
     * An inner class, so it can reach sendCodeText and the activity's resources directly.
     */
    class SendCodeTimer extends CountDownTimer {

        /**
         * @param millisInFuture    The number of millis in the future from the call
         *   {@link CountDownTimer#start()} until the countdown is done and {@link CountDownTimer#onFinish()}
         *                          is called.
         * @param countDownInterval The interval along the way to receive
         *   {@link CountDownTimer#onTick(long)} callbacks.
         */
        public SendCodeTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates, so 59400 ms remaining shows as "59s".
            sendCodeText.setText(String.valueOf(millisUntilFinished / 1000) + "s");
        }

        @Override
        public void onFinish() {
            // Re-enables the send link and restores its original label, so a new code can be
            // requested.
            sendCodeText.setEnabled(true);
            sendCodeText.setText(getResources().getString(R.string.user_register_send_verify_code));
        }
    }
}
