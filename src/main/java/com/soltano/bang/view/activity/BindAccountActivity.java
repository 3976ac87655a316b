/*
 * Binds an account either under a new username or by logging in with an existing username and
 * password, chosen through a two-option radio group. Changing the checked option swaps which input
 * panel is visible. The bind button reads the inputs and hands them to a BindAccountPresenter. The
 * new-username path goes straight to showContent, while the existing-account path is first checked
 * for empty fields and then goes to bindContent. initData creates the presenter, attaches this
 * activity and an AppNavigator, and passes the launching Intent to onContentIntent.
 */
package com.soltano.bang.view.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.soltano.bang.R;
import com.soltano.bang.presenter.controller.BindAccountPresenter;
import com.soltano.bang.presenter.util.UiUtil;
import com.soltano.bang.presenter.viewcallback.BaseCallBack;
import com.soltano.bang.presenter.viewcallback.ConfigView;
import com.soltano.bang.view.AppNavigator;
import com.soltano.bang.view.custom.TitleBar;

public class BindAccountActivity extends BaseActivity implements ConfigView, View.OnClickListener {

    private RadioGroup accountTypeGroup;
    RelativeLayout newAccountLayout, existAccountLayout;
    private Button bindButton;
    private EditText newUsernameInput;
    private EditText existUsernameInput;
    private EditText passwordInput;
    private TitleBar titleBar;
    /**
     * Set in initData. validateInput uses it to load message strings, so validating before
     * initData would fail with a null reference.
     */
    private AppNavigator viewHelper;
    private BindAccountPresenter presenter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_bind_account;
    }

    @Override
    public void initView() {

        accountTypeGroup = ((RadioGroup) findView(R.id.rg_activity_bindaccount_radiogroup));
        newAccountLayout = ((RelativeLayout) findView(R.id.rl_newaccount_container));
        existAccountLayout = ((RelativeLayout) findView(R.id.rl_exsistaccount_container));
        bindButton = ((Button) findView(R.id.btn_bindaccount_over));
        newUsernameInput = (EditText) findView(R.id.et_bind_new_username);
        existUsernameInput = (EditText) findView(R.id.et_bind_exsist_username);
        passwordInput = (EditText) findView(R.id.et_bind_pass);
        titleBar = (TitleBar) findView(R.id.bind_account__titlebar);
    }

    @Override
    public String getPageName() {
        return "登陆";
    }

    @Override
    public void initListener() {
        accountTypeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Only the new-account option shows the new panel. Any other checked id, including
                // the existing-account option, shows the existing panel instead.
                boolean visibility_new = checkedId == R.id.rb_activity_bindaccount_radiobtn_new;
                newAccountLayout.setVisibility(visibility_new ? View.VISIBLE : View.GONE);
                existAccountLayout.setVisibility(visibility_new ? View.GONE : View.VISIBLE);
            }
        });
        bindButton.setOnClickListener(this);
        titleBar.setup(true, "登陆", TitleBar.FUNCTION_TYPE.FUNCTION_GONE, "", new TitleBar.TitleBarListener() {
            @Override
            public void onFunctionClick() {

            }

            @Override
            public void onBackClick() {
                // Back on the title bar goes through finishPage, which performs the normal
                // back-press handling.
                finishPage();
            }
        });
    }

    @Override
    public void initData() {
        presenter = new BindAccountPresenter();
        presenter.attachView(this);
        viewHelper = new AppNavigator(this);
        presenter.setView(viewHelper);
        presenter.onContentIntent(getIntent());
    }

    @Override
    public void showToast(String text) {
        UiUtil.showToast(text);
    }

    @Override
    public void finishPage() {
        onBackPressed();
    }

    @Override
    public void setLoading(boolean isLoading) {

    }

    @Override
    public String getNewUsername() {
        return newUsernameInput.getText().toString();
    }

    @Override
    public String getExistUsername() {
        return existUsernameInput.getText().toString();
    }

    @Override
    public String getPassword() {
        return passwordInput.getText().toString();
    }

    /**
     * Checks the username before the password and reports only the first empty field.
     * TextUtils.isEmpty treats only null or zero-length text as empty, so a username made of
     * spaces passes.
     */
    private boolean validateInput(String username, String password) {
        if(TextUtils.isEmpty(username)) {
            showToast(viewHelper.getString(R.string.phonenum_empty_string));
            return false;
        } else if(TextUtils.isEmpty(password)) {
            showToast(viewHelper.getString(R.string.pass_notempty_string));
            return false;
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_bindaccount_over://绑定账号
                // getCheckedRadioButtonId returns -1 when nothing is checked, and that lands in
                // default. So the existing-account path runs unless the new option is selected.
                switch (accountTypeGroup.getCheckedRadioButtonId()) {
                    case R.id.rb_activity_bindaccount_radiobtn_new://新用户
                        // The new username is passed on without any emptiness check here.
                        presenter.showContent(newUsernameInput.getText().toString());
                        break;
                    default://老用户
                        if(validateInput(
                                existUsernameInput.getText().toString(),
                                passwordInput.getText().toString())) {
                            // The inputs are read again here, after validateInput has approved the
                            // same fields.
                            presenter.bindContent(
                                    existUsernameInput.getText().toString(),
                                    passwordInput.getText().toString());
                        }
                        break;
                }
                break;
        }
    }

    @Override
    public void onStateChanged(BaseCallBack.State status) {

    }
}
