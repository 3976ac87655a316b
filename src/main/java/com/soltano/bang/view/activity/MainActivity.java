/*
 * Hosts the app's four bottom tabs and swaps one fragment per tab into a shared container. It also
 * serves a main presenter, which it drives through the view callbacks for the update dialog, APK
 * download, ad dialog and tab selection. On creation the presenter is attached and fed the launch
 * intent. The tab named by the intent is then shown, and any "url" extra is routed through
 * SchemeRouter. Tab state lives in currentFragment, currentTag and the two indicator lists. Those
 * lists must stay in TAB_ constant order. The Mine tab needs a login, so selectTab and
 * onActivityResult work together through request code 1.
 */
package com.soltano.bang.view.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.soltano.bang.R;
import com.soltano.bang.presenter.KJApplication;
import com.soltano.bang.presenter.analytics.EventTracker;
import com.soltano.bang.presenter.controller.MainPresenter;
import com.soltano.bang.presenter.manager.AppPreferences;
import com.soltano.bang.presenter.manager.EventBusManager;
import com.soltano.bang.presenter.manager.LoginManager;
import com.soltano.bang.presenter.manager.OkHttpClientManager;
import com.soltano.bang.presenter.util.CommonUtils;
import com.soltano.bang.presenter.util.DateUtil;
import com.soltano.bang.presenter.util.LogUtil;
import com.soltano.bang.presenter.util.SchemeRouter;
import com.soltano.bang.presenter.util.UiUtil;
import com.soltano.bang.presenter.viewcallback.BaseCallBack;
import com.soltano.bang.presenter.viewcallback.MainView;
import com.soltano.bang.view.AppNavigator;
import com.soltano.bang.view.dialog.MainAdvDialog;
import com.soltano.bang.view.dialog.UpdateDialog;
import com.soltano.bang.view.fragment.BackHandledFragment;
import com.soltano.bang.view.fragment.BaseFragment;
import com.soltano.bang.view.fragment.CourseFragment;
import com.soltano.bang.view.fragment.FindFragment;
import com.soltano.bang.view.fragment.FragmentFactory;
import com.soltano.bang.view.fragment.HomeFragment;
import com.soltano.bang.view.fragment.MineFragment;
import com.soltano.bang.view.listener.BackHandledInterface;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 主Activity
 */
public class MainActivity extends BaseActivity implements View.OnClickListener, MainView, BackHandledInterface {
    public static final String TAG = MainActivity.class.getSimpleName();

    /**
     * Sent as the EXTRA_STATE extra, this value makes onNewIntent open the login screen before
     * selecting a tab.
     */
    public static final int STATE_CLEAR_TAB = -10000;
    public static final String EXTRA_STATE = "state";

    /**
     * These tab indexes double as positions in indicatorLayouts and indicatorTexts, so they must
     * match the order used in initIndicators.
     */
    public static final int TAB_HOME = 0;
    public static final int TAB_COURSE = 1;
    public static final int TAB_FIND = 2;
    public static final int TAB_MINE = 3;

    UpdateDialog progressDialog;
    AppNavigator navigator;
    boolean isDownloading;
    File downloadDir;
    String downloadUrl;
    MainAdvDialog advDialog;
    /**
     * This is the fragment that gets the first chance to consume a back press, as registered
     * through setSelectedFragment.
     */
    private BackHandledFragment fragmentCallback;

    private List<RelativeLayout> indicatorLayouts = new ArrayList<>();
    MainPresenter controller = null;
    private List<TextView> indicatorTexts = new ArrayList<>();
    private Fragment currentFragment = null;
    private boolean stateRestored = false;
    private String currentTag = "";
    /**
     * The first back press with an empty back stack sets this flag, and a second press while it is
     * true finishes the activity.
     */
    boolean exitPending = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Drop the saved fragment state so the fragments are not restored by the system
        if (savedInstanceState != null) {
            // The saved fragment state is cleared before super.onCreate, so the support fragment
            // manager has nothing to recreate. The tab fragments are then rebuilt by showFragment
            // rather than being restored hidden or overlapping.
            savedInstanceState.putParcelable("android:fragments", null);
            stateRestored = true;
        }
        // While this activity exists the flag stays false, and onDestroy sets it back to true.
        KJApplication.showSplashOnPush = false;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void initView() {
        initIndicators();
    }

    //初始化底部tab
    private void initIndicators() {
        RelativeLayout rlSearch = (RelativeLayout) findView(R.id.rl_indicator_word);
        RelativeLayout rlNews = (RelativeLayout) findView(R.id.rl_indicator_do_exercises);
        RelativeLayout rlMessage = (RelativeLayout) findView(R.id.rl_indicator_play);
        RelativeLayout rlMe = (RelativeLayout) findView(R.id.rl_indicator_mine);
        // The add order must follow TAB_HOME, TAB_COURSE, TAB_FIND, TAB_MINE, because selectTab
        // and updateIndicators look views up by tab index.
        indicatorLayouts.add(rlSearch);
        indicatorLayouts.add(rlNews);
        indicatorLayouts.add(rlMessage);
        indicatorLayouts.add(rlMe);
        rlSearch.setOnClickListener(this);
        rlNews.setOnClickListener(this);
        rlMessage.setOnClickListener(this);
        rlMe.setOnClickListener(this);

        TextView tvSearch = (TextView) findView(R.id.tv_indicator_word);
        TextView tvNews = (TextView) findView(R.id.tv_indicator_problem);
        TextView tvMessage = (TextView) findView(R.id.tv_indicator_play);
        TextView tvMe = (TextView) findView(R.id.tv_indicator_mine);
        indicatorTexts.add(tvSearch);
        indicatorTexts.add(tvNews);
        indicatorTexts.add(tvMessage);
        indicatorTexts.add(tvMe);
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
        navigator = new AppNavigator(this);
        controller = new MainPresenter();
        // The presenter is attached and given the navigator before applyIntent, so whatever it
        // does with the launch intent can already call back into this view.
        controller.attachView(this);
        controller.setView(navigator);
        controller.applyIntent(getIntent());
        progressDialog = new UpdateDialog(this);
        progressDialog.setTitleText("提示");
        progressDialog.setOnKeyListener(new MainKeyListener(this));
        progressDialog.setListener(new MainUpdateDialogListener(this));
        // The starting tab comes from an int extra keyed by TAG, the class's simple name, and
        // defaults to home. Any value outside 0 to 3 matches no case in selectTab, so no tab is
        // shown.
        selectTab(getIntent().getIntExtra(TAG, TAB_HOME));
        handleIntentUrl();
        controller.dismiss();
    }

    //处理Intent中传入的url
    private void handleIntentUrl() {
        String url = getIntent().getStringExtra("url");
        if (!TextUtils.isEmpty(url)) {
            // Any non-empty "url" extra is dispatched through the navigator after the tab is
            // shown, so the routed page opens on top of the main screen.
            SchemeRouter.dispatchUrl(navigator, url, null);
        }
    }

    //显示应该显示的Fragment
    public void showFragment(String tag, int parentId) {
        // This returns early if the activity is already finishing, so no transaction is started.
        if (isFinishing()) {
            return;
        }
        BaseFragment fragment = (BaseFragment) getSupportFragmentManager().findFragmentByTag(tag);
        if (fragment == null) {
            // When no fragment with this tag exists yet, one is built by FragmentFactory. It is
            // added to the container and the current fragment is hidden in the same transaction.
            // commitAllowingStateLoss lets this run even after the state has been saved.
            fragment = FragmentFactory.createFragment(tag);
            if (fragment != null) {
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.add(parentId, fragment, tag);
                if (currentFragment != null) {
                    transaction.hide(currentFragment);
                }
                transaction.commitAllowingStateLoss();
                currentFragment = fragment;
            } else {
                // An unknown tag, for which the factory returns null, is treated as a programming
                // error rather than being ignored.
                throw new NullPointerException("you should create ax new Fragment by Tag" + tag);
            }
        } else {
            // Selecting the tab that is already current does nothing. Otherwise the found fragment
            // is added if it is not attached yet, or shown if it is, and the previous one is
            // hidden.
            if (currentFragment != fragment) {
                if (!fragment.isAdded()) { // 先判断是否被add过
                    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                    if (currentFragment != null) {
                        transaction.hide(currentFragment);
                    }
                    transaction.add(parentId, fragment, tag);
                    transaction.commitAllowingStateLoss();
                    currentFragment = fragment;
                } else {
                    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                    if (currentFragment != null) {
                        transaction.hide(currentFragment);
                    }
                    transaction.hide(fragment);
                    transaction.show(fragment).commitAllowingStateLoss();
                    currentFragment = fragment;
                }
            }
        }
    }

    @Override
    public void showLoading(boolean show, String message) {
        if (progressDialog != null) {
            if (show) {
                // The update dialog opens either when the presenter reports a mandatory update or
                // when the stored time falls on a different day from now. The time is then stored
                // again, so an optional prompt appears at most once per day. For example, if the
                // dialog was last shown yesterday it appears, but if it was already shown earlier
                // today and the update is optional, the request is skipped.
                if (controller.isMustUpdate() || !DateUtil.isSameDay(System.currentTimeMillis(), AppPreferences.getInstance(KJApplication.getInstance()).getCurrentTime())) {
                    progressDialog.show();
                    progressDialog.setTitleText(message);
                    AppPreferences.getInstance(KJApplication.getInstance()).setCurrentTime(System.currentTimeMillis());
                }
            } else {
                progressDialog.dismiss();
            }
        }
    }

    @Override
    public void finishPage() {
        finish();
    }

    @Override
    public void showToast(String msg) {
        UiUtil.showToast(msg);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStateChanged(BaseCallBack.State state) {

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A clear-tab request opens the login screen with request code -1, which onActivityResult
        // does not handle. The tab from the new intent is then selected as well.
        if (intent.getIntExtra(EXTRA_STATE, 0) == STATE_CLEAR_TAB) {
            navigator.startLoginForResult(-1);
        }

        selectTab(intent.getIntExtra(TAG, TAB_HOME));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_indicator_word:
                selectTab(TAB_HOME);
                break;
            case R.id.rl_indicator_do_exercises:
                selectTab(TAB_COURSE);
                break;
            case R.id.rl_indicator_play:
                selectTab(TAB_FIND);
                break;
            case R.id.rl_indicator_mine:
                selectTab(TAB_MINE);
                break;
        }
    }

    //选择Tab
    private void selectTab(int index) {
        // Each case logs an event, shows the tab's fragment, records its tag and colours its own
        // indicator green. It then calls updateIndicators to grey out the others.
        switch (index) {
            case TAB_HOME:
                EventTracker.onEvent("index_tab_special", null);
                showFragment(HomeFragment.TAG, R.id.fragment_container);
                currentTag = HomeFragment.TAG;

                indicatorTexts.get(0).setCompoundDrawablesWithIntrinsicBounds(null,
                        ContextCompat.getDrawable(MainActivity.this, R.mipmap.soltano_home_color), null, null);
                indicatorTexts.get(0).setTextColor(ContextCompat.getColor(MainActivity.this, R.color.green_6aa55c));
                updateIndicators(TAB_HOME);
                break;
            case TAB_COURSE:
                EventTracker.onEvent("index_tab_course", null);
                showFragment(CourseFragment.TAG, R.id.fragment_container);
                currentTag = CourseFragment.TAG;

                indicatorTexts.get(1).setCompoundDrawablesWithIntrinsicBounds(null,
                        ContextCompat.getDrawable(MainActivity.this, R.mipmap.soltano_course_icon_green), null, null);
                indicatorTexts.get(1).setTextColor(ContextCompat.getColor(MainActivity.this, R.color.green_6aa55c));
                updateIndicators(TAB_COURSE);
                break;
            case TAB_FIND:
                EventTracker.onEvent("index_tab_find", null);
                showFragment(FindFragment.TAG, R.id.fragment_container);
                currentTag = FindFragment.TAG;
                indicatorTexts.get(2).setCompoundDrawablesWithIntrinsicBounds(null,
                        ContextCompat.getDrawable(MainActivity.this, R.mipmap.soltano_discovery_icon), null, null);
                indicatorTexts.get(2).setTextColor(ContextCompat.getColor(MainActivity.this, R.color.green_6aa55c));
                updateIndicators(TAB_FIND);
                break;
            case TAB_MINE:
                // The Mine tab opens only when the user is logged in. Otherwise the login screen
                // starts with request code 1, and onActivityResult later picks the Mine or Home
                // tab from the result.
                if (LoginManager.getInstance().isLoggedIn()) {
                    EventTracker.onEvent("index_tab_my", null);
                    showFragment(MineFragment.TAG, R.id.fragment_container);
                    currentTag = MineFragment.TAG;
                    indicatorTexts.get(3).setCompoundDrawablesWithIntrinsicBounds(null,
                            ContextCompat.getDrawable(MainActivity.this, R.mipmap.soltano_mine_color), null, null);
                    indicatorTexts.get(3).setTextColor(ContextCompat.getColor(MainActivity.this, R.color.green_6aa55c));
                    updateIndicators(TAB_MINE);

                    // After the Mine tab is shown, a Message with what set to 1102 is posted on
                    // the event bus for any subscribers.
                    Message msg = Message.obtain();
                    msg.what = 1102;
                    EventBusManager.getInstance().post(msg);
                } else {
                    navigator.startLoginForResult(1);
                }

                break;
        }
    }

    //底部tab切换更新图片
    private void updateIndicators(int currentPosition) {
        // This loops over every tab except currentPosition and resets it to grey text and its grey
        // icon. The loop bound comes from indicatorLayouts, but the lookup uses indicatorTexts, so
        // both lists must hold the same four entries.
        for (int i = 0; i < indicatorLayouts.size(); i++) {
            if (i != currentPosition) {
                indicatorTexts.get(i).setTextColor(ContextCompat.getColor(MainActivity.this, R.color.gray_888888));
                switch (i) {
                    case TAB_HOME:
                        indicatorTexts.get(i).setCompoundDrawablesWithIntrinsicBounds(null,
                                ContextCompat.getDrawable(MainActivity.this, R.mipmap.soltano_home), null, null);
                        break;
                    case TAB_COURSE:
                        indicatorTexts.get(i).setCompoundDrawablesWithIntrinsicBounds(null,
                                ContextCompat.getDrawable(MainActivity.this, R.mipmap.soltano_course_icon_grey), null, null);
                        break;
                    case TAB_FIND:
                        indicatorTexts.get(i).setCompoundDrawablesWithIntrinsicBounds(null,
                                ContextCompat.getDrawable(MainActivity.this, R.mipmap.soltano_discovery_icon_grey), null, null);
                        break;
                    case TAB_MINE:
                        indicatorTexts.get(i).setCompoundDrawablesWithIntrinsicBounds(null,
                                ContextCompat.getDrawable(MainActivity.this, R.mipmap.soltano_mine), null, null);
                        break;
                }
            }
        }
    }


    @Override
    protected void onDestroy() {
        // The view is detached from the presenter before the activity is torn down, so later
        // presenter callbacks do not reach this instance.
        controller.detachView(this);
        super.onDestroy();
        KJApplication.showSplashOnPush = true;
    }

    @Override
    public void setSelectedFragment(BackHandledFragment fragment) {
        this.fragmentCallback = fragment;
    }

    @Override
    public void onBackPressed() {
        // A registered fragment that consumes the back press stops all further handling here.
        if (fragmentCallback != null && fragmentCallback.handleBack()) {
            return;
        }
        if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
            if (exitPending) {
                controller.showEmpty();
                finish();
            } else {
                Toast.makeText(getApplicationContext(), "再按一次退出", Toast.LENGTH_SHORT).show();
                exitPending = true;
                // MainResetFlagRunnable is scheduled 2000 ms later. exitPending stays true until
                // something clears it, so only a second press while it is still true calls
                // showEmpty and finishes.
                new Handler().postDelayed(new MainResetFlagRunnable(this), 2000);
            }
        } else {
            getSupportFragmentManager().popBackStack();
        }
    }

    @Override
    public void downloadApk(String url) {
        try {
            isDownloading = false;
            downloadUrl = url;
            // The target is the Download folder at the root of external storage, and it is created
            // if missing. The dialog switches from the submit button to the progress bar before
            // the asynchronous download begins.
            downloadDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Download");
            if (!downloadDir.exists()) {
                downloadDir.mkdirs();
            }
            LogUtil.debug("下载路径" + downloadDir.getAbsolutePath());
            progressDialog.setSubmitVisibility(View.GONE);
            progressDialog.setProgressVisibility(View.VISIBLE);
            // The listener gets this activity and the URL, which installApk needs to rebuild the
            // file name from.
            OkHttpClientManager.downloadAsync(url, downloadDir.getAbsolutePath(), new MainDownloadListener(this, url), "aaaa");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showAdvDialog(String adUrl, final String clickUrl) {
        advDialog = new MainAdvDialog(this, adUrl, new MainAdvDialog.Onclick() {
            @Override
            public void onClickAdv() {
                // With an empty clickUrl, tapping the ad does nothing and the dialog stays open.
                // Only the close button dismisses it then.
                if (!TextUtils.isEmpty(clickUrl)) {
                    advDialog.dismiss();
                    SchemeRouter.dispatchUrl(navigator, clickUrl, null);

                    EventTracker.onEvent("index_ad", null);
                }
            }

            @Override
            public void onClickClose() {
                EventTracker.onEvent("index_adclose", null);
                advDialog.dismiss();
            }
        });
        advDialog.loadAndShow(adUrl);
    }

    @Override
    public void onSelectTab(int state) {
        selectTab(state);
    }


    //安装APK应用
    public void installApk(File apkPath, String url) {
        // The APK path is the download folder plus the file name that CommonUtils derives from the
        // URL. This must match the name the download gave the file.
        File file = new File(apkPath.getAbsolutePath() + "/" + CommonUtils.getFileName(url));
        Intent intent = new Intent();
        // A file URI with the package-archive MIME type asks the system installer to open the APK.
        // FLAG_ACTIVITY_NEW_TASK starts it as a separate task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction("android.intent.action.VIEW");
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Request code 1 is the login started from the Mine tab. A successful login opens
            // Mine, and any other result falls back to Home.
            case 1:
                if (resultCode == RESULT_OK) {
                    selectTab(TAB_MINE);
                } else {
                    selectTab(TAB_HOME);
                }
                break;
        }
    }
}
