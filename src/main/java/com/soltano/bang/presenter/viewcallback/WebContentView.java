/*
 * Web page view exposing its WebView, app Resources and host Activity, and accepting a URL to load
 * and a title.
 */
package com.soltano.bang.presenter.viewcallback;

import android.app.Activity;
import android.content.res.Resources;
import android.webkit.WebView;

public interface WebContentView extends BaseCallBack {

    WebView getWebView();

    Resources getAppResources();

    Activity getHostActivity();

    void loadUrl(String url);

    void showTitle(String title);
}
