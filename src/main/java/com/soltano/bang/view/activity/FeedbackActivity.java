/*
 * Collects a phone number for feedback and checks it before handing it to the presenter. Input is
 * capped at 11 characters. On submit, an empty field and a number rejected by
 * CommonUtils.isValidPhoneNumber each show their own toast, and only a valid number goes on to the
 * presenter. The presenter answers through showLoadFailed, which toasts, and showEmpty, which
 * leaves the page as if back were pressed.
 */
package com.soltano.bang.view.activity;

import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.soltano.bang.R;
import com.soltano.bang.presenter.controller.FeedbackPresenter;
import com.soltano.bang.presenter.util.CommonUtils;
import com.soltano.bang.presenter.util.UiUtil;
import com.soltano.bang.presenter.viewcallback.BaseCallBack;
import com.soltano.bang.presenter.viewcallback.ShowMessageCallBack;
import com.soltano.bang.view.AppNavigator;
import com.soltano.bang.view.custom.TitleBar;

/**
 * 意见反馈页面
 */
public class FeedbackActivity extends BaseActivity implements
        View.OnClickListener, ShowMessageCallBack {
    private TitleBar titleBar;
    private EditText phoneInput;
    private Button submitButton;
    private FeedbackPresenter presenter;
    private AppNavigator navigator;

    @Override
    public int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    public void initView() {
        titleBar = (TitleBar) findView(R.id.feeback_titlebar);
        phoneInput = (EditText) findView(R.id.et_feedback_phone);
        submitButton = (Button) findView(R.id.bt_feedback);
    }

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public void initListener() {
        submitButton.setOnClickListener(this);
    }

    @Override
    public void initData() {
        presenter = new FeedbackPresenter();
        navigator = new AppNavigator(this);
        presenter.attachView(this);
        presenter.setView(navigator);
        // The field accepts at most 11 characters, which caps the input before it is checked.
        phoneInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        titleBar.setup(true,
                getResources().getString(R.string.user_feedback_title),
                TitleBar.FUNCTION_TYPE.FUNCTION_GONE, null,
                new FeedbackTitleListener(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_feedback:
                // The text is read again for each check and for the presenter call, so all three
                // see the same current input.
                if (!TextUtils.isEmpty(phoneInput.getText().toString())) {
                    if (CommonUtils.isValidPhoneNumber(phoneInput.getText().toString())) {
                        presenter.showToast(phoneInput.getText().toString());
                    } else {
                        showLoadFailed(getResources().getString(R.string.phonenum_wrong_string));
                    }
                } else {
                    showLoadFailed(getResources().getString(R.string.phonenum_empty_string));
                }
                break;
        }
    }

    @Override
    public void showLoadFailed(String error) {
        UiUtil.showToast(error);
    }

    @Override
    public void showEmpty() {
        // Used to leave the page: it runs the normal back handling.
        onBackPressed();
    }

    @Override
    public void showState(BaseCallBack.State status) {

    }

    @Override
    protected void onDestroy() {
        // The presenter is detached before the base teardown, so it cannot call back into this
        // page during destruction.
        presenter.detachView(this);
        super.onDestroy();
    }
}
