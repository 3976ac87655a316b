/*
 * Takes a new password and its confirmation and passes both to ModifyPasswordSecondController when
 * the finish button is tapped. The activity does no checking of its own, so empty or mismatched
 * values reach the controller unchanged. The controller can report results through showToast and
 * can close the screen through goBack.
 */
package com.soltano.bang.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.soltano.bang.R;
import com.soltano.bang.presenter.controller.ModifyPasswordSecondController;
import com.soltano.bang.presenter.util.UiUtil;
import com.soltano.bang.presenter.viewcallback.BaseCallBack;
import com.soltano.bang.presenter.viewcallback.SimpleTextView;
import com.soltano.bang.view.AppNavigator;
import com.soltano.bang.view.custom.TitleBar;

public class ModifyPasswordSecondActivity extends BaseActivity implements View.OnClickListener,SimpleTextView {
    private TitleBar titleBar;
    private ModifyPasswordSecondController controller;
    private AppNavigator navigator;
    private EditText passwordInput;
    private EditText confirmInput;
    private Button finishButton;

    @Override
    public int getLayoutId() {
        return R.layout.activity_modify_password_second;
    }

    @Override
    public void initView() {
        titleBar = (TitleBar) findView(R.id.modify_password_second_titlebar);
        finishButton= (Button) findView(R.id.bt_finish);
        passwordInput= (EditText) findView(R.id.et_modify_password_password);
        confirmInput= (EditText) findView(R.id.et_modify_password_confirm_password);
    }

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public void initListener() {
        finishButton.setOnClickListener(this);
    }

    @Override
    public void initData() {
        navigator = new AppNavigator(this);
        controller = new ModifyPasswordSecondController();
        controller.setView(navigator);
        // The navigator and this view are handed to the controller before any click, so submit can
        // report back through showToast or goBack.
        controller.bindView(this);
        titleBar.setup(true, getResources().getString(R.string.user_personal_profile_head_modify_password), TitleBar.FUNCTION_TYPE.FUNCTION_GONE, null, new ModifyPasswordSecondTitleBarListener(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.bt_finish:
                // The raw text of both fields is submitted as typed, with no trimming or
                // comparison here.
                controller.submit(passwordInput.getText().toString(),confirmInput.getText().toString());
                break;
            default:
                break;
        }
    }

    @Override
    public void showToast(String msg) {
        UiUtil.showToast(msg);
    }

    @Override
    public void goBack() {
        // The controller closes the screen this way, with the same effect as the system back key.
        onBackPressed();
    }

    @Override
    public void onStateChanged(BaseCallBack.State state) {

    }
}
