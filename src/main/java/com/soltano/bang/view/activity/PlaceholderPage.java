/*
 * Empty screen with layout id 0 and a null page name, whose setup hooks are all left blank.
 */
package com.soltano.bang.view.activity;

public class PlaceholderPage extends BaseActivity {
    @Override
    public int getLayoutId() {
        return 0;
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
