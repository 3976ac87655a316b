/*
 * Shows the app's About page: the installed version name, the logo, and a set of tappable rows,
 * with the intro and update-check taps handed to an AboutController. initView finds the views and
 * builds the UpdateDialog. initListener wires the clicks and the dialog listener. initData creates
 * the controller and gives it an AppNavigator and this activity as its view callback. initListener
 * reads loadingDialog, so initView must run before it.
 */
package com.soltano.bang.view.activity;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltano.bang.R;
import com.soltano.bang.presenter.controller.AboutController;
import com.soltano.bang.presenter.manager.ImageLoader;
import com.soltano.bang.presenter.util.UiUtil;
import com.soltano.bang.presenter.viewcallback.BaseCallBack;
import com.soltano.bang.presenter.viewcallback.AboutView;
import com.soltano.bang.view.AppNavigator;
import com.soltano.bang.view.custom.TitleBar;
import com.soltano.bang.view.dialog.UpdateDialog;

public class AboutActivity extends BaseActivity implements View.OnClickListener, AboutView {
    private TextView introText;
    private TextView checkUpdateText;
    private TextView qrCodeText;
    private TextView followWeiboText, weichatText;
    private TextView versionText;

    private TitleBar titleBar;
    private ImageView logoImage;

    /**
     * Created in initData; onClick calls it, so a click handled before initData would hit a null
     * reference.
     */
    AboutController presenter;
    UpdateDialog loadingDialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    public void initView() {
        introText = (TextView) findView(R.id.tv_about_intro);
        checkUpdateText = (TextView) findView(R.id.tv_about_checkupdate);
        qrCodeText = (TextView) findView(R.id.tv_about_qrcode);
        followWeiboText = (TextView) findView(R.id.tv_about_follow_weibo);
        versionText = (TextView) findView(R.id.tv_about_version);
        weichatText = (TextView) findView(R.id.tv_about_weichat);
        titleBar = (TitleBar) findView(R.id.titlebar);
        logoImage = (ImageView) findView(R.id.iv_about_logo);

        // One dialog is reused for every loading phase; setLoading only shows it, retitles it and
        // dismisses it.
        loadingDialog = new UpdateDialog(this);
        loadingDialog.setTitleText("提示");
        ImageLoader.getInstance().displayImage(logoImage, R.mipmap.ic_launcher, 8, 0);
        PackageManager pm = getPackageManager();
        String version = "";
        // versionName is read from the package manager for this app's own package. If the lookup
        // throws NameNotFoundException, the version stays the empty string and the version row
        // shows blank.
        try {
            PackageInfo pi = pm.getPackageInfo(getPackageName(), 0);
            version = pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        versionText.setText(version);

    }

    @Override
    public String getPageName() {
        return "我的/设置页/关于我们";
    }

    @Override
    public void initListener() {
        qrCodeText.setOnClickListener(this);
        checkUpdateText.setOnClickListener(this);
        introText.setOnClickListener(this);
        followWeiboText.setOnClickListener(this);
        weichatText.setOnClickListener(this);
        titleBar.setup(true, getString(R.string.about_title_string), TitleBar.FUNCTION_TYPE.FUNCTION_GONE, "", new TitleBar.TitleBarListener() {
            @Override
            public void onFunctionClick() {

            }

            @Override
            public void onBackClick() {
                onBackPressed();
            }
        });
        // Dialog callbacks go to an AboutDialogListener built around this activity.
        loadingDialog.setListener(new AboutDialogListener(this));
    }

    @Override
    public void initData() {
        presenter = new AboutController();
        presenter.setView(new AppNavigator(this));
        presenter.attachView(this);


    }

    @Override
    public void showToast(String text) {
        UiUtil.showToast(text);
    }

    @Override
    public void onCheckUpdateDone() {

    }

    @Override
    public void setLoading(boolean isLoading, String info) {
        if (loadingDialog != null) {
            if (isLoading) {
                loadingDialog.show();
                loadingDialog.setTitleText(info);
            } else {
                loadingDialog.dismiss();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Only the intro and check-update rows reach the controller. Taps on the other three rows
        // registered in initListener fall to default and do nothing here.
        switch (v.getId()) {
            case R.id.tv_about_intro://软件介绍
                presenter.openIntro();
                break;
            case R.id.tv_about_checkupdate://检查更新
                presenter.checkUpdate();
                break;
            default:
        }

    }

    @Override
    public void onStateChanged(BaseCallBack.State status) {

    }
}
