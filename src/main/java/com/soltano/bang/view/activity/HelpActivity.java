/*
 * Help page about attending courses through the web version. Its single tap target records a
 * course_scan event and opens the capture screen. The bundle it passes holds CourseFragment.TAG
 * under the key CaptureActivity.TAG. The title is set up in initData with a back-capable title
 * bar.
 */
package com.soltano.bang.view.activity;

import android.os.Bundle;
import android.view.View;

import com.soltano.bang.R;
import com.soltano.bang.presenter.analytics.EventTracker;
import com.soltano.bang.view.AppNavigator;
import com.soltano.bang.view.custom.TitleBar;
import com.soltano.bang.view.fragment.CourseFragment;

/**
 * 如何听课页面
 */

public class HelpActivity extends BaseActivity implements View.OnClickListener {
    private TitleBar titleBar;

    @Override
    public int getLayoutId() {
        return R.layout.activity_help;
    }

    @Override
    public void initView() {
        titleBar = (TitleBar) findView(R.id.tb_help);
        // The click listener is attached here in initView, so initListener has nothing left to do.
        findViewById(R.id.tv_san).setOnClickListener(this);
    }

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {
        titleBar.setup(true, "网页版听课帮助",
                TitleBar.FUNCTION_TYPE.FUNCTION_GONE, "",
                new HelpTitleListener(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_san:
                //扫描页面埋点
                EventTracker.trackEvent("course_scan", null);
                Bundle bundle = new Bundle();
                bundle.putString(CaptureActivity.TAG, CourseFragment.TAG);
                new AppNavigator(this).startCaptureActivity(bundle);
                break;
        }
    }

}
