/*
 * A form for reporting an error in an exercise. initData binds ExerciseFeedbackPresenter, gives it
 * a navigator and loads it from the launching intent. Commit sends the trimmed, non-empty text to
 * submitCorrection. The LoadView callbacks setLoading, showToast and showConfirmDialog drive the
 * loading dialog, toasts and a CorrectDialog. That dialog is built with this activity as its
 * second argument, and onClick's tv_confirm case closes it and leaves the page.
 */
package com.soltano.bang.view.activity;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.soltano.bang.R;
import com.soltano.bang.presenter.controller.ExerciseFeedbackPresenter;
import com.soltano.bang.presenter.util.UiUtil;
import com.soltano.bang.presenter.viewcallback.BaseCallBack;
import com.soltano.bang.presenter.viewcallback.LoadView;
import com.soltano.bang.view.AppNavigator;
import com.soltano.bang.view.custom.CorrectDialog;
import com.soltano.bang.view.custom.TitleBar;
import com.soltano.bang.view.dialog.LoadingDialog;

/**
 * 题目反馈Activity
 */

public class ExerFeedbackActivity extends BaseActivity implements View.OnClickListener, LoadView {
    private TitleBar titleBar;

    private ExerciseFeedbackPresenter feedbackController;

    CorrectDialog confirmDialog;
    private EditText feedbackEdit;

    private LoadingDialog loadingDialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_exerfeedback;
    }

    @Override
    public void initView() {
        titleBar = (TitleBar) findView(R.id.tb_exerfeedback);
        //我要纠错输入框
        feedbackEdit = (EditText) findView(R.id.et_exerfeedback);
        // One loading dialog is made per page and reused by every setLoading call.
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setMessage(getString(R.string.loading_string));
    }

    @Override
    public String getPageName() {
        return null;
    }

    /**
     * The null check covers calls after onDestroy has dropped the dialog.
     */
    @Override
    public void setLoading(boolean flag) {
        if (loadingDialog != null) {
            if (flag) {
                loadingDialog.show();
            } else {
                loadingDialog.dismiss();
            }
        }
    }

    @Override
    public void showToast(String tips) {
        UiUtil.showToast(tips);
    }

    @Override
    public void initListener() {
        titleBar.setup(true, "反馈错误", TitleBar.FUNCTION_TYPE.FUNCTION_GONE, "", new ExerFeedbackTitleListener(this));
        findViewById(R.id.tv_commit).setOnClickListener(this);
    }

    @Override
    public void initData() {
        // The view and navigator are bound before initFromIntent, so the presenter is fully set up
        // before it reads the intent.
        feedbackController = new ExerciseFeedbackPresenter();
        feedbackController.bindView(this);
        feedbackController.setView(new AppNavigator(this));
        feedbackController.initFromIntent(getIntent());
    }

    @Override
    public void onStateChanged(State state) {
    }

    @Override
    public void showConfirmDialog() {
        // No dialog is scheduled for a closing page, and a dialog already on screen is not stacked
        // again.
        if (isFinishing()) {
            return;
        }
        if (confirmDialog != null && confirmDialog.isShowing()) {
            return;
        }

        // The dialog appears after a 200 ms delay instead of at once.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // A page left within the 200 ms gets no dialog.
                if (isFinishing() || isDestroyed()) {
                    return;
                }
                // Created on first use and reused on later calls.
                if (confirmDialog == null) {
                    confirmDialog = new CorrectDialog(ExerFeedbackActivity.this, ExerFeedbackActivity.this);
                }
                confirmDialog.show();
            }
        }, 200);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Showing dialogs are dismissed and both references dropped, so no dialog outlives the
        // page.
        if (confirmDialog != null) {
            if (confirmDialog.isShowing()) {
                confirmDialog.dismiss();
            }
            confirmDialog = null;
        }
        if (loadingDialog != null) {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            loadingDialog = null;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_commit:
                //纠错的内容
                String content = feedbackEdit.getText().toString().trim();
                // Text of only spaces is rejected with a toast and never reaches the presenter.
                if (TextUtils.isEmpty(content)) {
                    showToast("描述信息不能为空");
                } else {
                    feedbackController.submitCorrection(content);
                }
                break;
            // The confirm button in CorrectDialog: it closes the dialog, then onBackPressed leaves
            // the page.
            case R.id.tv_confirm:
                if (confirmDialog != null && confirmDialog.isShowing()) {
                    confirmDialog.dismiss();
                }
                onBackPressed();
                break;
            default:
                break;
        }
    }
}
