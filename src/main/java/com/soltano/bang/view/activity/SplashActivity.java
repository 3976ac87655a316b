/*
 * Launch screen that hands the start intent's extras to SplashController and, on the first resume
 * only, posts a SplashDelayRunnable to run after one second. The controller fills the screen
 * through the SplashView callbacks: content text, ad image and close. showAd swaps the splash
 * layout for the ad layout and starts the controller's countdown. onPause and later resumes are
 * passed to the controller, so the countdown can stop while the user is on the ad's page. A static
 * helper, clearDatabaseFiles, walks a file or folder, decrypts each file with AesCrypto and runs
 * the "$$"-separated SQL statements it contains through DBManager.
 */
package com.soltano.bang.view.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.soltano.bang.R;
import com.soltano.bang.model.db.DBManager;
import com.soltano.bang.presenter.KJApplication;
import com.soltano.bang.presenter.controller.SplashController;
import com.soltano.bang.presenter.manager.AppPreferences;
import com.soltano.bang.presenter.manager.ImageLoader;
import com.soltano.bang.presenter.util.AesCrypto;
import com.soltano.bang.presenter.util.FileUtils;
import com.soltano.bang.presenter.util.LogUtil;
import com.soltano.bang.presenter.util.SchemeRouter;
import com.soltano.bang.presenter.util.UiUtil;
import com.soltano.bang.presenter.viewcallback.BaseCallBack;
import com.soltano.bang.presenter.viewcallback.SplashView;
import com.soltano.bang.view.AppNavigator;
import com.soltano.rm.NavigationHelper;
import com.umeng.analytics.MobclickAgent;

import java.io.File;

/**
 * Splash screen. SplashController supplies the text, the ad image and the ad link through the
 * SplashView callbacks.
 */
public class SplashActivity extends BaseActivity implements View.OnClickListener, SplashView {
    /**
     * Package-private rather than private; this class reads and writes its startBundle and adUrl
     * fields directly.
     */
    SplashController controller;
    private TextView contentText;
    private ImageView backgroundImage;
    private RelativeLayout splashLayout;
    private RelativeLayout adLayout;

    private AppNavigator viewHelper;
    /**
     * Set to true on the first onResume and never cleared, so only that resume schedules the
     * delayed task.
     */
    private boolean adPosted;
    /**
     * Created during activity construction on the main thread, so posted tasks run on the main
     * looper.
     */
    private final Handler handler = new Handler();

    @Override
    public int getLayoutId() {
        return R.layout.activity_splash_screen;
    }

    @Override
    public void initView() {
        splashLayout=(RelativeLayout)findView(R.id.rl_splash);
        contentText = (TextView) findView(R.id.tv_splash_screen_content);
        backgroundImage = (ImageView) findView(R.id.iv_splash_screen_backgroud);
        adLayout=(RelativeLayout)findView(R.id.rl_splash_ad);
        // This analytics event is logged each time initView runs.
        MobclickAgent.onEvent(this, "index_tab_word");
    }

    @Override
    public String getPageName() {
        return getResources().getString(R.string.splash_screen);
    }

    @Override
    public void initListener() {
        contentText.setOnClickListener(this);
        backgroundImage.setOnClickListener(this);
    }

    @Override
    public void initData() {
        viewHelper=new AppNavigator(this);
        controller=new SplashController(this);
        controller.attachCallBack(this);
        controller.setView(viewHelper);
        // A tap anywhere on the content container goes to the controller's onContentClick instead
        // of this class's onClick.
        findView(R.id.ll_splash_screen_content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                  controller.onContentClick();
            }
        });
        Bundle bundle=getIntent().getExtras();
        // getExtras returns null when the intent carries no extras, so the controller may get a
        // null startBundle.
        controller.startBundle=bundle;
    }
    /**
     * Starts the countdown first, then hides the splash layout, shows the ad layout and only then
     * calls onAdShown, once the ad is visible.
     */
    final void showAd(){
        controller.startCountdown();
        splashLayout.setVisibility(View.GONE);
        adLayout.setVisibility(View.VISIBLE);
        controller.onAdShown();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Saves the current time in milliseconds as the log time on every resume, including
        // returns from the ad.
        AppPreferences.getInstance(KJApplication.getInstance()).setLogTime(System.currentTimeMillis());
        // Only the first resume posts the delayed task (1000 ms); onDestroy removes it. A later
        // resume (back from the ad's page) routes on at once through the controller.
        if (!adPosted) {
            adPosted = true;
            handler.postDelayed(new SplashDelayRunnable(this), 1000);
        } else {
            controller.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // 离开启动页（如点开广告）时停止倒计时，用户留在广告页
        controller.onPause();
    }

    /**
     * 实现数据的修改
     */
    public static void clearDatabaseFiles(String content) {
        LogUtil.debug("打印路劲"+content);
        // A null or empty path does nothing; a path that does not exist is skipped too.
        if (!TextUtils.isEmpty(content)) {
            File file = new File(content);
            if (file.exists()) {
                // Goes depth-first: each child path is cleared recursively before the directory
                // check below, so folders themselves are never read as SQL.
                if (file.isDirectory()) {
                    File[] files = file.listFiles();
                    for (int i=0; i<files.length; i++) {
                        LogUtil.debug("打印-222--"+files[i].getAbsolutePath());
                        clearDatabaseFiles(files[i].getAbsolutePath());
                    }
                }

                if (!file.isDirectory()) {
                    String sql = FileUtils.readFile(file.getAbsolutePath());
                    try {
                        // If decryption throws, the stack trace is printed and the file's raw text
                        // is used as the SQL.
                        sql = new AesCrypto().decrypt(sql);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The regex escapes both dollar signs, so it splits on the literal "$$"; for
                    // example "A$$B" gives ["A", "B"], which are run in that order.
                    String[] sqls = sql.split("\\$\\$");
                    LogUtil.debug("file"+file.getAbsolutePath());
                    for(int j=0; j<sqls.length; j++){
                        LogUtil.debug("content:"+sqls.length);
                        DBManager.execSQL(sqls[j]);
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_splash_screen_backgroud:
                // Sends the controller's adUrl to SchemeRouter with a new AppNavigator instead of
                // viewHelper. Leaving for the target page then pauses this activity, which stops
                // the countdown.
                SchemeRouter.dispatchUrl(new AppNavigator(this), controller.adUrl, null);
                break;
        }
    }

    @Override
    public void showAdImage(String number) {
        LogUtil.debug("设置广告图");
        // Passes `number` unchanged to the image loader as the source for the background image.
        ImageLoader.getInstance().displayImage(backgroundImage, number);
    }

    @Override
    public void showToast(String tip) {
        UiUtil.showToast(tip);
    }

    @Override
    public void onStateChanged(BaseCallBack.State state) {

    }

    @Override
    public void close() {
        finish();
    }

    @Override
    public void setContentText(String content) {
        contentText.setText(content);
    }

    @Override
    public void setStatus(int status) {

    }

    @Override
    protected void onDestroy() {
        // The callback is detached and every pending handler task is removed before
        // super.onDestroy, so the delayed task cannot run after destruction.
        controller.detachCallBack(this);
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
        // NavigationHelper is set up with the base context before any other lifecycle step, and
        // onBackPressed depends on it.
        NavigationHelper.initialize(newBase);
    }

    @Override
    public void onBackPressed() {
        // Does not call super, so back never finishes the activity here; NavigationHelper.back
        // decides what happens.
        NavigationHelper.back(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }
}
