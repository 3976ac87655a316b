/*
 * Registration screen with phone, SMS code, username, password, confirmation and an agreement
 * checkbox. A send-code tap validates the phone locally, then calls presenter.checkPhone. The
 * startCountDown callback locks the send button for 60 seconds while SendCodeTimer shows the
 * seconds left. A register tap needs the checkbox, then validateInputs, then presenter.register;
 * onRegisterDone closes the page. The presenter is attached in initData and detached in onDestroy,
 * which also cancels the timer.
 */
package com.soltano.bang.view.activity;

import android.os.CountDownTimer;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.soltano.bang.R;
import com.soltano.bang.presenter.controller.RegisterPresenter;
import com.soltano.bang.presenter.util.CommonUtils;
import com.soltano.bang.presenter.util.UiUtil;
import com.soltano.bang.presenter.viewcallback.BaseCallBack;
import com.soltano.bang.presenter.viewcallback.RegisterView;
import com.soltano.bang.view.AppNavigator;
import com.soltano.bang.view.custom.TitleBar;

public class RegisterActivity extends BaseActivity
  implements View.OnClickListener, RegisterView
{
  private final int tickMillis = 1000;
  private final int countdownMillis = 60000;
  private EditText usernameInput;
  private EditText passwordInput;
  private EditText confirmInput;
  private Button registerButton;
  private CheckBox agreeCheckBox;
  private TextView articleText;
  private TextView sendCodeText;
  private TextView notReceiveText;
  private SendCodeTimer countDownTimer;
  private EditText phoneInput;
  private EditText verifyInput;
  private TitleBar titleBar;
  private RegisterPresenter presenter;
  private AppNavigator pageHelper;

  @Override
  public int getLayoutId()
  {
    return R.layout.activity_register;
  }

  @Override
  public void initView()
  {
    // 60-second countdown ticking once per second.
    this.countDownTimer = new SendCodeTimer(60000L, 1000L);
    this.titleBar = ((TitleBar)findView(R.id.register_titlebar));
    this.phoneInput = ((EditText)findView(R.id.et_register_phone));
    this.verifyInput = ((EditText)findView(R.id.et_register_verify));
    this.usernameInput = ((EditText)findView(R.id.et_register_username));
    this.passwordInput = ((EditText)findView(R.id.et_register_password));
    this.confirmInput = ((EditText)findView(R.id.et_register_confirm_password));
    this.registerButton = ((Button)findView(R.id.bt_register));
    this.agreeCheckBox = ((CheckBox)findViewById(R.id.cb_register_article));
    this.articleText = ((TextView)findViewById(R.id.tv_register_article));
    this.sendCodeText = ((TextView)findViewById(R.id.et_register_send_code));
    this.notReceiveText = ((TextView)findViewById(R.id.tv_register_not_receive_code));
  }

  @Override
  public String getPageName()
  {
    return getResources().getString(R.string.user_register);
  }

  @Override
  public void initListener()
  {
    this.registerButton.setOnClickListener(this);
    this.sendCodeText.setOnClickListener(this);
    this.notReceiveText.setOnClickListener(this);
    this.articleText.setOnClickListener(this);
  }

  @Override
  protected void onDestroy()
  {
    // Cancelling the timer stops onTick and onFinish from touching the send button after the page
    // is gone.
    this.presenter.detachCallBack((BaseCallBack) this);
    if (this.countDownTimer != null)
      this.countDownTimer.cancel();
    super.onDestroy();
  }

  @Override
  public void initData()
  {
    // The code field is limited to 6 characters and the phone field to 11.
    this.verifyInput.setFilters(new InputFilter[] { new InputFilter.LengthFilter(6) });
    this.presenter = new RegisterPresenter();
    this.pageHelper = new AppNavigator(this);
    this.presenter.attachCallBack(this);
    this.presenter.setView(this.pageHelper);
    this.phoneInput.setFilters(new InputFilter[] { new InputFilter.LengthFilter(11) });
    this.titleBar.setup(true, getResources().getString(R.string.user_register_titlebar), TitleBar.FUNCTION_TYPE.FUNCTION_GONE, null, new RegisterTitleBarListener(this));
  }

  @Override
  public void onClick(View view)
  {
    switch (view.getId())
    {
    case R.id.tv_register_article:
      this.presenter.openAgreement();
      break;
    case R.id.et_register_send_code:
      // Empty and badly formatted numbers each show their own toast and stop before any request.
      if (TextUtils.isEmpty(this.phoneInput.getText().toString()))
      {
        showToast(getResources().getString(R.string.phonenum_empty_string));
        break;
      }
      if (!CommonUtils.isValidPhoneNumber(this.phoneInput.getText().toString()))
      {
        showToast(getResources().getString(R.string.phonenum_wrong_string));
        break;
      }
      this.presenter.checkPhone(this.phoneInput.getText().toString());
      break;
    case R.id.tv_register_not_receive_code:
      this.pageHelper.startFeedbackActivity();
      break;
    case R.id.bt_register:
      // The agreement checkbox is checked before any field validation.
      if (!this.agreeCheckBox.isChecked())
      {
        showToast(getString(R.string.please_read_register_string));
        break;
      }
      if (validateInputs(this.phoneInput.getText().toString(), this.verifyInput.getText().toString(), this.usernameInput.getText().toString(), this.passwordInput.getText().toString(), this.confirmInput.getText().toString()))
        this.presenter.register(this.phoneInput.getText().toString(), this.verifyInput.getText().toString(), this.usernameInput.getText().toString(), this.passwordInput.getText().toString(), this.confirmInput.getText().toString());
      break;
    default:
      break;
    }
  }

  /**
   * Checks phone, code, username, password and confirmation in that order, showing a toast only
   * for the first failure. The last three share the same empty message. Returns true only if all
   * are non-empty and the passwords match. For example, "abc" against "abd" shows
   * register_password_uniformity and returns false.
   */
  private boolean validateInputs(String phone, String code, String username, String password, String confirmPassword)
  {
    boolean valid = false;
    if (TextUtils.isEmpty(phone))
    {
      showToast(this.pageHelper.getString(R.string.phonenum_empty_string));
    }
    else if (TextUtils.isEmpty(code))
    {
      showToast(this.pageHelper.getString(R.string.phonecode_empty_string));
    }
    else if (TextUtils.isEmpty(username))
    {
      showToast(this.pageHelper.getString(R.string.login_empty));
    }
    else if (TextUtils.isEmpty(password))
    {
      showToast(this.pageHelper.getString(R.string.login_empty));
    }
    else if (TextUtils.isEmpty(confirmPassword))
    {
      showToast(this.pageHelper.getString(R.string.login_empty));
    }
    else if (!password.equals(confirmPassword))
    {
      showToast(this.pageHelper.getString(R.string.register_password_uniformity));
    }
    else
    {
      valid = true;
    }
    return valid;
  }

  @Override
  public void onAgreementChanged(boolean checked)
  {
  }

  @Override
  public void startCountDown()
  {
    // Starts the timer and disables the send text so no second code can be requested until
    // onFinish.
    this.countDownTimer.start();
    this.sendCodeText.setEnabled(false);
  }

  @Override
  public void showToast(String message)
  {
    UiUtil.showToast(message);
  }

  @Override
  public void onInfo(String info)
  {
  }

  @Override
  public void setLoading(boolean show)
  {
  }

  @Override
  public void onStateChanged(BaseCallBack.State state)
  {
  }

  @Override
  public void onRegisterDone()
  {
    finish();
  }

  /**
   * Inner, not static, so it can reach sendCodeText through RegisterActivity.this.
   */
  class SendCodeTimer extends CountDownTimer
  {
    public SendCodeTimer(long millisInFuture, long countDownInterval)
    {
      super(millisInFuture, countDownInterval);
    }

    @Override
    public void onFinish()
    {
      // Re-enables the send text and restores its label once the minute is over.
      RegisterActivity.this.sendCodeText.setEnabled(true);
      RegisterActivity.this.sendCodeText.setText(RegisterActivity.this.getResources().getString(R.string.user_register_send_verify_code));
    }

    @Override
    public void onTick(long millisUntilFinished)
    {
      // Integer division drops the remainder. For example, 42500 ms left shows "42s".
      RegisterActivity.this.sendCodeText.setText(String.valueOf(millisUntilFinished / 1000L) + "s");
    }
  }
}
