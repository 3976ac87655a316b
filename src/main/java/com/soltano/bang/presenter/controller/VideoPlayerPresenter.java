/*
 * Runs the video playback screen: it reads what to play from the launching intent, builds a
 * DRM-capable player and binds it to the view's surface. It turns player callbacks, touch
 * gestures, seek bar moves and event-bus messages into view updates and player calls. start calls
 * initHandlers, loadVideo, surfaceCreated and checkAndPlay in turn, and needs readIntent and
 * setupSurface to have run first, because loadVideo reads the path, the surface holder and the DRM
 * port that setupSurface stores. The prepared flag gates touch handling, progress polling and
 * starts. release cancels the timers and frees the player and DRM server.
 */
package com.soltano.bang.presenter.controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import com.bokecc.sdk.mobile.drm.DRMServer;
import com.bokecc.sdk.mobile.play.DWMediaPlayer;
import com.soltano.bang.model.bean.VideoPlayDataCallBack;
import com.soltano.bang.model.datasupport.DataSupportFactory;
import com.soltano.bang.model.datasupport.VideoInfoDataSupport;
import com.soltano.bang.model.event.TitleBarVisibility;
import com.soltano.bang.presenter.KJApplication;
import com.soltano.bang.presenter.manager.EventBusManager;
import com.soltano.bang.presenter.util.CommonUtils;
import com.soltano.bang.presenter.util.DateUtil;
import com.soltano.bang.presenter.util.LogUtil;
import com.soltano.bang.presenter.viewaction.VideoPlayerViewAction;
import com.soltano.bang.presenter.viewcallback.BaseCallBack;
import com.soltano.bang.presenter.viewcallback.VideoPlayerView;
import com.soltano.bang.view.AppNavigator;
import com.soltano.bang.view.activity.VideoInfoActivity;
import com.squareup.otto.Subscribe;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 视频播放器业务处理类
 */
public class VideoPlayerPresenter extends BasePresenter implements
        MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener,
        MediaPlayer.OnPreparedListener, MediaPlayer.OnVideoSizeChangedListener, SurfaceHolder.Callback,
        SeekBar.OnSeekBarChangeListener, VideoPlayDataCallBack, VideoPlayerViewAction {

    /**
     * Used as the log tag and as the key under which this presenter registers with the data
     * support.
     */
    public static String TAG = VideoPlayerPresenter.class.getSimpleName();

    /**
     * 当前是否为本地视频
     */
    private boolean local = false;

    /**
     * 是否传入了视频路径
     */
    boolean hasPath = false;


    /**
     * Created afresh by initHandlers; it handles ProgressPollTask's ticks on the looper of the
     * thread that ran initHandlers.
     */
    Handler progressHandler;
    /**
     * Set true only in onPrepared and cleared by loadVideo, surfaceDestroyed and reloadPlayer. The
     * poll task, the progress handler, touch handling, pausePlayback, resume and the bus events
     * read it before using the player.
     */
    boolean prepared;


    /**
     * Read from the view's volume info on each touch down and used as the upper clamp for the
     * volume gesture.
     */
    private int maxVolume;
    /**
     * Gesture state for one touch: -1 undecided, 0 horizontal seek, 1 vertical volume. Once set,
     * it holds until the finger lifts.
     */
    private int gestureMode = -1;
    /**
     * Kept as a float so the 0.2 steps of the volume gesture build up over several move events; it
     * takes roughly five events to change the integer volume by one.
     */
    private float currentVolume;
    /**
     * Touch-down point; both the gesture kind and the seek distance are measured from it.
     */
    private float downX;
    private float downY;
    /**
     * Previous move position; the volume gesture compares each new Y with it to pick the step
     * direction.
     */
    private float lastX;
    private float lastY;
    private float moveX;
    private float moveY;
    /**
     * Seek position in ms built up during a horizontal swipe and applied when the finger lifts.
     */
    private int seekTarget = 0;
    /**
     * Playback position in ms at touch down, the base to which a swipe adds or subtracts.
     */
    private int startPosition;
    private boolean bufferingFlag = false;
    /**
     * Position in ms computed from the seek bar in onProgressChanged and applied in
     * onStopTrackingTouch.
     */
    private int seekProgress;

    /**
     * 播放器界面视图
     */
    VideoPlayerView videoView = null;
    /**
     * 视频信息
     */
    private VideoInfoDataSupport dataSupport = null;
    /**
     * 播放器控制栏是否可见
     */
    boolean controlsVisible = false;

    /**
     * 播放器对象
     */
    DWMediaPlayer mediaPlayer = null;
    /**
     * 播放进度刷新任务
     */
    private TimerTask progressTask = null;
    /**
     * Play-time ticker scheduled every 2 seconds in attachView; only release cancels its timer.
     */
    private TimerTask viewTask = null;
    /**
     * Recreated by each loadVideo, which cancels the previous timer first, so only one progress
     * poll runs at a time.
     */
    private Timer progressTimer = null;
    private Timer viewTimer = null;
    /**
     * 已播放时长（秒）
     */
    long playedSeconds = 0L;

    /**
     * 视频ID
     */
    private String videoId = null;
    /**
     * 视频地址
     */
    private String path = null;
    /**
     * 视频名称
     */
    private String name = null;
    /**
     * 是否暂停播放
     */
    private boolean paused = false;
    private boolean flagL = false;
    /**
     * 播放器画图层对象
     */
    SurfaceHolder surfaceHolder = null;
    /**
     * 播放器是否推迟播放
     */
    private boolean resumeDeferred = false;
    /**
     * Surface是否被销毁过，重建时需重新加载视频
     */
    private boolean surfaceRecreated = false;
    /**
     * Position in ms saved when the surface is destroyed; onPrepared seeks back to it and then
     * resets it to 0.
     */
    private int resumePosition;
    /**
     * 暂停前是否正在播放
     */
    private Boolean pausedByUser;


    private String subjectId = null;
    private String vid = null;
    private String url = null;

    private boolean autoStart = true;

    /**
     * Local DRM server started in setupSurface. loadVideo hands its port to each new player, and
     * release stops it.
     */
    private DRMServer drmServer;


    /**
     * 视频控制界面交互
     */
    @Override
    public void attachView(BaseCallBack view) {
        // Registers on the event bus so that handleEvent receives messages; detachView undoes only
        // this registration.
        EventBusManager.getInstance().register(this);
        this.videoView = (VideoPlayerView) view;
        // When the host is VideoInfoActivity, the activity's own data support is used; otherwise
        // the shared one registered under VideoInfoPresenter's tag is looked up.
        if (this.view.getContext() instanceof VideoInfoActivity) {
            dataSupport = ((VideoInfoActivity) this.view.getContext()).getDataSupport();
        } else {
            dataSupport = (VideoInfoDataSupport) DataSupportFactory.getInstance().getDataSupportByTag(VideoInfoPresenter.TAG);
        }
        dataSupport.registCallBack(this, TAG);

        // Starts the 2-second play-time ticker with no initial delay. It keeps running until
        // release cancels viewTimer.
        viewTimer = new Timer();
        viewTask = new PlayTimeTask(this);
        viewTimer.schedule(viewTask, 0, 2000);
    }

    @Override
    public void detachView(BaseCallBack view) {
        EventBusManager.getInstance().unregister(this);
    }

    @Override
    public void setView(AppNavigator view) {
        this.view = view;
    }

    /**
     * 读取Intent
     */
    @Override
    public void readIntent(Intent intent) {
        // Every value comes from the intent's "data" bundle, which must be present; getBundleExtra
        // returns null without it and these calls would then throw.
        path = intent.getBundleExtra("data").getString("path");
        local = intent.getBundleExtra("data").getBoolean("local");
        subjectId = intent.getBundleExtra("data").getString("subjectid");

        name = intent.getBundleExtra("data").getString("name");
        vid = intent.getBundleExtra("data").getString("vid");
        url = intent.getBundleExtra("data").getString("url");

        // For a remote video given by path, the path doubles as the video id, so checkAndPlay and
        // surfaceDestroyed treat it like a chosen video.
        if (path != null)
            hasPath = true;

        if (!local && hasPath) {
            videoId = path;
        }

    }

    /**
     * 处理触摸手势：点击切换控制栏，横向滑动调整进度，纵向滑动调节音量
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {

        // Until the player is prepared, the event is left unconsumed by returning false. After
        // that every event is consumed, and a NullPointerException is only logged.
        try {
            if (!prepared)
                return false;

            // Every touch down toggles the control bar, including the start of a swipe. It also
            // records the starting point, the playback position and the volume for the gesture.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                if (controlsVisible) {
                    controlsVisible = false;
                    videoView.setBottomMenuVisible(View.GONE);
                } else {
                    controlsVisible = true;
                    videoView.setBottomMenuVisible(View.VISIBLE);
                }
                this.downX = event.getX();
                this.downY = event.getY();
                this.lastX = this.downX;
                this.lastY = this.downY;

                try {
                    this.startPosition = mediaPlayer.getCurrentPosition();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                this.gestureMode = -1;

                // Volume info is read as a pair: index 0 is the current level, index 1 the
                // maximum.
                this.currentVolume = view.getVolumeInfo()[0];
                this.maxVolume = view.getVolumeInfo()[1];
            } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                this.moveX = event.getX();
                this.moveY = event.getY();

                float diffX = this.moveX - this.downX;
                float diffY = this.moveY - this.downY;

                // The gesture kind is decided only once the finger has moved on both axes, and the
                // larger offset from the touch-down point wins.
                if (diffX != 0 && diffY != 0) {
                    if (Math.abs(diffX) > Math.abs(diffY)) {
                        // 以x轴变化为主，为seek操作
                        if (this.gestureMode == -1) {
                            this.gestureMode = 0;
                        }
                        if (this.gestureMode == 0) {
                            // The cast applies to diffX before the division, so each 10 px is one
                            // second. Starting at 60000 ms, diffX 250 gives 85000 ms and diffX -35
                            // gives 57000 ms.
                            this.seekTarget = this.startPosition + ((int) diffX / 10) * 1000;
                            if (this.seekTarget < 0) {
                                this.seekTarget = 0;
                            }
                            if (this.seekTarget > mediaPlayer.getDuration()) {
                                this.seekTarget = mediaPlayer.getDuration();
                            }
                            // Keeps the target at least 5 s before the end; with a duration of
                            // 100000 ms, a target of 98000 becomes 95000.
                            if (mediaPlayer.getDuration() - this.seekTarget < 5000) {
                                this.seekTarget = mediaPlayer.getDuration() - 5000;
                            }
                            videoView.showSeekHint(View.VISIBLE, DateUtil.formatSeconds(this.seekTarget / 1000) + "/" + DateUtil.formatSeconds(mediaPlayer.getDuration() / 1000), diffX < 0);
                        }
                    } else {
                        if (this.gestureMode == -1) {
                            this.gestureMode = 1;
                        }
                        // 以y轴变化为主，为改变声音大小操作
                        if (this.gestureMode == 1) {
                            // Direction comes from the last move, not from the touch-down point.
                            // Moving up (Y falling) raises the level by 0.2 per event, and moving
                            // down lowers it.
                            if ((this.lastY - this.moveY) > 0) {
                                this.currentVolume += 0.2d;
                            } else if ((this.lastY - this.moveY) < 0) {
                                this.currentVolume -= 0.2d;
                            }
                            if (this.currentVolume >= this.maxVolume) {
                                this.currentVolume = this.maxVolume;
                            }
                            if (this.currentVolume <= 0f) {
                                this.currentVolume = 0f;
                            }

                            view.setVolume((int) this.currentVolume);

                            // Percentage of the maximum shown in the hint; for example, level 7.5
                            // of 15 shows 50.
                            int rate = (int) ((this.currentVolume / this.maxVolume) * 100);
                            videoView.showVolumeHint(View.VISIBLE, String.valueOf(rate));
                        }
                    }
                }

                // Updated on every move, even before a gesture kind is chosen.
                this.lastY = this.moveY;
                this.lastX = this.moveX;
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                if (this.gestureMode == 0) {
                    videoView.showSeekHint(View.GONE, null, false);
                    this.gestureMode = -1;
                    // A seek is applied only if the finger ends more than 30 px horizontally from
                    // where it went down; shorter swipes just hide the hint.
                    if (Math.abs(event.getX() - this.downX) > 30) {
                        mediaPlayer.seekTo(this.seekTarget);
                    }
                } else if (this.gestureMode == 1) {
                    this.gestureMode = -1;
                    videoView.showVolumeHint(View.GONE, null);
                }
                this.lastX = event.getX();
                this.lastY = event.getY();
            }

        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * 通知视频标题栏的显示控制器
     */
    @Override
    public void postTitleBarVisibility(boolean visible) {
        EventBusManager.getInstance().post(new TitleBarVisibility(visible));
    }

    /**
     * Builds a new handler and poll task each time. A TimerTask can be scheduled only once, so
     * this must run before every loadVideo, as start, reloadPlayer and the video-switch event all
     * do.
     */
    private void initHandlers() {
        progressHandler = new ProgressHandler(this);
        progressTask = new ProgressPollTask(this);
    }

    /**
     * 准备播放器
     */
    private void loadVideo(String path) {

        // Cancelling the old timer drops its scheduled task; the new timer polls progress every
        // second from now on.
        if (progressTimer != null) {
            progressTimer.cancel();
        }
        progressTimer = new Timer();
        progressTimer.schedule(progressTask, 0, 1000);

        // Cleared before the old player is released, so the poll task sends no ticks until
        // onPrepared sets it again.
        prepared = false;

        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        // Each load builds a new player, releasing any previous one first.
        mediaPlayer = createMediaPlayer(KJApplication.getInstance());
        mediaPlayer.reset();


        // 从KJApplication.getInstance() 获取state
        mediaPlayer.setDRMServerPort(KJApplication.getInstance().getState());
        mediaPlayer.setDefaultDefinition(10);


        try {
            // Remote videos are set by id. Local files are set only when external storage is
            // mounted: a missing file shows a toast, and an unmounted card sets no source and
            // shows nothing.
            if (!local) {
                mediaPlayer.setVideoPlayInfo(path, "YOUR_CC_USER_ID", "YOUR_CC_API_KEY", KJApplication.getInstance());
            } else {
                if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                    File file = new File(path);
                    if (!file.exists()) {
                        Toast.makeText(KJApplication.getInstance(), "视频不存在", Toast.LENGTH_SHORT).show();
                    } else {
                        mediaPlayer.setDRMVideoPath(path, view.getContext());
                    }
                }
            }

            // With a path, the video fills its parent. Otherwise it starts at the 1024x576 default
            // scaled to the screen, until PreparedLayoutRunnable applies the real size.
            if (hasPath) {
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.MATCH_PARENT);
                lp.addRule(RelativeLayout.CENTER_IN_PARENT);
                videoView.setVideoLayout(lp);
                surfaceHolder.setFixedSize(lp.width, lp.height);
            } else {
                RelativeLayout.LayoutParams lp = this.createLayoutParams(true);
                lp.addRule(RelativeLayout.CENTER_IN_PARENT);
                videoView.setVideoLayout(lp);
                surfaceHolder.setFixedSize(lp.width, lp.height);
            }
        } catch (IllegalArgumentException e) {
        } catch (SecurityException e) {
        } catch (IllegalStateException e) {
        } catch (IOException e) {
        }
    }

    /**
     * 调整播放器大小
     *
     * @param useDefaultValues 是否使用默认的1024x576尺寸
     */
    RelativeLayout.LayoutParams createLayoutParams(boolean useDefaultValues) {
        DisplayMetrics dm = view.getDisplayMetrics();
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;

        int resultWidth = 0;
        int resultHeight = 0;

        if (useDefaultValues) {
            resultWidth = 1024;
            resultHeight = 576;
        } else if (mediaPlayer != null) {
            resultWidth = mediaPlayer.getVideoWidth();
            resultHeight = mediaPlayer.getVideoHeight();
        } else {
            resultWidth = 0;
            resultHeight = 0;
        }
        // A zero side, including the case with no player, falls back to 1024x576.
        if (resultWidth == 0 || resultHeight == 0) {
            resultWidth = 1024;
            resultHeight = 576;
        }
        // A video larger than the screen on either side is shrunk by the larger ratio. For
        // example, 1280x720 on a 1080x1920 screen is divided by about 1.185, giving about
        // 1080x608.
        if (resultWidth > screenWidth || resultHeight > screenHeight) {
            float widthRatio = (float) resultWidth / screenWidth;
            float heightRatio = (float) resultHeight / screenHeight;
            float aspectRatio = Math.max(widthRatio, heightRatio);
            resultWidth = (int) Math.ceil((float) resultWidth / aspectRatio);
            resultHeight = (int) Math.ceil((float) resultHeight / aspectRatio);
        } else {
            float widthScale = (float) screenWidth / resultWidth;
            float heightScale = (float) screenHeight / resultHeight;
            float scale = Math.min(widthScale, heightScale);
            resultWidth = (int) Math.ceil((float) resultWidth * scale);
            resultHeight = (int) Math.ceil((float) resultHeight * scale);
        }

        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(resultWidth, resultHeight);

        return lp;
    }

    /**
     * 屏幕旋转后的操作
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // The Handler binds to the calling thread's looper. The re-layout runs 50 ms later and
        // reads the display metrics as they are at that moment.
        Handler handler = new Handler();
        handler.postDelayed(new ConfigChangeRunnable(this, newConfig), 50);

    }

    @Override
    public void checkAndPlay() {

        // Remote playback needs a connection; without one, only a toast is shown and nothing is
        // prepared.
        if (!local && !CommonUtils.isNetworkAvailable(view.getContext())) {
            Toast.makeText(KJApplication.getInstance(),
                    "请检查网络连接", Toast.LENGTH_SHORT).show();
        } else {
            paused = false;
            // Reads as (non-empty videoId) or local, so a local file plays even without an id.
            if (videoId != null && !videoId.equals("") || local) {
                if (name != null) {
                    videoView.setVideoName(name);
                }
                // Stores the chosen item's id on the data support, where reportWrongVideo reads
                // it.
                dataSupport.mFid = vid;
                // Off wifi a tip is shown, then preparation starts as on wifi. Playback then
                // begins in onPrepared once prepareAsync completes.
                if (!CommonUtils.getNetworkType(view.getContext()).equals("wifi")) {
                    Toast.makeText(KJApplication.getInstance(),
                            "正在使用移动网络播放", Toast.LENGTH_SHORT).show();
                }
                // Buffering updates, the buffering-end info, the play-time message or
                // PreparedLayoutRunnable hide the loading indicator again later.
                videoView.setLoadingVisibility(View.VISIBLE);
                try {
                    if (mediaPlayer != null)
                        mediaPlayer.prepareAsync();
                } catch (IllegalStateException e) {
                }
                if (hasPath && !local) {
                }
            } else {
                Toast.makeText(KJApplication.getInstance(),
                        "请点击下部列表播放", Toast.LENGTH_SHORT).show();
            }
        }

    }

    /**
     * 启动播放
     */
    @Override
    public void start() {
        // initHandlers must come before loadVideo so that a fresh poll task is scheduled.
        // surfaceCreated is called directly to register the listeners and attach the display on
        // the new player.
        initHandlers();
        loadVideo(path);
        surfaceCreated(surfaceHolder);
        checkAndPlay();
    }

    /**
     * 控制播放器中的播放/暂停切换
     */
    @Override
    public void togglePlayPause() {
        // Mirrors the player's state into paused and the play icon; with no player, nothing
        // changes.
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                paused = true;
            } else {
                mediaPlayer.start();
                paused = false;
            }
            videoView.setPlayIcon(paused);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Also called directly after each load, so every new player gets its listeners and
        // display. It always uses the surfaceHolder field, not the holder argument.
        if (mediaPlayer != null) {
            try {
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                mediaPlayer.setOnBufferingUpdateListener(this);
                mediaPlayer.setOnPreparedListener(this);
                mediaPlayer.setOnErrorListener(this);
                mediaPlayer.setOnInfoListener(this);
                mediaPlayer.setOnCompletionListener(this);
                mediaPlayer.setDisplay(surfaceHolder);
                // After a surface loss the player was stopped and reset, so the source must be
                // given again. Local files are set and prepared here, and remote ones go through
                // setDefinition.
                if (surfaceRecreated) {
                    if (local) {
                        mediaPlayer.setDRMVideoPath(path, view.getContext());
                        mediaPlayer.prepareAsync();
                    } else {
                        mediaPlayer.setDefinition(KJApplication.getInstance(), 10);
                    }
                }
            } catch (Exception e) {
                Log.e(TAG, "surfaceCreated", e);
                videoView.setLoadingVisibility(View.GONE);
                Toast.makeText(KJApplication.getInstance(),
                        "视频加载失败", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onBufferingUpdate(MediaPlayer arg0, int percent) {
        // Any buffering report hides the loading indicator and passes the percentage to the buffer
        // bar.
        videoView.setLoadingVisibility(View.GONE);
        videoView.setBufferProgress(percent);
    }

    @Override
    public void netError(int... state) {
    }

    @Override
    public boolean onInfo(MediaPlayer arg0, int arg1, int arg2) {
        // 701 and 702 match MediaPlayer's buffering start and end info codes, which show and hide
        // the loading indicator. Returning false marks the info as not handled.
        switch (arg1) {
            case 701:
                videoView.setLoadingVisibility(View.VISIBLE);
                break;
            case 702:
                videoView.setLoadingVisibility(View.GONE);
                break;
        }
        return false;
    }

    @Override
    public void onPrepared(MediaPlayer arg0) {
        Log.d(TAG, "onPrepared");
        try {
            // Hides the control bar and marks the player ready, which lets the poll task, touch
            // handling and bus events act on it.
            videoView.setBottomMenuVisible(View.GONE);
            bufferingFlag = false;
            prepared = true;
            // A pausePlayback call made before preparation set resumeDeferred; in that case
            // playback is not started here and resume decides later.
            if (!resumeDeferred) {
                mediaPlayer.start();
            }
            // Only a remote video picked from the list, not one passed in by path, posts its ids
            // as message 20 with ccid and fid.
            if (videoId != null && !local && !hasPath) {
                Message message = new Message();
                message.what = 20;
                Bundle data = new Bundle();
                data.putString("ccid", videoId);
                data.putString("fid", vid);
                message.setData(data);
                EventBusManager.getInstance().post(message);
            }
            if (pausedByUser != null) {
                if (!pausedByUser) {
                    mediaPlayer.pause();
                }
            }
            // 回到上次的播放位置，并回退5秒
            if (resumePosition > 0
                    && mediaPlayer.getDuration() > resumePosition) {
                // Seeks back 5 s before the saved position. A saved 42000 ms resumes at 37000 ms,
                // while 3000 ms is not reduced and resumes at 3000 ms.
                if (resumePosition > 5000) {
                    resumePosition -= 5000;
                }
                mediaPlayer.seekTo(resumePosition);
            }
            // Cleared so that a later preparation starts from the beginning unless a new position
            // is saved.
            resumePosition = 0;
            // Message 18 is posted under the same remote, no-path condition, but without requiring
            // a video id.
            if (!local && !hasPath) {
                Message message = new Message();
                message.what = 18;
                EventBusManager.getInstance().post(message);
            }

            Handler handler = new Handler();
            // PreparedLayoutRunnable applies the final layout and the duration display 50 ms
            // later.
            handler.postDelayed(new PreparedLayoutRunnable(this), 50);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        Log.d(TAG, "onPrepared END");
    }

    /**
     * 播放完成
     */
    @Override
    public void onCompletion(MediaPlayer arg0) {
        Log.d(TAG, "onCompletion");
        if (videoId != null) {
        }
    }

    /**
     * 播放错误
     */
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        Log.d(TAG, "OnError - Error code: " + what + " Extra code: " + extra);
        // Only MEDIA_ERROR_UNKNOWN rebuilds the player; every other code is just logged.
        switch (what) {
            case MediaPlayer.MEDIA_ERROR_UNKNOWN:
                reloadPlayer();
                Log.d(TAG, "MEDIA_ERROR_UNKNOWN");
                break;
            case MediaPlayer.MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK:
                Log.d(TAG, "MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK");
                break;
            case MediaPlayer.MEDIA_ERROR_SERVER_DIED:
                Log.d(TAG, "MEDIA_ERROR_SERVER_DIED");
                break;
            case -1007:
                Log.d(TAG, "MEDIA_ERROR_MALFORMED");
                break;
            case -110:
                Log.d(TAG, "MEDIA_ERROR_TIMED_OUT");
                break;
            case -1004:
                Log.d(TAG, "MEDIA_ERROR_IO");
                break;
            case -1010:
                Log.d(TAG, "MEDIA_ERROR_UNSUPPORTED");
                break;
        }
        switch (extra) {
            case MediaPlayer.MEDIA_INFO_BAD_INTERLEAVING:
                Log.d(TAG, "MEDIA_INFO_BAD_INTERLEAVING");
                break;
            case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                Log.d(TAG, "MEDIA_INFO_BUFFERING_END");
                break;
            case MediaPlayer.MEDIA_INFO_METADATA_UPDATE:
                Log.d(TAG, "MEDIA_INFO_METADATA_UPDATE");
                break;
            case MediaPlayer.MEDIA_INFO_NOT_SEEKABLE:
                Log.d(TAG, "MEDIA_INFO_NOT_SEEKABLE");
                break;
            case MediaPlayer.MEDIA_INFO_UNKNOWN:
                Log.d(TAG, "MEDIA_INFO_UNKNOWN");
                break;
            case MediaPlayer.MEDIA_INFO_VIDEO_TRACK_LAGGING:
                Log.d(TAG, "MEDIA_INFO_VIDEO_TRACK_LAGGING");
                break;
            case MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                Log.d(TAG, "MEDIA_INFO_VIDEO_RENDERING_START");
                break;
        }
        // Returning false tells MediaPlayer that the error was not handled, so the completion
        // listener is called next.
        return false;
    }

    @Override
    public void onProgressChanged(SeekBar arg0, int progress, boolean fromUser) {
        Log.d("wenson", "progress = " + progress);
        try {
            // Maps the bar position to milliseconds. The long cast matters because the product can
            // overflow int: 3600000 ms at progress 800 of 1000 gives 2880000 ms. This runs on
            // every change, whether or not the user moved the bar.
            seekProgress = (int) ((long) mediaPlayer.getDuration() * progress / videoView.getMaxProgress());
            videoView.setDurationText(DateUtil.formatSeconds(seekProgress / 1000));

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        videoView.setLoadingVisibility(View.VISIBLE);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Seeks to the last value computed in onProgressChanged and starts the player if it was
        // paused, so releasing the thumb always ends in playback.
        mediaPlayer.seekTo(this.seekProgress);
        if (!mediaPlayer.isPlaying())
            mediaPlayer.start();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
                               int height) {
        // Matches the buffer to the new surface size and reattaches the display to the changed
        // holder.
        holder.setFixedSize(width, height);
        if (mediaPlayer != null) {
            mediaPlayer.setDisplay(holder);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (mediaPlayer != null) {
            // The position is saved only for a prepared video with an id, so that onPrepared can
            // restore it.
            if (prepared && videoId != null) {
                try {
                    resumePosition = mediaPlayer.getCurrentPosition();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            if (mediaPlayer.isPlaying() || prepared) {
                wasPlayingOnDestroy = true;
            }
            // After stop and reset the player has no source; surfaceRecreated makes the next
            // surfaceCreated supply it again.
            prepared = false;
            surfaceRecreated = true;
            mediaPlayer.stop();
            mediaPlayer.reset();
        }
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        // Sizes the surface buffer to the video's own pixel size.
        surfaceHolder.setFixedSize(width, height);
    }


    /**
     * Set in surfaceDestroyed when the player was playing or prepared. resume uses it to show the
     * loading indicator while the surface is rebuilt.
     */
    private boolean wasPlayingOnDestroy = false;

    /**
     * 恢复播放器的操作
     */
    @Override
    public void resume() {
        // Shows loading when playback is expected but not running, for example after the surface
        // was destroyed.
        if ((prepared || wasPlayingOnDestroy) && mediaPlayer != null
                && !mediaPlayer.isPlaying()) {
            videoView.setLoadingVisibility(View.VISIBLE);
        }
        try {
            // Normally this restarts only a prepared player. After a deferred pause the flag is
            // cleared, and playback restarts only when pausedByUser is true and the player is
            // prepared.
            if (!resumeDeferred) {
                if (prepared) {
                    mediaPlayer.start();
                }
            } else {
                resumeDeferred = false;
                if (pausedByUser != null) {
                    if (pausedByUser) {
                        if (prepared) {
                            mediaPlayer.start();
                        }
                    }
                }
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * 停止播放器的操作
     */
    @Override
    public void release() {
        // Stops both timers before freeing the player, then nulls the field so that code which
        // checks for a player skips it.
        if (progressTask != null) {
            progressTask.cancel();
        }
        if (progressTimer != null) {
            progressTimer.cancel();
        }

        if (viewTimer != null) {
            viewTimer.cancel();
        }

        if (mediaPlayer != null) {
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (drmServer != null)
            drmServer.stop();

    }

    @Override
    public void pausePlayback() {
        // With a prepared player, pausedByUser records whether it was playing before the pause.
        // Before preparation only resumeDeferred is set, so onPrepared will not start playback.
        if (prepared) {
            if (mediaPlayer.isPlaying()) {
                pausedByUser = true;
            } else {
                pausedByUser = false;
            }
            mediaPlayer.pause();
        } else {
            resumeDeferred = true;
        }
    }

    /**
     * 向播放器加载画图层
     */
    @Override
    public void setupSurface() {
        surfaceHolder = videoView.getSurfaceHolder();
        surfaceHolder.addCallback(this);
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

        // Starts the DRM server and stores its port in the application state, where loadVideo
        // reads it; this must happen before start.
        drmServer = new DRMServer();
        drmServer.start();
        KJApplication.getInstance().setState(drmServer.getPort());
    }

    /**
     * 重新加载播放器
     */
    private void reloadPlayer() {
        // Does nothing without a player. The field is nulled after release so loadVideo does not
        // release it again, and a fresh poll task is built before loadVideo schedules one.
        if (mediaPlayer != null) {
            prepared = false;
            mediaPlayer.release();
            mediaPlayer = null;
            initHandlers();
            if (local) {
                loadVideo(path);
            } else {
                loadVideo(videoId);
            }
            surfaceCreated(surfaceHolder);
        }
    }

    /**
     * 创建播放器
     */
    static DWMediaPlayer createMediaPlayer(Context context) {
        DWMediaPlayer player = new DWMediaPlayer();
        // On API 19 and up, builds android.media.SubtitleController through reflection, with the
        // given context and a null time provider and listener. It points the controller's private
        // mHandler at a new Handler on the calling thread's looper and passes it to the player's
        // setSubtitleAnchor with a null anchor.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                Class<?> MediaTimeProviderClass = Class.forName("android.media.MediaTimeProvider");
                Class<?> SubtitleControllerClass = Class.forName("android.media.SubtitleController");
                Class<?> SubtitleControllerAnchorClass = Class.forName("android.media.SubtitleController$Anchor");
                Class<?> SubtitleControllerListenerClass = Class.forName("android.media.SubtitleController$Listener");

                Constructor constructor = SubtitleControllerClass.getConstructor(new Class[]{Context.class, MediaTimeProviderClass, SubtitleControllerListenerClass});

                Object subtitleInstance = constructor.newInstance(context, null, null);

                Field f = SubtitleControllerClass.getDeclaredField("mHandler");

                f.setAccessible(true);
                // If the handler cannot be set, the player is returned without a subtitle
                // controller; the finally block restores the field's accessibility either way.
                try {
                    f.set(subtitleInstance, new Handler());
                } catch (IllegalAccessException e) {
                    return player;
                } finally {
                    f.setAccessible(false);
                }

                Method setsubtitleanchor = player.getClass().getMethod("setSubtitleAnchor", SubtitleControllerClass, SubtitleControllerAnchorClass);

                setsubtitleanchor.invoke(player, subtitleInstance, null);
            } catch (Exception e) {
            }
        }
        // Any reflection failure, including a missing class, leaves the plain player to be
        // returned.
        return player;
    }


    /**
     * EventBus事件处理
     */
    @Subscribe
    public void handleEvent(Message message) {
        // A video passed in by path ignores every bus message, including the play-time tick.
        if (hasPath) {
            return;
        }
        Bundle data = message.getData();
        switch (message.what) {
            //横屏时切回竖屏，竖屏时继续转发
            case 23:
                // Case 23: in landscape the screen is forced back to portrait and the title bar is
                // shown; in portrait, message 24 is posted instead.
                Configuration configuration = view.getContext().getResources().getConfiguration();
                if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    ((Activity) view.getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    postTitleBarVisibility(true);
                    break;
                }
                if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                    Message backMessage = new Message();
                    backMessage.what = 24;
                    EventBusManager.getInstance().post(backMessage);
                }
                break;
            //更新videoId播放视频
            case 31:
                // Case 31 switches the video: the ids and display info come from the bundle, then
                // the same init, load and surface steps as start run, without checkAndPlay.
                String title = data.getString("title");
                String img = data.getString("img");
                videoId = data.getString("ccid");
                vid = data.getString("id");
                LogUtil.print("1打印" + videoId);
                videoView.onInfoChanged(title, img);
                initHandlers();
                loadVideo(videoId);
                surfaceCreated(surfaceHolder);
                break;
            //开始播放视频
            case 34:
                // Cases 34 to 36 act only on a prepared player whose state needs changing, so
                // repeated messages do nothing.
                if (mediaPlayer != null && !mediaPlayer.isPlaying() && prepared) {
                    mediaPlayer.start();
                }
                break;
            //切换到移动网络，暂停播放
            case 35:
                if (mediaPlayer != null && mediaPlayer.isPlaying() && prepared) {
                    mediaPlayer.pause();
                    Toast.makeText(KJApplication.getInstance(),
                            "已经切换到移动网络", Toast.LENGTH_SHORT).show();
                }
                break;
            //暂停播放
            case 36:
                if (mediaPlayer != null && mediaPlayer.isPlaying() && prepared) {
                    mediaPlayer.pause();
                }
                break;
            case 10000001:
                // Message 10000001 comes from PlayTimeTask every 2 s while playing.
                videoView.setLoadingVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void reportWrongVideo() {
        Bundle bundle = new Bundle();
        // Needs the item id that checkAndPlay stored in mFid; a null or empty id shows a toast
        // asking the user to pick a video.
        if (!(dataSupport.mFid != null && !dataSupport.mFid.equals(""))) {
            Toast.makeText(KJApplication.getInstance(),
                    "请选择纠错视频", Toast.LENGTH_SHORT).show();
        } else {
            bundle.putString("fid", dataSupport.mFid);
        }

    }

    @Override
    public void sendFeedback() {
        // Posts message 38 on the event bus; this presenter's handleEvent has no case for it.
        Message message = new Message();
        message.what = 38;
        EventBusManager.getInstance().post(message);
    }
}
