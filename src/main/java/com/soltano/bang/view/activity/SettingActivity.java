/*
 * Settings screen that connects two switches and several tappable rows to a SettingPresenter.
 * initView looks up the widgets and builds the loading dialog, and initListener then registers
 * listeners on them, so it needs those fields to be set first. The presenter reports back through
 * the SettingView callbacks: setCacheSize, setSystemMessageChecked, showLoading and close. The
 * other callbacks are empty here. Taps reach onClick, which logs an analytics event for every row
 * except logout and then calls the matching presenter method.
 */
package com.soltano.bang.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.TextView;

import com.soltano.bang.R;
import com.soltano.bang.presenter.analytics.EventTracker;
import com.soltano.bang.presenter.controller.SettingPresenter;
import com.soltano.bang.presenter.util.UiUtil;
import com.soltano.bang.presenter.viewcallback.BaseCallBack;
import com.soltano.bang.presenter.viewcallback.SettingView;
import com.soltano.bang.view.AppNavigator;
import com.soltano.bang.view.custom.TitleBar;
import com.soltano.bang.view.dialog.LoadingDialog;

public class SettingActivity extends BaseActivity implements View.OnClickListener ,SettingView{
    private TitleBar  titleBar;
    private SwitchCompat systemMessageSwitch;
    private SwitchCompat postSwitch;
    private TextView cacheSizeText;
    /**
     * Built in initView; showLoading checks for null, so a call that comes before initView does
     * nothing.
     */
    private LoadingDialog loadingDialog ;

    private AppNavigator viewHelper;
    /**
     * Created in initData; onDestroy and onActivityResult use it directly, so they assume initData
     * has already run.
     */
    private SettingPresenter controller;

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    public void initView() {
        titleBar=(TitleBar) findView(R.id.titlebar);
        systemMessageSwitch=(SwitchCompat) findView(R.id.sc_setting_system_message);
        postSwitch=(SwitchCompat) findView(R.id.sc_setting_post);
        cacheSizeText=(TextView) findView(R.id.tv_setting_cachesize);

        loadingDialog=new LoadingDialog(this);
        loadingDialog.setMessage(getString(R.string.loading_string));
    }

    @Override
    public String getPageName() {
        return "我的/设置页";
    }

    @Override
    public void initListener() {
        // Shows the back button and hides the title bar's function area, which gets an empty
        // label; back presses go to SettingTitleBarListener.
        titleBar.setup(true, getString(R.string.setting_string), TitleBar.FUNCTION_TYPE.FUNCTION_GONE, "", new SettingTitleBarListener(this));

        // The switches use click listeners rather than checked-change listeners, so a setChecked
        // call from setSystemMessageChecked does not call saveMessageSetting again.
        systemMessageSwitch.setOnClickListener(this);
        postSwitch.setOnClickListener(this);
        cacheSizeText.setOnClickListener(this);

        findView(R.id.ll_setting_logout).setOnClickListener(this);
        findView(R.id.rl_setting_about).setOnClickListener(this);
        findView(R.id.rl_setting_help).setOnClickListener(this);
        findView(R.id.rl_setting_cache).setOnClickListener(this);
    }

    @Override
    public void initData() {
        // The navigator and this view are handed over before loadMessageSetting, so loaded values can
        // already reach setCacheSize and setSystemMessageChecked.
        viewHelper=new AppNavigator(this);
        controller=new SettingPresenter();
        controller.setView(viewHelper);
        controller.attachView(this);
        controller.loadMessageSetting();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        controller.detachView(this);
    }

    @Override
    public void showToast(String tip) {
        UiUtil.showToast(tip);
    }

    @Override
    public void setCacheSize(String size) {
        cacheSizeText.setText(size);
    }

    /**
     * Empty: this screen has no refresh, loading-area or visibility state, so it ignores these
     * SettingView callbacks.
     */
    @Override
    public void setRefreshing(boolean isRefresh) {

    }

    @Override
    public void setLoadingVisible(boolean isVisible) {

    }

    @Override
    public void setVisible(boolean isVisible) {

    }

    @Override
    public void close() {
        finish();
    }

    /**
     * Shows the dialog when isLoading is true and dismisses it when false.
     */
    @Override
    public void showLoading(boolean isLoading) {
        if (loadingDialog!=null){
            if(isLoading)
            loadingDialog.show();
            else
                loadingDialog.dismiss();
        }

    }

    @Override
    public void onBack() {

    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void setContentText(String text) {
    }

    @Override
    public void reset() {
    }

    /**
     * Only the value 1 checks the switch; any other value, such as 0 or 2, unchecks it.
     */
    @Override
    public void setSystemMessageChecked(int checked) {
        if(checked==1)
        systemMessageSwitch.setChecked(true);
        else
            systemMessageSwitch.setChecked(false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.sc_setting_system_message :
                EventTracker.onEvent("my_system_message", null);
                // The switch's new checked state is not passed on; saveMessageSetting takes no
                // argument.
                controller.saveMessageSetting();
                break;
            case R.id.rl_setting_cache :
                EventTracker.onEvent("my_system_cache", null);
                controller.clearCache();
                break;
            case R.id.rl_setting_help :
                EventTracker.onEvent("my_system_feedback", null);
                controller.openFeedback();
                break;
            case R.id.rl_setting_about :
                EventTracker.onEvent("my_system_aboutus", null);
                controller.openAbout();
                break;
            case R.id.ll_setting_logout :
                // Logout sends no analytics event. The dialog is shown before uploadWords and
                // stays up until showLoading(false) or close is called.
                showLoading(true);
                controller.uploadWords();
                break;
            default:
                break;
        }
    }

    @Override
    public void onStateChanged(BaseCallBack.State state) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes request and result codes from screens started here on to the presenter unchanged.
        controller.onActivityResult(requestCode,resultCode,data);
    }
}
