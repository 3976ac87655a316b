/*
 * Collects a feedback text and a contact entry, checks that neither is empty, and passes both to
 * the presenter on submit. The presenter gets a navigator and this view in initData. This view
 * exposes setDeviceInfo, showToast, getContent and closePage for the presenter to use.
 */
package com.soltano.bang.view.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.soltano.bang.R;
import com.soltano.bang.presenter.controller.WriteFeedbackPresenter;
import com.soltano.bang.presenter.util.UiUtil;
import com.soltano.bang.presenter.viewcallback.BaseCallBack;
import com.soltano.bang.presenter.viewcallback.WriteFeedbackView;
import com.soltano.bang.view.AppNavigator;
import com.soltano.bang.view.custom.TitleBar;

/**
 * 写反馈信息页面
 *
 */
public class WriteFeedBackActivity extends BaseActivity implements View.OnClickListener, WriteFeedbackView{
    private WriteFeedbackPresenter controller;
    private TextView deviceInfoView;
    private EditText contentEdit;
    private EditText contactEdit;
    private Button submitButton;
    private TitleBar titleBar;

    @Override
    public int getLayoutId() {
        return R.layout.activity_write_feedback;
    }

    @Override
    public void initView() {
        deviceInfoView = (TextView) findView ( R.id.tv_writefeedback_deviceinfo );
        contentEdit = (EditText) findView( R.id.et_writefeedback_content );
        contactEdit = (EditText) findView( R.id.et_writefeedback_contactnum );
        submitButton = (Button) findView ( R.id.bt_writefeedback_submmit );
        titleBar = (TitleBar) findView(R.id.titlebar);
    }

    /**
     * Returns true only when both fields are non-empty. Content is checked first, so when both are
     * empty only the content toast appears. The contact value is checked for emptiness only, not
     * for format.
     */
    private boolean validateInput(String content, String phone){
        boolean result = false;
        if (TextUtils.isEmpty ( content )) {
            showToast("请描述您的意见和反馈");
        }else if (TextUtils.isEmpty ( phone )){
            showToast(  "请填写正确联系方式" );
        }else {
            result = true;
        }
        return result;
    }

    @Override
    public String getPageName() {
        return "我的/设置页/意见反馈";
    }

    @Override
    public void initListener() {
        submitButton.setOnClickListener ( this );
        titleBar.setup(true,"发表反馈", TitleBar.FUNCTION_TYPE.FUNCTION_GONE,"",new WriteFeedBackTitleBarListener(this));
    }

    @Override
    public void initData() {
        controller = new WriteFeedbackPresenter();
        // The navigator is given to the presenter before this view is attached to it.
        controller.setView(new AppNavigator(this));
        controller.attachView ( this );
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.bt_writefeedback_submmit:
                // After validation passes, both fields are read again for the update call. A press
                // with an empty field only shows a toast and sends nothing.
                if(validateInput ( contentEdit.getText ().toString (),contactEdit.getText ().toString () )){
                    controller.updateValue(contentEdit.getText().toString(), contactEdit.getText().toString());
                }
                break;
            default:break;
        }
    }

    @Override
    public void onStateChanged(BaseCallBack.State state) {

    }

    @Override
    public void showToast(String msg) {
        // Toasts for this page go through UiUtil instead of the base activity's version.
        UiUtil.showToast(msg);
    }

    @Override
    public void setDeviceInfo(String deviceInfo) {
               deviceInfoView.setText ( deviceInfo );
    }

    @Override
    public void closePage() {
             finish ();
    }

    @Override
    public String getContent() {
        return contentEdit.getText ().toString ();
    }
}
