/*
 * Plays a video full-screen as the view side of a VideoPlayerPresenter. initData keeps the window
 * awake and full-screen, then creates the presenter and makes it the seek bar listener. It
 * attaches this activity to the presenter, then has the presenter read the launching intent and
 * set up the surface. The presenter then drives the UI through the callback methods here, such as
 * progress, buffer, duration text, menus, hints, layout params and the play icon. Clicks and
 * lifecycle events go back to the presenter, and touches on the video surface go to a
 * FullScreenTouchListener built around this activity.
 */
package com.soltano.bang.view.activity;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.soltano.bang.R;
import com.soltano.bang.presenter.controller.VideoPlayerPresenter;
import com.soltano.bang.presenter.util.CommonUtils;
import com.soltano.bang.presenter.viewcallback.BaseCallBack;
import com.soltano.bang.presenter.viewcallback.VideoPlayerView;
import com.soltano.bang.view.AppNavigator;

/**
 * 视频播放全屏的界面
 *
 */
public class VideoPlayFullScreenActivity extends BaseActivity implements View.OnClickListener,
        View.OnTouchListener, VideoPlayerView {
    public static final String TAG = VideoInfoActivity.class.getSimpleName();

    /**
     * 全屏视频播放布局中声明的变量名和属性
     */
    private ProgressBar loadingBar = null;
    private SurfaceView videoContainer = null;
    /**
     * Package-private and created only in initData. Every click, lifecycle call and showSeekHint
     * depends on it, and showSeekHint reads its view member to load the arrow icons.
     */
    VideoPlayerPresenter presenter = null;
    private RelativeLayout bottomMenu = null;
    private ImageView optionButton = null;
    private LinearLayout seekbarContainer = null;
    private SeekBar progressSeekBar = null;
    private TextView alreadyScanText = null;
    private TextView volumeProgressText = null;
    private TextView seekProgressText = null;
    private ImageView playButton = null;
    private RelativeLayout videoLayout = null;
    private TextView currentTimeText = null;
    private TextView totalDurationText = null;
    private RelativeLayout backButton = null;
    private RelativeLayout topMenu = null;
    private TextView videoNameText = null;


    @Override
    public int getLayoutId() {
        return R.layout.activity_video_full_screen;
    }

    @Override
    public String getPageName() {
        return "视频播放全屏";
    }

    @Override
    public void initView() {

        // Looks up every view the presenter later updates. volumeProgressText and seekProgressText
        // are the overlay hints driven by showVolumeHint and showSeekHint.
        loadingBar = (ProgressBar) findView(R.id.pb_video_play_load);
        videoContainer = (SurfaceView) findView(R.id.sv_video_play_video_container);
        bottomMenu = (RelativeLayout) findView(R.id.rl_video_play_bottom_menu);
        optionButton = (ImageView) findView(R.id.ib_video_play_option);
        seekbarContainer = (LinearLayout) findView(R.id.ll_video_play_seekbar_container);
        progressSeekBar = (SeekBar) findView(R.id.sb_video_full_play_progress);
        alreadyScanText = (TextView) findView(R.id.tv_video_play_already_scan);
        seekProgressText = (TextView) findView(R.id.tv_video_play_progress_seek);
        volumeProgressText = (TextView) findView(R.id.tv_video_play_volume_progress);
        playButton = (ImageView) findView(R.id.ib_video_play_play);
        videoLayout = (RelativeLayout) findView(R.id.rl_video_play_container);
        currentTimeText = (TextView) findView(R.id.tv_video_play_duration);
        totalDurationText = (TextView) findView(R.id.tv_video_play_video_duation);
        backButton = (RelativeLayout) findView(R.id.rl_video_play_back);
        topMenu = (RelativeLayout) findView(R.id.rl_video_play_top_menu);
        videoNameText = (TextView) findView(R.id.tv_video_play_video_name);
    }

    @Override
    public void initListener() {
        // Only these three views use onClick. The video surface gets its own touch listener in
        // initData instead.
        playButton.setOnClickListener(this);
        optionButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
    }

    @Override
    public void initData() {
        //保持屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // FLAG_FULLSCREEN is OR-ed into the current attributes so the keep-screen-on flag added
        // just before is kept. The change only applies once setAttributes runs.
        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;

        //全屏播放
        getWindow().setAttributes(attrs);
        //布局不受屏幕边界限制
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        // The order matters. The presenter must exist before it becomes the seek bar listener, and
        // setView and attachView give it its navigator and this view before readIntent and
        // setupSurface run.
        presenter = new VideoPlayerPresenter();
        progressSeekBar.setOnSeekBarChangeListener(presenter);
        presenter.setView(new AppNavigator(this));
        presenter.attachView(this);
        // The spinner starts hidden. It is shown by the play click and later switched through
        // setLoadingVisibility.
        loadingBar.setVisibility(View.GONE);
        videoContainer.setOnTouchListener(new FullScreenTouchListener(this));
        presenter.readIntent(getIntent());
        presenter.setupSurface();

        // Both branches set the decor view's system UI flags to 0, which means no hiding or
        // immersive flags, on API 11 and above. Below 11 the call is skipped.
        if (Build.VERSION.SDK_INT >= 11 && Build.VERSION.SDK_INT < 14) {
            getWindow().getDecorView().setSystemUiVisibility(0);
        } else if (Build.VERSION.SDK_INT >= 14) {
            getWindow().getDecorView().setSystemUiVisibility(0);

        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // The switch has no cases, so this always returns false and leaves the event unconsumed.
        switch (view.getId()) {

        }
        return false;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The play button is hidden and the spinner shown at once. A later
            // setLoadingVisibility(GONE) hides the spinner and clears the surface background.
            case R.id.ib_video_play_play:
                presenter.start();
                playButton.setVisibility(View.GONE);
                loadingBar.setVisibility(View.VISIBLE);
                break;
            case R.id.rl_video_play_back:
                finish();
                break;
            case R.id.ib_video_play_option:
                //点击暂停按钮，进行播放暂停的切换
                presenter.togglePlayPause();
                break;
        }
    }

    @Override
    public void setBottomMenuVisible(int flag) {
        // Top and bottom bars always change together. Any flag other than GONE or VISIBLE, for
        // example INVISIBLE, leaves both as they are.
        if (flag == View.GONE) {
            bottomMenu.setVisibility(View.GONE);
            topMenu.setVisibility(View.GONE);
        } else if (flag == View.VISIBLE) {
            bottomMenu.setVisibility(View.VISIBLE);
            topMenu.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showSeekHint(int visibility, String currentPlayTime, boolean isForwardOrBack) {
        if (visibility == View.GONE) {
            seekProgressText.setVisibility(View.GONE);
        } else if (visibility == View.VISIBLE) {
            seekProgressText.setVisibility(View.VISIBLE);
            seekProgressText.setText(currentPlayTime);
            Drawable top;
            // A true isForwardOrBack loads the backward icon and false loads the forward icon.
            if (isForwardOrBack) {
                top = presenter.view
                        .getDrawable(R.mipmap.xuetang_video_play_backward);

            } else {
                top = presenter.view
                        .getDrawable(R.mipmap.xuetang_video_play_forward);
            }
            // Compound drawables draw nothing without bounds. Using the minimum width and height
            // shows the icon at its own size above the text.
            top.setBounds(0, 0, top.getMinimumWidth(), top.getMinimumHeight());
            seekProgressText.setCompoundDrawables(null, top, null, null);
        }
    }

    @Override
    public void showVolumeHint(int visibility, String currentVolumeProgress) {
        // Uses the same rule as showSeekHint: only GONE and VISIBLE act, and the text is only
        // updated when showing.
        if (visibility == View.GONE) {
            volumeProgressText.setVisibility(View.GONE);
        } else if (visibility == View.VISIBLE) {
            volumeProgressText.setVisibility(View.VISIBLE);
            volumeProgressText.setText(currentVolumeProgress);
        }
    }

    @Override
    public void onInfoChanged(String message, String videoId) {

    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.resume();
    }

    @Override
    public void onPause() {
        super.onPause();
        //暂停播放
        presenter.pausePlayback();
    }

    @Override
    public void onDestroy() {
        // release runs before detachView, so the presenter still holds this view while it frees
        // its resources.
        super.onDestroy();
        //释放资源
        presenter.release();
        presenter.detachView(this);
    }

    @Override
    public void updateProgress(int currentTime, int totalDuration) {
        // Scales the time into the seek bar's range using long arithmetic, so max × currentTime
        // cannot overflow an int. For example, max 1000, current 30000 and total 120000 give
        // 30000000 / 120000 = 250. totalDuration must be nonzero.
        long position = (long) progressSeekBar.getMax() * currentTime / totalDuration;
        // The raw time is formatted here. setDurationText writes the same view from a string that
        // is already formatted.
        currentTimeText.setText(CommonUtils.formatDuration(currentTime));
        progressSeekBar.setProgress((int) position);
    }

    @Override
    public void setVideoLayout(RelativeLayout.LayoutParams videoParams) {
        videoContainer.setLayoutParams(videoParams);
    }

    @Override
    public void setContainerLayout(RelativeLayout.LayoutParams containerParams) {
        videoLayout.setLayoutParams(containerParams);
    }

    @Override
    public void setTotalDuration(String total) {
        totalDurationText.setText(total);
    }

    @Override
    public void setDurationText(String currentTime) {
        currentTimeText.setText(currentTime);
    }


    @Override
    public void setVideoName(String videoNameStr) {
        videoNameText.setText(videoNameStr);
    }

    @Override
    public void setPlayIcon(boolean flag) {
        // true shows the play image on the option button and false shows the pause image.
        if (flag) {
            optionButton.setImageResource(R.mipmap.xuetang_video_play);
        } else {
            optionButton.setImageResource(R.mipmap.xuetang_video_pause);
        }
    }

    @Override
    public void setBufferProgress(int secondaryProgress) {
        // The value is in the seek bar's own range, which callers can read through getMaxProgress.
        progressSeekBar.setSecondaryProgress(secondaryProgress);
    }

    @Override
    public int getMaxProgress() {
        return progressSeekBar.getMax();
    }

    public void setBufferVisible(int visible) {

    }

    @Override
    public SurfaceHolder getSurfaceHolder() {
        return videoContainer.getHolder();
    }

    public void onVideoComplete() {

    }

    @Override
    public void setLoadingVisibility(int visible) {
        loadingBar.setVisibility(visible);
        // Showing the spinner also hides the play button. Hiding it sets background resource 0,
        // which removes the background.
        if (visible == View.VISIBLE) {
            playButton.setVisibility(View.GONE);
        }
        if (visible == View.GONE) {
            //隐藏掉背景色
            videoContainer.setBackgroundResource(0);
        }
    }

    public void setHint(String label) {

    }

    @Override
    public void onStateChanged(BaseCallBack.State state) {

    }
}
