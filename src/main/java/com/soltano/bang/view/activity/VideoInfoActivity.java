/*
 * Video screen that shows a player fragment in a top container and one of two tab fragments,
 * catalog or community, in a bottom container. initData keeps the screen on, reads the argument
 * type, adds the player fragment and creates the VideoInfoPresenter. It then gives the presenter
 * the intent, shows the loading status and asks for the video, and onStateChanged later hides the
 * status or shows an error. onNewIntent repeats the load steps after reloadData. switchFragment
 * keeps one bottom fragment visible and hides the previous one. The fragments can reach the
 * presenter's data through getDataSupport. setRefreshing switches fullscreen on or off, and back
 * presses go out as an event bus message instead of finishing the activity.
 */
package com.soltano.bang.view.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltano.bang.R;
import com.soltano.bang.model.bean.WordStats;
import com.soltano.bang.model.bean.WordVideoResponseBean;
import com.soltano.bang.model.datasupport.VideoInfoDataSupport;
import com.soltano.bang.presenter.analytics.EventTracker;
import com.soltano.bang.presenter.controller.VideoInfoPresenter;
import com.soltano.bang.presenter.manager.EventBusManager;
import com.soltano.bang.presenter.util.UiUtil;
import com.soltano.bang.presenter.viewaction.WordVideoAction;
import com.soltano.bang.presenter.viewcallback.BaseCallBack;
import com.soltano.bang.view.AppNavigator;
import com.soltano.bang.view.custom.StatusView;
import com.soltano.bang.view.fragment.BaseFragment;
import com.soltano.bang.view.fragment.CatalogFragment;
import com.soltano.bang.view.fragment.FragmentFactory;
import com.soltano.bang.view.fragment.VideoCommunityFragment;
import com.soltano.bang.view.fragment.VideoPlayFragment;

public class VideoInfoActivity extends BaseActivity implements View.OnClickListener, WordVideoAction {
    /**
     * Used as the key for the intent extra and for each new bottom fragment's argument bundle.
     */
    public static final String ARGUMENT_TYPE_KEY = "Argument_Type";
    /**
     * Compared with argumentType in getPageName and with the raw intent extra in onClick.
     */
    public static final int TAB_CATALOG_TYPE = 1;
    private static final String TAG = VideoInfoActivity.class.getSimpleName();
    //目录TAB
    private TextView catalogTab = null;
    private ImageView catalogIndicator = null;
    //社区TAB
    private TextView communityTab = null;
    private ImageView communityIndicator = null;

    VideoInfoPresenter controller = null;
    StatusView statusView = null;
    /**
     * The bottom-container fragment now shown. switchFragment hides it before showing another; the
     * player fragment is never stored here.
     */
    private BaseFragment currentFragment = null;
    /**
     * Read from the intent's ARGUMENT_TYPE_KEY, 0 when absent. It is copied into each newly created
     * bottom fragment and checked in getPageName.
     */
    private int argumentType = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_video_info_main;
    }

    @Override
    public void initView() {
        catalogTab = (TextView) findView(R.id.tv_video_info_tab_catalog);
        catalogIndicator = (ImageView) findView(R.id.iv_video_info_tab_catalog_indicate);
        communityTab = (TextView) findView(R.id.tv_video_info_tab_community);
        communityIndicator = (ImageView) findView(R.id.iv_video_info_tab_community_indicate);
        statusView = (StatusView) findView(R.id.sv_video_info_status);
    }

    @Override
    public void initListener() {
        catalogTab.setOnClickListener(this);
        communityTab.setOnClickListener(this);
        // Taps on the status view, such as on its error state, go to VideoInfoRetryListener.
        statusView.setOnclickCallBack(new VideoInfoRetryListener(this));
    }

    @Override
    public void initData() {
        // Keeps the display awake for as long as this window is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        argumentType = getIntent().getIntExtra(ARGUMENT_TYPE_KEY, 0);
        //添加信息frgment
        addInfoFragment();
        //初始化控制器
        controller = new VideoInfoPresenter();
        // Attached before onVideoIntent and refreshVideo, so state changes from the load can reach
        // onStateChanged.
        controller.attach(this);

        controller.setView(new AppNavigator(this));

        controller.onVideoIntent(getIntent());

        // Loading is shown before the request; onStateChanged replaces it with nothing on SUCCESS
        // or with the error view on ERROR.
        statusView.showStatus(StatusView.STATUS.LOADING);
        controller.refreshVideo();

        // Community is the first bottom tab. The tab colours and indicators are only changed in
        // onClick, not here.
        switchFragment(VideoCommunityFragment.TAG, R.id.fl_video_info_bottom_container);
    }



    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onBackPressed() {
        // 23: 横屏时播放器先切回竖屏，竖屏时转为24关闭页面
        Message message = new Message();
        message.what = 23;
        // super.onBackPressed is not called, so the activity is not finished here; closing is left
        // to whoever handles the posted message.
        EventBusManager.getInstance().post(message);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Runs reloadData before the new intent is applied. argumentType is not read again, so
        // getPageName and fragments created later keep the first intent's value.
        controller.reloadData();
        controller.onVideoIntent(intent);
        statusView.showStatus(StatusView.STATUS.LOADING);
        controller.refreshVideo();
    }

    private void addInfoFragment() {
        // The player fragment is added under its own tag in the info container and is never passed
        // to switchFragment, so tab switches do not hide it.
        getSupportFragmentManager().beginTransaction().add(R.id.fl_video_info_info_container, FragmentFactory.createFragment(VideoPlayFragment.TAG), VideoPlayFragment.TAG).commitAllowingStateLoss();
    }




    @Override
    protected void onDestroy() {
        super.onDestroy();
        controller.detach(this);
    }

    @Override
    public String getPageName() {
        // argumentType 1 gives the catalog page name. Otherwise the static WordStats.ISREVIEW
        // picks the name: 0 means the learn page, and any other value means the review page.
        return argumentType == TAB_CATALOG_TYPE ? "刷题/专项刷题/观看视频页" : WordStats.ISREVIEW == 0 ? "背词/学习/观看视频页" : "背词/复习/观看视频页";
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_video_info_tab_catalog:
            case R.id.tv_video_info_tab_community:
                // The tapped tab text gets #333333 and the other tab gets #888888.
                catalogTab.setTextColor(v.getId() == R.id.tv_video_info_tab_catalog ? Color.parseColor("#333333") : Color.parseColor("#888888"));
                communityTab.setTextColor(v.getId() == R.id.tv_video_info_tab_community ? Color.parseColor("#333333") : Color.parseColor("#888888"));
                if (v.getId() == R.id.tv_video_info_tab_catalog) {
                    // Here a missing extra counts as TAB_CATALOG_TYPE (1), while argumentType
                    // treats a missing extra as 0.
                    if (getIntent().getIntExtra(ARGUMENT_TYPE_KEY, TAB_CATALOG_TYPE) == TAB_CATALOG_TYPE) {
                        EventTracker.onEvent("subject_tab_intro", null);
                    } else {
                        EventTracker.onEvent("subject_tab_intro", null);
                    }

                    catalogIndicator.setVisibility(View.VISIBLE);
                    communityIndicator.setVisibility(View.INVISIBLE);
                    switchFragment(CatalogFragment.TAG, R.id.fl_video_info_bottom_container);
                }
                if (v.getId() == R.id.tv_video_info_tab_community) {
                    // The community event name depends on the extra: question_bbs for catalog
                    // type, word_tab_bbs otherwise.
                    if (getIntent().getIntExtra(ARGUMENT_TYPE_KEY, TAB_CATALOG_TYPE) == TAB_CATALOG_TYPE) {
                        EventTracker.onEvent("question_bbs", null);
                    } else {
                        EventTracker.onEvent("word_tab_bbs", null);
                    }
                    catalogIndicator.setVisibility(View.INVISIBLE);
                    communityIndicator.setVisibility(View.VISIBLE);
                    switchFragment(VideoCommunityFragment.TAG, R.id.fl_video_info_bottom_container);
                }

                break;
        }
    }


    @Override
    public void setRefreshing(boolean isRefresh) {
        // true leaves fullscreen: it clears FLAG_FULLSCREEN and FLAG_LAYOUT_NO_LIMITS. false
        // enters fullscreen by setting both flags and asking to hide the navigation bar.
        if (isRefresh) {
            // Below HONEYCOMB the system UI visibility is left unchanged; the two version branches
            // set the same flag.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB
                    && Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                getWindow()
                        .getDecorView()
                        .setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                getWindow()
                        .getDecorView()
                        .setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            }
            WindowManager.LayoutParams attrs =
                    getWindow().getAttributes();
            // Clears only the fullscreen bit and keeps the other window flags.
            attrs.flags &=
                    (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setAttributes(attrs);
            getWindow().clearFlags(
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        } else {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB
                    && Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                getWindow()
                        .getDecorView()
                        .setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                getWindow()
                        .getDecorView()
                        .setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            }

            WindowManager.LayoutParams attrs =
                    getWindow().getAttributes();
            // Sets the fullscreen bit and keeps the other window flags; the change takes effect
            // when setAttributes is called.
            attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setAttributes(attrs);
            getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }

    }

    @Override
    public void onStateChanged(BaseCallBack.State state) {
        // Any state other than ERROR or SUCCESS leaves the status view as it is.
        if (BaseCallBack.State.ERROR == state) {
            statusView.showStatus(StatusView.STATUS.ERROR);
        } else if (BaseCallBack.State.SUCCESS == state) {
            statusView.showStatus(StatusView.STATUS.INVISIBLE);
        }
    }

    @Override
    public void showWordVideo(WordVideoResponseBean wordVideoBean) {

    }




    @Override
    public void close() {
        finish();
    }

    @Override
    public void showError(String tip) {
        UiUtil.showToast(tip);
    }


    /******************************************
     * 方法说明：切换fragment
     *****************************************/
    public void switchFragment(String tag, int containerId) {
        // Does nothing once the activity is finishing, so no transaction is started on a closing
        // screen.
        if (!isFinishing()) {
            BaseFragment newFragment = (BaseFragment) getSupportFragmentManager().findFragmentByTag(tag);
            // A fragment created here gets a bundle with argumentType before it is added, so it
            // can read the type from its arguments.
            if (newFragment == null) {
                newFragment = FragmentFactory.createFragment(tag);
                //增加传递参数
                Bundle bundle = new Bundle();
                bundle.putInt(ARGUMENT_TYPE_KEY, argumentType);
                newFragment.setArguments(bundle);

                if (newFragment == null) {
                    throw new NullPointerException("you should create a new Fragment by Tag" + tag);
                }
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.add(containerId, newFragment, tag);
                if (currentFragment != null) {
                    transaction.hide(currentFragment);
                }
                // commitAllowingStateLoss does not throw after the state is saved, but the change
                // can be lost if the activity is restored.
                transaction.commitAllowingStateLoss();
                currentFragment = newFragment;
            } else {
                // If the requested fragment is already current, nothing happens.
                if (currentFragment != newFragment) {
                    if (newFragment.isAdded()) {
                        if (newFragment.isHidden()) {
                        }
                        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                        if (currentFragment != null) {
                            transaction.hide(currentFragment);
                        }
                        transaction.show(newFragment).commitAllowingStateLoss();
                        currentFragment = newFragment;
                    } else {
                        // This is the path for a fragment found by tag but not added.
                        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                        if (currentFragment != null) {
                            transaction.hide(currentFragment);
                        }
                        transaction.add(containerId, newFragment, tag);
                        // Unlike the other branches, this uses commit(), which throws
                        // IllegalStateException if called after onSaveInstanceState.
                        transaction.commit();
                        currentFragment = newFragment;
                    }
                }
            }
        }
    }


    /**
     * Returns the presenter's video data; controller is null until initData runs.
     */
    public VideoInfoDataSupport getDataSupport() {
        return controller.getVideoInfo();
    }

    public void onDataReady() {

    }
}
