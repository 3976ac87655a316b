/*
 * Second step of a password reset. The phone number and code come from the launching intent's
 * extras, and the page collects the new password and its confirmation. The finish button passes
 * all four to presenter.resetPassword, which can close the page through goBack. Validation and
 * results are left to the presenter.
 */
package com.soltano.bang.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.soltano.bang.R;
import com.soltano.bang.presenter.controller.ResetPasswordPresenter;
import com.soltano.bang.presenter.util.UiUtil;
import com.soltano.bang.presenter.viewcallback.BaseCallBack;
import com.soltano.bang.presenter.viewcallback.ResetPasswordView;
import com.soltano.bang.view.AppNavigator;
import com.soltano.bang.view.custom.TitleBar;

public class ResetPasswordSecondActivity extends BaseActivity
  implements View.OnClickListener, ResetPasswordView
{
  private TitleBar titleBar;
  private EditText passwordInput;
  private EditText confirmInput;
  private Button finishButton;
  private ResetPasswordPresenter presenter;
  private AppNavigator pageHelper;
  private String phoneNumber;
  private String verifyCode;

  @Override
  public int getLayoutId()
  {
    return R.layout.activity_reset_password_seconde;
  }

  @Override
  public void initView()
  {
    this.titleBar = ((TitleBar)findView(R.id.reset_titlebar));
    this.finishButton = ((Button)findView(R.id.bt_finish));
    this.passwordInput = ((EditText)findView(R.id.et_reset_password));
    this.confirmInput = ((EditText)findView(R.id.et_reset_confirm_passwd));
  }

  @Override
  public String getPageName()
  {
    return null;
  }

  @Override
  public void initListener()
  {
    this.finishButton.setOnClickListener(this);
  }

  @Override
  public void initData()
  {
    // The launching intent must carry extras; a missing "phone" or "code" key becomes an empty
    // string.
    this.phoneNumber = getIntent().getExtras().getString("phone", "");
    this.verifyCode = getIntent().getExtras().getString("code", "");
    this.presenter = new ResetPasswordPresenter();
    this.pageHelper = new AppNavigator(this);
    this.presenter.setView(this.pageHelper);
    this.presenter.attachCallBack(this);
    this.titleBar.setup(true, getResources().getString(R.string.user_personal_profile_head_modify_password), TitleBar.FUNCTION_TYPE.FUNCTION_GONE, null, new ResetPasswordSecondTitleBarListener(this));
  }

  @Override
  protected void onDestroy()
  {
    // Detaches before the framework teardown, so presenter callbacks stop reaching this page.
    this.presenter.detachCallBack(this);
    super.onDestroy();
  }

  @Override
  public void onClick(View view)
  {
    switch (view.getId())
    {
    case R.id.bt_finish:
      this.presenter.resetPassword(this.phoneNumber, this.verifyCode, this.passwordInput.getText().toString(), this.confirmInput.getText().toString());
      break;
    default:
      break;
    }
  }

  @Override
  public void showToast(String message)
  {
    UiUtil.showToast(message);
  }

  @Override
  public void onSubmitStart()
  {
  }

  @Override
  public void onSubmitDone()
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
  public void goBack()
  {
    // Closing goes through onBackPressed, so it behaves the same as a system back press.
    onBackPressed();
  }
}
