/*
 * Handles changing or resetting a password with a phone number, an SMS code and a new password
 * typed twice. The "type" intent extra, 0 or 1, picks the title and back listener and is sent
 * along with the submission. Sending a code starts a 60-second countdown that disables the send
 * button until it ends. Submission runs a local check first and then hands all fields to
 * ModifyPasswordFirstController.
 */
package com.soltano.bang.view.activity;

import android.os.CountDownTimer;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.soltano.bang.R;
import com.soltano.bang.presenter.controller.ModifyPasswordFirstController;
import com.soltano.bang.presenter.util.CommonUtils;
import com.soltano.bang.presenter.util.UiUtil;
import com.soltano.bang.presenter.viewcallback.BaseCallBack;
import com.soltano.bang.presenter.viewcallback.SimpleView;
import com.soltano.bang.view.AppNavigator;
import com.soltano.bang.view.custom.TitleBar;

public class ModifyPasswordActivity extends BaseActivity implements View.OnClickListener, SimpleView {
    private TitleBar titleBar;
    private Button finishButton;
    private EditText phoneInput;
    private EditText codeInput;
    private EditText passwordInput;
    private EditText confirmInput;
    private TextView sendCodeButton;
    private TextView notReceiveCodeView;
    private ModifyPasswordFirstController controller;
    private AppNavigator navigator;
    /**
     * Read from the "type" extra, where 0 is the modify flow and 1 the reset flow. It is passed to
     * the controller as a string.
     */
    private int type;
    private SendCodeTimer sendCodeTimer;
    /**
     * The countdown lasts 60,000 ms and ticks every 1,000 ms, so the button shows about sixty
     * seconds before it is enabled again.
     */
    private final int timerTotalMillis = 60 * 1000;
    private final int timerIntervalMillis = 1 * 1000;


    @Override
    public int getLayoutId() {
        return R.layout.activity_modify_password_first;
    }

    @Override
    public void initView() {
        // The timer is created here, before initListener wires the send button, so the click
        // handler always has a timer to start.
        sendCodeTimer = new SendCodeTimer(timerTotalMillis, timerIntervalMillis);
        titleBar = (TitleBar) findView(R.id.modify_password_first_titlebar);
        finishButton = (Button) findView(R.id.bt_finish);
        sendCodeButton = (TextView) findView(R.id.tv_modify_password_send_code);
        phoneInput = (EditText) findView(R.id.et_modify_password_phone);
        codeInput = (EditText) findView(R.id.et_modify_password_code);
        passwordInput = (EditText) findView(R.id.et_modify_password_password);
        confirmInput = (EditText) findView(R.id.et_modify_password_confirm_password);
        notReceiveCodeView = (TextView) findView(R.id.tv_reset_not_receive_code);
    }

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public void initListener() {
        finishButton.setOnClickListener(this);
        sendCodeButton.setOnClickListener(this);
        notReceiveCodeView.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        if (sendCodeTimer != null) {
            // Cancelling the countdown stops later ticks from touching the button after the
            // activity is gone.
            sendCodeTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void initData() {
        // The phone field is limited to 11 characters and the code field to 6.
        phoneInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        codeInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
        type = getIntent().getIntExtra("type", 0);
        navigator = new AppNavigator(this);
        controller = new ModifyPasswordFirstController();
        controller.setView(navigator);
        controller.bindView(this);
        // Only types 0 and 1 set up the title bar. Any other value leaves it without a title or
        // back listener.
        if (type == 0) {
            titleBar.setup(true, getResources().getString(R.string.user_personal_profile_head_modify_password), TitleBar.FUNCTION_TYPE.FUNCTION_GONE, null, new ModifyPasswordTitleBarListener(this));
        }else if (type==1){
            titleBar.setup(true, getResources().getString(R.string.user_reset_password_title), TitleBar.FUNCTION_TYPE.FUNCTION_GONE, null, new ModifyPasswordBackListener(this));
        }
    }

    @Override
    public void showToast(String msg) {
        UiUtil.showToast(msg);
    }


    @Override
    public void goBack() {
        onBackPressed();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_finish:
                if (validateInputs(phoneInput.getText().toString(), codeInput.getText().toString(), passwordInput.getText().toString(), confirmInput.getText().toString())) {
                    // The type goes along with the four fields so the controller can tell the
                    // modify and reset flows apart.
                    controller.submit(phoneInput.getText().toString(), codeInput.getText().toString(), passwordInput.getText().toString(), confirmInput.getText().toString(), String.valueOf(type));
                }
                break;
            case R.id.tv_modify_password_send_code:
                if (!TextUtils.isEmpty(phoneInput.getText().toString())) {
                    // An empty phone number and an invalid one get different toasts. Only a valid
                    // number sends the code, starts the countdown and disables the button.
                    if (CommonUtils.isValidPhoneNumber(phoneInput.getText().toString())) {
                        controller.sendCode(phoneInput.getText().toString());
                        sendCodeTimer.start();
                        sendCodeButton.setEnabled(false);
                    } else {
                        showToast(getResources().getString(R.string.phonenum_wrong_string));
                    }
                } else {
                    showToast(getResources().getString(R.string.phonenum_empty_string));
                }

                break;
            case R.id.tv_reset_not_receive_code:
                navigator.startFeedbackActivity();
                break;
            default:
                break;
        }
    }


    /**
     * The checks run in order and only the first failure is shown as a toast. The method returns
     * true only when the phone, code and both passwords are non-empty and the two passwords match.
     */
    private boolean validateInputs(final String phone, final String code, final String password, final String confirm) {
        boolean toRegister = false;
        if (TextUtils.isEmpty(phone)) {
            showToast(navigator.getString(R.string.phonenum_empty_string));
        } else if (TextUtils.isEmpty(code)) {
            showToast(navigator.getString(R.string.verify_code_not_null));
        } else if (TextUtils.isEmpty(password) || TextUtils.isEmpty(confirm)) {
            showToast(navigator.getString(R.string.pass_notempty_string));
        } else if (!password.equals(confirm)) {
            showToast(navigator.getString(R.string.notequal_string));
        } else {
            toRegister = true;
        }
        return toRegister;
    }

    @Override
    public void onStateChanged(BaseCallBack.State state) {

    }

    class SendCodeTimer extends CountDownTimer {

        public SendCodeTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Whole seconds come from integer division, so 59,980 ms left shows "59s".
            sendCodeButton.setText(String.valueOf(millisUntilFinished / 1000) + "s");
        }

        @Override
        public void onFinish() {
            // When the countdown ends the button is enabled again and its original label is
            // restored.
            sendCodeButton.setEnabled(true);
            sendCodeButton.setText(getResources().getString(R.string.user_register_send_verify_code));
        }

    }


}
