/*
 * Screen that only supplies the report layout; its page name is null and its setup hooks do
 * nothing.
 */
package com.soltano.bang.view.activity;

import com.soltano.bang.R;

public class ReportPage extends BaseActivity {
    @Override
    public int getLayoutId() {
        return R.layout.activity_report;
    }

    @Override
    public void initView() {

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

    }
}
