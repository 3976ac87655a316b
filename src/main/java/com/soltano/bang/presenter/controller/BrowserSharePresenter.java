package com.soltano.bang.presenter.controller;

import android.app.Activity;
import android.os.Bundle;

import com.soltano.bang.R;
import com.soltano.bang.presenter.viewcallback.BaseCallBack;
import com.soltano.bang.presenter.viewcallback.WebContentView;

/**
 * 浏览器页分享：按页面参数SHARE的类型取分享内容后打开分享（流程同WordSharePresenter）
 */
public class BrowserSharePresenter extends WordSharePresenter {
    private WebContentView contentView;
    private String url;
    private String title;
    private int shareType = -1;

    /**
     * 保存页面参数：URLKEY 地址、title 标题、SHARE 分享类型（缺省-1）
     */
    public void saveState(Bundle bundle) {
        if (bundle != null) {
            url = bundle.getString("URLKEY");
            title = bundle.getString("title");
            shareType = bundle.getInt("SHARE", -1);
        }
    }

    /**
     * 用保存的参数打开页面，参数随后清空
     */
    public void clearState() {
        contentView.showTitle(title);
        if (url != null) {
            contentView.loadUrl(url);
        }
        url = null;
        title = null;
    }

    @Override
    public void attach(BaseCallBack callBack) {
        contentView = (WebContentView) callBack;
        attachCallBack(callBack);
    }

    public void share() {
        setRequestCode(shareType);
    }

    @Override
    Activity getHostActivity() {
        return contentView.getHostActivity();
    }

    @Override
    public void netError(int... codes) {
        contentView.showToast(view.getString(R.string.net_error));
    }
}
