/*
 * Shows web content in a WebView on behalf of a share presenter. initViews configures the WebView
 * and finds views, bindListeners attaches the clients and the title bar, and initData creates the
 * presenter, which then drives loading through loadUrl. Home-site http(s) links are reloaded with
 * the app's cookies and headers, other http(s) links load normally, and any other scheme is handed
 * to SchemeRouter, with currentUrl suppressing repeats of the same URL for about one second. The
 * lifecycle callbacks pause, resume and destroy the WebView along with the fragment.
 */
package com.soltano.bang.view.fragment;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.soltano.bang.R;
import com.soltano.bang.presenter.KJApplication;
import com.soltano.bang.presenter.controller.BrowserSharePresenter;
import com.soltano.bang.presenter.manager.OkHttpClientManager;
import com.soltano.bang.presenter.util.LogUtil;
import com.soltano.bang.presenter.util.SchemeRouter;
import com.soltano.bang.presenter.util.UiUtil;
import com.soltano.bang.presenter.viewcallback.BaseCallBack;
import com.soltano.bang.presenter.viewcallback.WebContentView;
import com.soltano.bang.view.AppNavigator;
import com.soltano.bang.view.activity.BrowserActivity;
import com.soltano.bang.view.custom.TitleBar;
import com.squareup.okhttp.Headers;

import java.util.HashMap;
import java.util.Map;

public class BrowserFragment extends BaseFragment implements WebContentView {
    public static String TAG = BrowserFragment.class.getSimpleName();
    private String title;
    private String shareUrl;
    private WebView webView = null;
    private ProgressBar progressBar = null;
    /**
     * Package-visible so BrowserTitleBarListener can ask it to share.
     */
    BrowserSharePresenter presenter = null;
    /**
     * Package-visible so BrowserChromeClient can push page titles into it.
     */
    TitleBar titleBar = null;
    private BrowserActivity.ShareListener shareListener = null;
    /**
     * Last non-http URL routed to SchemeRouter; ClearRedirectRunnable resets it to null one second
     * later, which lets the same URL be dispatched again.
     */
    String currentUrl = null;
    private boolean redirecting = false;


    @Override
    public View createView() {
        return View.inflate(getActivity(), R.layout.fragment_browser,null);
    }

    @Override
    public void initViews() {
        webView = (WebView) findView(R.id.wv_browser_content);
        progressBar = (ProgressBar) findView(R.id.pb_browser_progress);
        progressBar.setMax(100);
        WebSettings settings = webView.getSettings();
        settings.setDomStorageEnabled(true);
        settings.setJavaScriptEnabled(true);
        // Each load goes to the network instead of the WebView cache.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        titleBar = (TitleBar) findView(R.id.browser_titlebar);
        shareListener = new BrowserActivityCallback(this);
    }

    @Override
    public void bindListeners() {
        webView.setWebViewClient(new BrowserWebViewClient());
        webView.setWebChromeClient(new BrowserChromeClient(this));
        titleBar.setupWithIcon(true, "", R.mipmap.soltano_share, new BrowserTitleBarListener(this));
        titleBar.hideBack();
    }

    @Override
    public void initData() {
        presenter = new BrowserSharePresenter();
        // The presenter receives the arguments before it is attached to this view and given a
        // navigator, and clearState is called only after both; keep this order when changing the
        // setup.
        presenter.saveState(getArguments());
        presenter.attach(this);
        presenter.setView(new AppNavigator(getContext()));
        presenter.clearState();
        title = getActivity().getIntent().getStringExtra("title");
        // The title bar is shown unless the arguments set ISSHOW_TITLE to false; getArguments()
        // must be non-null here, because it is also handed to saveState above.
        if (getArguments().getBoolean("ISSHOW_TITLE", true)) {
            titleBar.setVisibility(View.VISIBLE);
        } else {
            titleBar.setVisibility(View.GONE);
        }
    }

    @Override
    public String getTitle() {
        return title;
    }


    @Override
    public void loadUrl(String url) {
        // Cookies for this URL are set through OkHttpClientManager before the request starts.
        OkHttpClientManager.getInstance().setCookie(getContext(), url);
        // The app's OkHttp headers are copied name by name into a plain map, the form
        // WebView.loadUrl accepts; Headers.get returns the last value for a name, so a repeated
        // name keeps only one value.
        Map<String, String> header = new HashMap<>();
        Headers headers = KJApplication.getInstance().getHeaders();
        for (String keys : headers.names()) {
            header.put(keys, headers.get(keys));
        }
        // Appends the app's user agent to whatever the WebView currently reports, and each call
        // appends again.
        webView.getSettings().setUserAgentString(webView.getSettings().getUserAgentString() + " " + KJApplication.getInstance().getUserAgent());
        webView.loadUrl(url, header);

    }

    @Override
    public void showTitle(String title) {
        titleBar.setTitle(title);
    }

    @Override
    public void showToast(String msg) {
        UiUtil.showToast(msg);
    }

    @Override
    public Activity getHostActivity() {
        return getActivity();
    }

    @Override
    public Resources getAppResources() {
        return getResources();
    }

    @Override
    public WebView getWebView() {
        return webView;
    }

    @Override
    public void onStateChanged(BaseCallBack.State state) {

    }


    @Override
    public void onResume() {
        super.onResume();
        // webView is null until initViews runs, so each lifecycle callback checks it first.
        if(webView != null){
            webView.onResume();
            // resumeTimers and pauseTimers act on every WebView in the process, not just this one.
            webView.resumeTimers();
        }
    }

    @Override
    public void onDestroy() {
        if (webView != null) {
            // The WebView is destroyed before the base class finishes its own teardown.
            webView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (webView != null) {
            webView.onPause();
            webView.pauseTimers();
            webView.stopLoading();
        }
    }

    /**
     * Decides for each URL whether the WebView loads it itself, reloads it with the app's headers,
     * or routes it into the app.
     */
    class BrowserWebViewClient extends WebViewClient {
        private BrowserWebViewClient() {
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            LogUtil.debug("shouldOverrideUrl" + url);
            // A null or empty URL falls back to the default handling.
            if (url == null || url.equals("")) {
                return super.shouldOverrideUrlLoading(view, url);
            }
            if (url.startsWith("http://") || url.startsWith("https://")) {
                // 应用的请求头与cookie只带给本站，其它站点由WebView自己打开
                if (!BrowserActivity.isHomeSite(url)) {
                    // Returning false lets the WebView load other sites itself, without the app's
                    // cookies or headers.
                    return false;
                }
                OkHttpClientManager.getInstance().setCookie(getContext(), url);
                Map<String, String> header = new HashMap<>();
                Headers headers = KJApplication.getInstance().getHeaders();
                for (String keys : headers.names()) {
                    header.put(keys, headers.get(keys));
                }
                // The page is loaded by hand with the headers, and returning true keeps the
                // WebView from loading the same URL a second time without them.
                view.loadUrl(url, header);
                return true;
            }//打开
            // For other schemes, dispatch happens only when the URL differs from the last one; for
            // example, the same URL arriving twice within a second is routed once, because
            // ClearRedirectRunnable clears currentUrl after 1000 ms.
            if (currentUrl == null || !currentUrl.equals(url)) {
                currentUrl = url;
                // The Handler binds to the looper of the calling thread, which is the UI thread
                // for WebViewClient callbacks.
                Handler handler = new Handler();
                handler.postDelayed(new ClearRedirectRunnable(BrowserFragment.this), 1000);
                SchemeRouter.dispatchUrl(new AppNavigator(getContext()), url, shareListener);
            }
            // Returns true even for a repeat, so the WebView never tries to load a custom scheme
            // itself.
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            LogUtil.debug("onPageStartedurl" + url);
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // JavaScript is switched on again after every page, matching the setting from
            // initViews.
            view.getSettings().setJavaScriptEnabled(true);
            super.onPageFinished(view, url);
        }
    }


    public interface BrowserCallback {
        void onBack();

        void onShare(String title, String desc, String shareUrl, String shareImage);
    }

}
