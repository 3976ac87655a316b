/*
 * In-app browser page that hosts a WebView and loads the URL from the launching Intent with the
 * app's shared headers and cookie setup. Links to the app's own site reload in place with those
 * headers. Other http and https links load normally, and any other scheme goes to SchemeRouter,
 * where the same URL is handled once per second. A page's file chooser opens a bottom dialog, and
 * the camera or gallery result returns through onActivityResult to the pending filePathCallback. A
 * JavaScript bridge and BrowserSharePresenter drive the share button.
 */
package com.soltano.bang.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.soltano.bang.R;
import com.soltano.bang.model.UrlConstant;
import com.soltano.bang.presenter.KJApplication;
import com.soltano.bang.presenter.controller.BrowserSharePresenter;
import com.soltano.bang.presenter.manager.OkHttpClientManager;
import com.soltano.bang.presenter.util.FileUtils;
import com.soltano.bang.presenter.util.SchemeRouter;
import com.soltano.bang.presenter.util.UiUtil;
import com.soltano.bang.presenter.viewcallback.WebContentView;
import com.soltano.bang.view.AppNavigator;
import com.soltano.bang.view.custom.TitleBar;
import com.soltano.bang.view.dialog.BottomDialog;
import com.squareup.okhttp.Headers;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 应用内浏览器：extras URLKEY(地址)、title(标题)、SHARE(分享类型，缺省不显示分享按钮)
 */
public class BrowserActivity extends BaseActivity implements WebContentView {
    /**
     * These request codes let onActivityResult tell a camera result from a gallery result.
     */
    private static final int REQUEST_CAMERA = 1;
    private static final int REQUEST_GALLERY = 2;
    TitleBar titleBar;
    private WebView webView;
    private ProgressBar progressBar;
    BottomDialog bottomDialog;
    /**
     * Set by onShowFileChooser and answered once in onActivityResult, then cleared.
     */
    ValueCallback<Uri[]> filePathCallback;
    /** true：已选择拍照/相册，关闭对话框时保留filePathCallback */
    boolean reloading;
    /**
     * Each new non-web URL is compared with this value, and an identical one is not dispatched
     * again.
     */
    String lastUrl;
    /**
     * Set by openCamera and read back in onActivityResult for REQUEST_CAMERA.
     */
    private Uri photoUri;
    private String title;
    /**
     * -1 when the Intent has no SHARE extra; initData then hides the title bar's share button.
     */
    int shareType;
    private BrowserSharePresenter sharePresenter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_browser;
    }

    @Override
    public void initView() {
        titleBar = findView(R.id.browser_titlebar);
        webView = findView(R.id.wv_browser_content);
        progressBar = findView(R.id.pb_browser_progress);
        progressBar.setMax(100);
        WebSettings settings = webView.getSettings();
        settings.setDomStorageEnabled(true);
        settings.setJavaScriptEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Appends the app's own agent string to the WebView default, separated by a space.
        settings.setUserAgentString(settings.getUserAgentString() + " " + KJApplication.getInstance().getUserAgent());
        bottomDialog = new BottomDialog(this, 0, new BrowserBottomDialogListener(this));
    }

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public void initListener() {
        webView.setWebViewClient(new BrowserWebViewClient(this));
        webView.setWebChromeClient(new BrowserChromeClient());
        // Exposes JsBridge to page scripts as window.android. Only methods annotated with
        // @JavascriptInterface can be called.
        webView.addJavascriptInterface(new JsBridge(this), "android");
        bottomDialog.setOnCancelListener(new BrowserCancelListener(this));
        bottomDialog.setOnDismissListener(new BrowserDismissListener(this));
    }

    @Override
    public void initData() {
        // When the title extra is missing, onReceivedTitle fills the title bar from the page.
        title = getIntent().getStringExtra("title");
        shareType = getIntent().getIntExtra("SHARE", -1);
        titleBar.setupWithIcon(true, title, R.mipmap.soltano_share, new BrowserTitleBarListener(this));
        if (shareType == -1) {
            titleBar.hideFunction();
        }
        sharePresenter = new BrowserSharePresenter();
        // The presenter receives the Intent extras, is attached to this view, and then gets a
        // navigator for opening pages.
        sharePresenter.saveState(getIntent().getExtras());
        sharePresenter.attach(this);
        sharePresenter.setView(new AppNavigator(this));
        // A missing URLKEY extra leaves the WebView blank, because loadUrl returns early on empty
        // input.
        loadUrl(getIntent().getStringExtra("URLKEY"));
    }

    @Override
    public void loadUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // Runs before webView.loadUrl, so the cookie setup for this url comes before the request.
        OkHttpClientManager.getInstance().setCookie(this, url);
        // Extra headers apply only to this request, not to sub-resources or to navigations the
        // WebView makes itself.
        webView.loadUrl(url, getHeaderMap());
    }

    private Map<String, String> getHeaderMap() {
        Map<String, String> header = new HashMap<>();
        Headers headers = KJApplication.getInstance().getHeaders();
        // Headers.get returns a single value per name, so a repeated header becomes one map entry.
        for (String key : headers.names()) {
            header.put(key, headers.get(key));
        }
        return header;
    }

    public static boolean isHomeSite(String url) {
        Uri homeUri = Uri.parse(UrlConstant.DOMAIM);
        Uri target = Uri.parse(url);
        // The host is compared without regard to case and the scheme exactly, while port and path
        // are ignored. An https link to an http home host does not match, and a URL with no host
        // never matches.
        return homeUri.getHost() != null && homeUri.getHost().equalsIgnoreCase(target.getHost())
                && TextUtils.equals(homeUri.getScheme(), target.getScheme());
    }

    /**
     * 标题栏分享按钮；分享内容（USER_SHARE）由分享模块提供
     */
    void triggerShare() {
        sharePresenter.share();
    }

    @Override
    public WebView getWebView() {
        return webView;
    }

    @Override
    public Resources getAppResources() {
        return getResources();
    }

    @Override
    public Activity getHostActivity() {
        return this;
    }

    @Override
    public void showTitle(String pageTitle) {
        titleBar.setTitle(pageTitle);
    }

    @Override
    public void showToast(String msg) {
        UiUtil.showToast(msg);
    }

    void openCamera() {
        // 照片写到photoUri，相机的结果里不带数据
        File photo = new File(FileUtils.getCacheDirPath(this) + "/imagecache/browser_photo.jpg");
        // Creates the imagecache folder first so the camera can write there. Every capture reuses
        // the same file name and overwrites the previous photo.
        photo.getParentFile().mkdirs();
        photoUri = Uri.fromFile(photo);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    void openGallery() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(intent, REQUEST_GALLERY);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (filePathCallback != null) {
            // Cancel or failure gives null. A camera result uses photoUri, and a gallery result
            // uses the returned data Uri; a gallery RESULT_OK with null data also gives null.
            Uri uri = resultCode != RESULT_OK ? null : requestCode == REQUEST_CAMERA ? photoUri : data != null ? data.getData() : null;
            // null rather than an empty array signals that nothing was chosen. Clearing the field
            // ensures the callback is answered only once.
            filePathCallback.onReceiveValue(uri == null ? null : new Uri[]{uri});
            filePathCallback = null;
        }
        // reloading is reset on every result, even when no callback was pending.
        reloading = false;
    }

    @Override
    public void onBackPressed() {
        // Back steps through the WebView history first and leaves the page only when there is
        // none.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        webView.destroy();
        super.onDestroy();
    }

    /**
     * Sharing callback pair: a plain trigger and one carrying title, text, image URL and link.
     */
    public interface ShareListener {
        void onShare();

        void onShareInfo(String title, String content, String imageUrl, String url);
    }

    static class BrowserWebViewClient extends WebViewClient {
        final BrowserActivity activity;

        BrowserWebViewClient(BrowserActivity activity) {
            this.activity = activity;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Empty URLs fall back to the default handling.
            if (TextUtils.isEmpty(url)) {
                return super.shouldOverrideUrlLoading(view, url);
            }
            if (url.startsWith("http://") || url.startsWith("https://")) {
                if (!isHomeSite(url)) {
                    // Links to other sites return false, so the WebView loads them itself without
                    // the app's headers.
                    return false;
                }
                // Links to the app's own site go through loadUrl so the cookie setup and app
                // headers apply. Returning true cancels the WebView's own load.
                activity.loadUrl(url);
                return true;
            }
            // 其它协议交给SchemeRouter，1秒内同一地址只处理一次
            if (activity.lastUrl == null || !activity.lastUrl.equals(url)) {
                activity.lastUrl = url;
                // WebViewClient callbacks run on the UI thread, so this Handler posts to the main
                // looper. The runnable is posted before the URL is dispatched.
                new Handler().postDelayed(new BrowserClearCallbackRunnable(this), 1000);
                SchemeRouter.dispatchUrl(new AppNavigator(activity), url, new BrowserCallbackListener(activity));
            }
            // Non-web schemes are always consumed, including repeats that are skipped.
            return true;
        }
    }

    /**
     * Inner class, so it reaches progressBar, title, titleBar, filePathCallback and bottomDialog
     * directly.
     */
    class BrowserChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            progressBar.setProgress(newProgress);
            // The bar hides at 100 and shows again for any lower value, as when the next page
            // starts loading.
            progressBar.setVisibility(newProgress >= 100 ? android.view.View.GONE : android.view.View.VISIBLE);
        }

        @Override
        public void onReceivedTitle(WebView view, String pageTitle) {
            super.onReceivedTitle(view, pageTitle);
            // The page title is used only when the Intent supplied no title.
            if (TextUtils.isEmpty(title)) {
                titleBar.setTitle(pageTitle);
            }
        }

        @Override
        public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> callback, FileChooserParams params) {
            // Returning true means this activity must answer the callback. The dialog's camera or
            // gallery choice leads to onActivityResult, which does so.
            filePathCallback = callback;
            bottomDialog.show();
            return true;
        }
    }

    /**
     * Object exposed to page scripts, whose only callable method is setShareState.
     */
    static class JsBridge {
        final BrowserActivity activity;

        JsBridge(BrowserActivity activity) {
            this.activity = activity;
        }

        /**
         * 页面回传：正整数隐藏分享按钮，否则显示
         */
        @JavascriptInterface
        public void setShareState(String result) {
            // Bridge calls arrive on a WebView background thread, so the title bar update is
            // posted to the UI thread.
            activity.runOnUiThread(new BrowserResultRunnable(this, result));
        }
    }
}
