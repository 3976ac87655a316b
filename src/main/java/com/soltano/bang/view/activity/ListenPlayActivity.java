/*
 * Shows the playback screen for one listening item and drives playback through a PlayService
 * binder and a ListenPresenter. initData builds the presenter, which reads the launching intent
 * and calls back through the view methods (startPlayback, loadCover, updateDownloadState,
 * setTitle). startPlayback registers a receiver for OPEN_LISTEN_ACTION and starts the service with
 * that same action. Several listener objects are built with this activity, and the fields and
 * final methods left package-visible are reachable from them. Progress is refreshed through
 * handler message 0, which starts on resume and when state syncs and is removed on pause, while
 * play and download clicks off wifi go through one shared tip dialog.
 */
package com.soltano.bang.view.activity;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.soltano.bang.R;
import com.soltano.bang.presenter.analytics.EventTracker;
import com.soltano.bang.presenter.controller.ListenPresenter;
import com.soltano.bang.presenter.manager.ImageLoader.PicTransform;
import com.soltano.bang.presenter.service.PlayService;
import com.soltano.bang.presenter.service.PlayService.PlayBinder;
import com.soltano.bang.presenter.util.CommonUtils;
import com.soltano.bang.presenter.util.UiUtil;
import com.soltano.bang.presenter.viewcallback.BaseCallBack;
import com.soltano.bang.presenter.viewcallback.ListenPlayView;
import com.soltano.bang.view.AppNavigator;
import com.soltano.bang.view.dialog.TipDialog;
import com.soltano.bang.view.listener.PlayStateListener;

public class ListenPlayActivity extends BaseActivity implements View.OnClickListener, ListenPlayView {
    /**
     * Used both as the action in the receiver's IntentFilter and as the action of the intent that
     * starts PlayService.
     */
    public static final String OPEN_LISTEN_ACTION = "Open_Listen_Play_Action";

    private ImageView controlLogo;
    private ImageView downloadLogo;
    private ImageView playLogo;
    TextView oldDate;
    private TextView allDate;
    SeekBar seekBar;
    Handler handler;

    PlayStateListener playStateListener = new ListenPlayPlayerListener(this);
    private AppNavigator navigator;
    ListenPresenter listenController;
    PlayBinder playBinder;
    /**
     * Holds the return value of bindService, so unbindPlayService only unbinds after a successful
     * bind, and at most once.
     */
    private boolean bound;
    /**
     * Set only in registerPlayReceiver, which runs from startPlayback; onDestroy checks it because
     * unregisterReceiver throws for a receiver that was never registered.
     */
    private boolean receiverRegistered;

    private ObjectAnimator rotateAnimator;

    ImageView playBg;
    ImageView playLogoView;
    /**
     * 0 means not downloaded, 1 downloading and 2 finished, matching the icons in
     * updateDownloadState; onClick and confirmDownload branch on it.
     */
    private int downloadState;

    /**
     * While true, refreshProgress still updates the total time but leaves the current position and
     * seek bar progress alone.
     */
    boolean seeking = false;
    TipDialog tipDialog;
    /**
     * Each is set to true when its button is clicked and is never cleared in this class.
     */
    boolean controlClicked, downloadClicked;

    BroadcastReceiver playReceiver = new ListenPlayReceiver(this);
    private SeekBar.OnSeekBarChangeListener seekListener = new ListenPlaySeekBarListener(this);
    private Handler.Callback handlerCallback = new ListenPlayHandlerCallback(this);

    /**
     * cancel leaves playLogo at its current angle, and startRotate begins from getRotation(), so
     * spinning resumes from where it stopped.
     */
    public void stopRotate() {
        if (rotateAnimator != null && rotateAnimator.isRunning()) {
            rotateAnimator.cancel();
        }
    }

    /**
     * Cancels any running animator first so two animators never drive the same rotation property,
     * then spins one full turn every 12000 ms, linearly and without end.
     */
    public void startRotate() {
        if (rotateAnimator != null && rotateAnimator.isRunning()) {
            rotateAnimator.cancel();
            rotateAnimator = null;
        }
        // Example: if the logo sits at 90 degrees, the animation runs from 90 to 450 and repeats.
        rotateAnimator = ObjectAnimator.ofFloat(playLogo, "rotation", playLogo.getRotation(), playLogo.getRotation() + 360).setDuration(12000);
        rotateAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        rotateAnimator.setInterpolator(new LinearInterpolator());
        rotateAnimator.start();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_mediaplay;
    }


    @Override
    public void initView() {
        controlLogo = (ImageView) findView(R.id.listen_controll_logo);
        playLogo = (ImageView) findView(R.id.listen_play_logo);
        oldDate = (TextView) findView(R.id.listen_old_date);
        allDate = (TextView) findView(R.id.listen_all_date);
        seekBar = (SeekBar) findView(R.id.listen_sb);
        handler = new Handler(handlerCallback);
        seekBar.setOnSeekBarChangeListener(seekListener);
        downloadLogo = (ImageView) findView(R.id.listen_download_logo);
        // Looks up the same id as playLogo, so both fields point to one view.
        playLogoView = (ImageView) findView(R.id.listen_play_logo);
        playBg = (ImageView) findView(R.id.listen_play_bg);
    }

    @Override
    public String getPageName() {
        return "发现/听力/听力详情";
    }

    @Override
    public void initListener() {
        controlLogo.setOnClickListener(this);
        downloadLogo.setOnClickListener(this);
        // One dialog serves the mobile-data play prompt, the mobile-data download prompt and the
        // delete prompt; onClick sets its texts before each show.
        tipDialog = new TipDialog(this, new ListenPlayTipDialogListener(this));
        tipDialog.setOnDismissListener(new ListenPlayDismissListener(this));
        findViewById(R.id.listen_right).setOnClickListener(this);
        findViewById(R.id.listen_left).setOnClickListener(this);
    }

    // Runs when the tip dialog is confirmed: download if not downloaded yet, otherwise hand over to the presenter
    final void confirmDownload() {
        // State 0 downloads the current item's radiourl, and does nothing if the service is not
        // bound; any other state, including 2 after the delete prompt, calls
        // listenController.play().
        if (downloadState == 0) {
            if (playBinder != null) {
                playBinder.download(listenController.getCurrentItem().radiourl);
            }
        } else {
            listenController.play();
        }
        tipDialog.dismiss();
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void initData() {
        navigator = new AppNavigator(this);
        listenController = new ListenPresenter();
        listenController.registerBus(this);
        listenController.setView(navigator);
        // Runs last, after the bus registration and the navigator are in place.
        listenController.onListenIntent(getIntent());
    }

    @Override
    public void showState(BaseCallBack.State state) {

    }


    private void registerPlayReceiver() {
        IntentFilter filter = new IntentFilter(OPEN_LISTEN_ACTION);
        // RECEIVER_NOT_EXPORTED means the receiver only gets broadcasts sent from inside this app.
        registerReceiver(playReceiver, filter, RECEIVER_NOT_EXPORTED);
        receiverRegistered = true;
    }

    final void unregisterPlayReceiver() {
        unregisterReceiver(playReceiver);
        receiverRegistered = false;
    }


    final void bindPlayService() {
        Intent intent = new Intent(this, PlayService.class);
        bound = bindService(intent, serviceConnection, BIND_AUTO_CREATE);
    }

    private void unbindPlayService() {
        if (bound) {
            unbindService(serviceConnection);
            bound = false;
        }
    }

    ServiceConnection serviceConnection = new ListenPlayServiceConnection(this);


    final void syncPlayState() {
        // Refreshes only when the service's currentUrl is this screen's item, so a service playing
        // some other item does not drive this UI.
        if (playBinder != null
                && TextUtils.equals(listenController.getCurrentItem().radiourl, playBinder.currentUrl)) {
            refreshPlayInfo();
            startProgressUpdate();
        }
    }

    final void startProgressUpdate() {
        if (playBinder != null && playBinder.isPlaying()) {
            // Removing before sending leaves a single message 0 queued, so calls from both
            // onResume and syncPlayState do not double the refresh rate.
            handler.removeMessages(0);
            handler.sendEmptyMessage(0);
        }
    }

    final void refreshPlayInfo() {
        updatePlayButton();
        refreshProgress();
    }

    final void refreshProgress() {
        if (playBinder != null) {
            setTotalTime(playBinder.getDuration());
            if (!seeking) {
                setCurrentTime(playBinder.getCurrentPosition());
            }
        }
    }

    private void setTotalTime(int dur) {
        allDate.setText(formatTime(dur));
        // Seek bar max is the duration in milliseconds, the same unit as the current position
        // passed to setProgress.
        seekBar.setMax(dur);
    }

    final void setCurrentTime(int time) {
        oldDate.setText(formatTime(time));
        seekBar.setProgress(time);
    }

    final void updatePlayButton() {
        if (playBinder != null) {
            if (playBinder.isPlaying()) {
                controlLogo.setImageResource(R.mipmap.soltano_listen_stop);
                startRotate();
            } else {
                controlLogo.setImageResource(R.mipmap.soltano_listen_play);
                stopRotate();
            }
        }
    }

    /**
     * Converts milliseconds to mm:ss by integer division, truncating. Example: 125400 ms becomes
     * 125 s, which is 2 min 5 s, so the result is "02:05". Minutes are not capped at 59, so
     * 3900000 ms gives "65:00".
     */
    public String formatTime(int time) {
        time /= 1000;
        int minute = time / 60;
        int second = time % 60;
        String newTime = "";
        if (minute < 10) {
            newTime += "0" + minute + ":";
        } else {
            newTime += minute + ":";
        }

        if (second < 10) {
            newTime += "0" + second;
        } else {
            newTime += second;
        }
        return newTime;
    }

    @Override
    public void onDestroy() {
        boolean isPlaying;
        if (playBinder != null) {
            isPlaying = playBinder.isPlaying();
        } else {
            isPlaying = false;
        }
        // The service is unbound and the receiver is removed before super.onDestroy, while the
        // activity is still valid for both calls.
        unbindPlayService();
        if (receiverRegistered) {
            unregisterPlayReceiver();
        }
        listenController.unregisterBus(this);
        super.onDestroy();
    }

    @Override
    public void showToast(String toast) {
        UiUtil.showToast(toast);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Progress ticks run only while the screen is in the foreground; onPause removes them.
        startProgressUpdate();
    }

    @Override
    public void onPause() {
        super.onPause();
        stopProgressUpdate();
    }

    final void stopProgressUpdate() {
        handler.removeMessages(0);
    }

    @Override
    public void startPlayback() {
        // The receiver is registered before startService is called.
        registerPlayReceiver();
        Intent intent = new Intent(this, PlayService.class);
        intent.setAction(OPEN_LISTEN_ACTION);
        startService(intent);
    }

    final void togglePlay() {
        // The event is tracked even when the service is not bound and nothing else happens.
        EventTracker.track("find_listen_open", null);
        if (playBinder == null) {
            return;
        }
        // Pauses only when the service is playing this exact url; in every other case, whether
        // paused or on another item, it plays this item's url.
        if (TextUtils.equals(listenController.getCurrentItem().radiourl, playBinder.currentUrl) && playBinder.isPlaying()) {
            playBinder.pause();
        } else {
            playBinder.play(listenController.getCurrentItem().radiourl);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.listen_left:
                onBackPressed();
                break;
            case R.id.listen_right:
                // The right button stops playback through the presenter.
                listenController.stop();
                break;
            case R.id.listen_controll_logo:
                controlClicked = true;
                if (!CommonUtils.isNetworkAvailable(ListenPlayActivity.this)) {
                    showToast("网络没有连接");
                } else if (TextUtils.equals(CommonUtils.getNetworkType(ListenPlayActivity.this), "wifi")) {
                    togglePlay();
                } else {
                    tipDialog.setContent("当前无wifi, 是否允许流量下载");
                    tipDialog.setLeftText("取消");
                    tipDialog.setRightText("允许本次");
                    tipDialog.show();
                }
                break;
            case R.id.listen_download_logo:
                downloadClicked = true;
                // Only states 0 and 2 act; state 1 (downloading) ignores the click. The download
                // event is tracked even when there is no network.
                if (downloadState == 0) {
                    if (!CommonUtils.isNetworkAvailable(ListenPlayActivity.this)) {
                        showToast("网络没有连接");
                    } else if (TextUtils.equals(CommonUtils.getNetworkType(ListenPlayActivity.this), "wifi")) {
                        if (playBinder != null) {
                            playBinder.download(listenController.getCurrentItem().radiourl);
                        }
                    } else {
                        tipDialog.setContent("当前无wifi, 是否允许流量下载");
                        tipDialog.setLeftText("取消");
                        tipDialog.setRightText("允许本次");
                        tipDialog.show();
                    }
                    EventTracker.track("find_listen_down", null);
                } else if (downloadState == 2) {
                    tipDialog.setContent("确定要删除该视频文件吗?");
                    tipDialog.setLeftText("取消");
                    tipDialog.setRightText("删除");
                    tipDialog.show();
                    EventTracker.track("find_listen_delete", null);
                }
                break;
        }
    }

    @Override
    public void updateDownloadState(int state) {
        // A value outside 0 to 2 leaves the icon unchanged but is still stored.
        if (state == 2) {
            downloadLogo.setImageResource(R.mipmap.soltano_listen_download_finish);
        } else if (state == 1) {
            downloadLogo.setImageResource(R.mipmap.soltano_listen_download_ing);
        } else if (state == 0) {
            downloadLogo.setImageResource(R.mipmap.soltano_listen_download);
        }
        downloadState = state;
    }

    @Override
    public void loadCover(String coverUrl) {
        // Skips the image load once the activity is finishing.
        if (!isFinishing()) {
            Glide.with(this).load(coverUrl)
                    .placeholder(R.mipmap.soltano_listen_pic_listening)
                    .transform(new PicTransform(this))
                    .into(new ListenPlayCoverTarget(this));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        listenController.onListenResult(requestCode, resultCode, data);
    }


    @Override
    public void setTitle(String title) {
        ((TextView) findView(R.id.listen_title)).setText(title);
    }

    @Override
    public void onBackPressed() {
        // The result is always RESULT_OK; Play_Url is added only while the service is playing, and
        // it carries the binder's url, which may not be this screen's item.
        Intent result = new Intent();
        if (playBinder != null && playBinder.isPlaying()) {
            result.putExtra("Play_Url", playBinder.currentUrl);
        }
        setResult(Activity.RESULT_OK, result);
        super.onBackPressed();
    }

}
