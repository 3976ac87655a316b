/*
 * Hosts a video player: a SurfaceView for the picture, top and bottom control bars, a seek bar,
 * time labels, and hint labels for seeking and volume. The VideoPlayerPresenter runs playback; it
 * is attached in initData, listens to the seek bar itself and calls back through VideoPlayerView
 * to update progress, durations, icons, layouts and hints. Clicks on the play, pause, back, error
 * and fullscreen controls are forwarded to the presenter or switch screen orientation, and
 * onConfigurationChanged then updates the fullscreen icon to match. Lifecycle calls are passed
 * through so the presenter resumes, pauses and releases playback along with the fragment.
 */
package com.soltano.bang.view.fragment;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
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

public class VideoPlayFragment extends BaseFragment implements View.OnClickListener, View.OnTouchListener, VideoPlayerView {

    public static final String TAG = VideoPlayFragment.class.getSimpleName();

    private ProgressBar loadingBar = null;
    private SurfaceView videoSurface = null;
    VideoPlayerPresenter presenter = null;
    private RelativeLayout bottomMenu = null;
    private ImageView optionButton = null;
    /**
     * Only looked up here; nothing in this class reads it afterwards.
     */
    private LinearLayout seekBarContainer = null;
    private SeekBar progressSeekBar = null;
    /**
     * Only its icon changes with orientation; clicks are taken by fullscreenBox, the area around
     * it.
     */
    private ImageView fullscreenButton = null;
    /**
     * Hidden when loading starts and emptied by updateScanText when it is given a null name.
     */
    private TextView scannedText = null;
    private TextView volumeProgressText = null;
    private TextView seekProgressText = null;
    private ImageView playButton = null;
    private RelativeLayout videoContainer = null;
    private TextView durationText = null;
    private TextView totalDurationText = null;
    private RelativeLayout backButton = null;
    private RelativeLayout topMenu = null;
    private TextView videoNameText = null;
    private TextView errorWord = null;
    /**
     * Click target for toggling between portrait and landscape.
     */
    private RelativeLayout fullscreenBox = null;

    @Override
    public View createView() {
        return View.inflate(getContext(), R.layout.fragment_video_play_main, null);
    }

    @Override
    public void initViews() {
        loadingBar = findView(R.id.pb_video_play_load);
        videoSurface = findView(R.id.sv_video_play_video_container);
        bottomMenu = findView(R.id.rl_video_play_bottom_menu);
        optionButton = findView(R.id.ib_video_play_option);
        seekBarContainer = findView(R.id.ll_video_play_seekbar_container);
        progressSeekBar = findView(R.id.sb_video_play_progress);
        fullscreenButton = findView(R.id.ib_video_play_fullscreen);
        scannedText = findView(R.id.tv_video_play_already_scan);
        seekProgressText = findView(R.id.tv_video_play_progress_seek);
        volumeProgressText = findView(R.id.tv_video_play_volume_progress);
        playButton = findView(R.id.ib_video_play_play);
        videoContainer = findView(R.id.rl_video_play_container);
        durationText = findView(R.id.tv_video_play_duration);
        totalDurationText = findView(R.id.tv_video_play_video_duation);
        backButton = findView(R.id.rl_video_play_back);
        topMenu = findView(R.id.rl_video_play_top_menu);
        videoNameText = findView(R.id.tv_video_name);
        errorWord = findView(R.id.tv_video_error);
        fullscreenBox = findView(R.id.rl_video_play_fullscreen);
    }

    @Override
    public void initData() {
        presenter = new VideoPlayerPresenter();
        presenter.setView(new AppNavigator(getActivity()));
        presenter.attachView(this);
        // The presenter itself receives seek bar changes, so user drags go straight to it rather
        // than through this fragment.
        progressSeekBar.setOnSeekBarChangeListener(presenter);
        // The spinner starts hidden; setLoadingVisibility later shows it when the presenter
        // reports loading.
        loadingBar.setVisibility(View.GONE);
        // Touches on the video surface are handled by a VideoPlayTouchListener bound to this
        // fragment, not by onTouch below.
        videoSurface.setOnTouchListener(new VideoPlayTouchListener(this));
        // Surface setup runs last, after the presenter is attached and the listeners are set.
        presenter.setupSurface();
    }

    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public void bindListeners() {
        playButton.setOnClickListener(this);
        optionButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        errorWord.setOnClickListener(this);
        fullscreenBox.setOnClickListener(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The presenter handles the new configuration first; the icon then shows the action the
        // next tap will take: fullscreen in portrait, half screen in landscape.
        presenter.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            fullscreenButton.setImageResource(R.mipmap.xuetang_video_fullscreen);
        } else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {

            fullscreenButton.setImageResource(R.mipmap.xuetang_video_play_half_screen);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (v.getId()) {

        }
        // No view id is handled, and returning false leaves the event unconsumed so other handlers
        // still get it.
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_video_play_play:
                presenter.checkAndPlay();
                break;

            case R.id.rl_video_play_back:
                // Back always hides the top menu; in landscape it only returns to portrait and
                // shows the title bar, while in portrait it calls presenter.sendFeedback.
                topMenu.setVisibility(View.GONE);
                Configuration configuration = getResources().getConfiguration();
                if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    presenter.postTitleBarVisibility(true);
                } else if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                    presenter.sendFeedback();
                }
                break;
            case R.id.ib_video_play_option:
                presenter.togglePlayPause();
                break;
            case R.id.tv_video_error:
                presenter.reportWrongVideo();
                break;
            case R.id.rl_video_play_fullscreen:
                // Toggles orientation: landscape goes to portrait with the title bar shown,
                // portrait goes to landscape with it hidden. Any other orientation value does
                // nothing.
                Configuration configuration1 = getResources().getConfiguration();
                if (configuration1.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    presenter.postTitleBarVisibility(true);
                } else if (configuration1.orientation == Configuration.ORIENTATION_PORTRAIT) {
                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    presenter.postTitleBarVisibility(false);
                }
                break;
        }

    }

    @Override
    public void setBottomMenuVisible(int visibility) {
        // Top and bottom menus always change together; values other than GONE and VISIBLE, such as
        // INVISIBLE, are ignored.
        if (visibility == View.GONE) {
            bottomMenu.setVisibility(View.GONE);
            topMenu.setVisibility(View.GONE);
        } else if (visibility == View.VISIBLE) {
            bottomMenu.setVisibility(View.VISIBLE);
            topMenu.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showSeekHint(int visibility, String progress, boolean seekBackward) {
        if (visibility == View.GONE) {
            seekProgressText.setVisibility(View.GONE);
        } else if (visibility == View.VISIBLE) {
            seekProgressText.setVisibility(View.VISIBLE);
            seekProgressText.setText(progress);
            Drawable backwardRes = null;
            if (seekBackward) {
                // The arrow drawable comes from the presenter's view field and points backward or
                // forward depending on seekBackward.
                backwardRes = presenter.view.getDrawable(R.mipmap.xuetang_video_play_backward);
            } else {
                backwardRes = presenter.view.getDrawable(R.mipmap.xuetang_video_play_forward);
            }
            // setCompoundDrawables draws nothing unless the drawable has bounds, so they are set
            // to its minimum size before it is placed above the text.
            backwardRes.setBounds(0, 0, backwardRes.getMinimumWidth(), backwardRes.getMinimumHeight());
            seekProgressText.setCompoundDrawables(null, backwardRes, null, null);
        }
    }

    @Override
    public void showVolumeHint(int visibility, String volumeProgress) {
        // GONE hides the volume hint and VISIBLE shows it with the new text; any other value
        // leaves it unchanged.
        if (visibility == View.GONE) {
            volumeProgressText.setVisibility(View.GONE);
        } else if (visibility == View.VISIBLE) {
            volumeProgressText.setVisibility(View.VISIBLE);
            volumeProgressText.setText(volumeProgress);
        }

    }


    @Override
    public void onResume() {
        // The presenter resumes before the superclass call, while onPause pauses it after the
        // superclass call.
        presenter.resume();
        super.onResume();
    }


    @Override
    public void onPause() {
        super.onPause();
        presenter.pausePlayback();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Playback is released before the presenter is detached from this view.
        presenter.release();
        presenter.detachView(this);
    }

    @Override
    public void updateProgress(int progress, int duration) {
        // Scales the position onto the seek bar range, multiplying as long so that max times
        // progress cannot overflow int. For example, with max 1000, progress 30000 and duration
        // 120000 this gives 1000 * 30000 / 120000 = 250. duration must not be 0, since long
        // division by zero throws.
        long totalProgress = (long) progressSeekBar.getMax() * progress / duration;
        // The label shows the unscaled progress, formatted by CommonUtils.formatDuration.
        durationText.setText(CommonUtils.formatDuration(progress));
        progressSeekBar.setProgress((int) totalProgress);
    }

    @Override
    public void setVideoLayout(RelativeLayout.LayoutParams lp) {
        videoSurface.setLayoutParams(lp);
    }

    @Override
    public void setContainerLayout(RelativeLayout.LayoutParams lp) {
        videoContainer.setLayoutParams(lp);
    }

    @Override
    public void setTotalDuration(String duration) {
        totalDurationText.setText(duration);
    }

    @Override
    public void setPlayIcon(boolean isPlaying) {
        if (isPlaying) {
            optionButton.setImageResource(R.mipmap.xuetang_video_play);
        } else {
            optionButton.setImageResource(R.mipmap.xuetang_video_pause);
        }
    }

    @Override
    public void setBufferProgress(int bufferProgress) {
        // The value is applied without scaling, so callers must already use the seek bar's range,
        // which getMaxProgress exposes.
        progressSeekBar.setSecondaryProgress(bufferProgress);
    }

    @Override
    public int getMaxProgress() {
        return progressSeekBar.getMax();
    }

    @Override
    public SurfaceHolder getSurfaceHolder() {
        return videoSurface.getHolder();
    }

    @Override
    public void setLoadingVisibility(int visibility) {
        loadingBar.setVisibility(visibility);
        // While loading, the play button and scanned text are hidden; when loading ends, the
        // surface background is cleared with resource 0 so the video shows through. INVISIBLE only
        // changes the spinner.
        if (visibility == View.VISIBLE) {
            playButton.setVisibility(View.GONE);
            scannedText.setVisibility(View.GONE);
        }
        if (visibility == View.GONE) {
            videoSurface.setBackgroundResource(0);
        }
    }

    @Override
    public void onStateChanged(BaseCallBack.State state) {

    }

    public void updateScanText(String videoName) {
        // Only a null name has an effect here: it empties the scanned text.
        if (videoName == null) {
            scannedText.setText("");
        }
    }

    @Override
    public void onInfoChanged(String type, String text) {
        // The type argument is what is shown as the video name; text is not used.
        setVideoName(type);
    }

    @Override
    public void setDurationText(String duration) {
        durationText.setText(duration);
    }

    @Override
    public void setVideoName(String videoName) {
        videoNameText.setText(videoName);
    }

    public void setSurfaceBackground(int resourceId) {
        // A resource id of 0 removes the background, as setLoadingVisibility does when loading
        // ends.
        videoSurface.setBackgroundResource(resourceId);
    }

    public void hidePlayButton() {
        // Hides the centre play button without touching the loading spinner or the scanned text.
        playButton.setVisibility(View.GONE);
    }

}
