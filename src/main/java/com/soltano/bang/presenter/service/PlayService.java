/*
 * Plays audio from a url for bound clients and notifies registered PlayStateListener objects of
 * state changes. Clients bind to get a PlayBinder, register listeners, and call play, pause, stop
 * or seekTo. playUrl picks a downloaded local file when ListenManager marks the url downloaded and
 * the file exists; otherwise it streams the url. The four listener classes feed player callbacks
 * back into the notify methods. Downloads go through OkHttpClientManager into the shared Download
 * folder, and PlayDownloadCallback records their state.
 */
package com.soltano.bang.presenter.service;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Binder;
import android.os.Environment;
import android.os.IBinder;
import android.text.TextUtils;

import com.soltano.bang.model.db.ListenManager;
import com.soltano.bang.presenter.KJApplication;
import com.soltano.bang.presenter.manager.EventBusManager;
import com.soltano.bang.presenter.manager.OkHttpClientManager;
import com.soltano.bang.presenter.util.CommonUtils;
import com.soltano.bang.view.listener.PlayStateListener;

import java.io.File;
import java.util.HashSet;

public class PlayService extends Service {
    private PlayBinder binder;
    private HashSet<PlayStateListener> listeners;
    private String pendingUrl;
    private Uri mediaUri;
    private File downloadDir;
    /**
     * Null until the first play, and null again after stop or a failed setup; the listener classes
     * read it directly.
     */
    MediaPlayer mediaPlayer;
    /**
     * Each listener object holds this service, and playUrl attaches all four to every new or reset
     * player.
     */
    MediaPlayer.OnCompletionListener completionListener = new PlayCompletionListener(this);
    MediaPlayer.OnPreparedListener preparedListener = new PlayPreparedListener(this);
    MediaPlayer.OnSeekCompleteListener seekListener = new PlaySeekListener(this);
    MediaPlayer.OnBufferingUpdateListener bufferingListener = new PlayBufferingListener(this);

    @Override
    public void onCreate() {
        super.onCreate();
        // The same folder that download writes into and that playUrl searches for finished files.
        downloadDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Download");
        listeners = new HashSet<PlayStateListener>();
        binder = new PlayBinder();
        if (!TextUtils.isEmpty(pendingUrl)) {
            binder.currentUrl = pendingUrl;
        }

        try{
            EventBusManager.getInstance().register(this);
        }catch(Exception e){

        }

    }



    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Forwards the start intent's action as a broadcast limited to this app's package; an
        // intent without an action only starts the service.
        if (intent != null&&intent.getAction()!=null) {
            Intent intent1 = new Intent(intent.getAction());
            intent1.setPackage(getPackageName());
            sendBroadcast(intent1);
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        listeners.clear();
        try {
            mediaPlayer.stop();
            mediaPlayer.release();
            EventBusManager.getInstance().unregister(this);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    final void notifyCompletion() {
        // Each notify method walks the set, so listeners are called in HashSet order, not in the
        // order they registered.
        for (PlayStateListener listener : listeners) {
            listener.onPlayComplete();
        }
    }

    final void notifyPrepared() {
        for (PlayStateListener listener : listeners) {
            listener.onPlayStart();
        }
    }

    void notifyBuffering(int bufferProgress) {
        for (PlayStateListener listener : listeners) {
            listener.onSecondaryProgress(bufferProgress);
        }
    }

    private void notifyPaused() {
        for (PlayStateListener listener : listeners) {
            listener.onPlayPause();
        }
    }

    private void notifyStopped() {
        for (PlayStateListener listener : listeners) {
            listener.onPlayStop();
        }
    }


    public void download(String url) {
        try {
            if (!downloadDir.exists()) {
                downloadDir.mkdirs();
            }
            OkHttpClientManager.downloadAsync(url, downloadDir.getAbsolutePath(), new PlayDownloadCallback(this, url), "music");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handed to each client from onBind. Its methods share the service's player and listener set
     * with the player callbacks.
     */
    public class PlayBinder extends Binder {
        /**
         * Set to the url being played and cleared if setting it up fails; play compares against it
         * to decide whether to resume.
         */
        public String currentUrl;

        public void removeListener(PlayStateListener listener) {
            if (listener != null) {
                listeners.remove(listener);
            }

        }

        /**
         * Backed by a HashSet, so adding a listener that is already present changes nothing.
         */
        public void addListener(PlayStateListener listener) {
            if (listener != null) {
                listeners.add(listener);
            }
        }

        private void playUrl(String url) {
            currentUrl = url;
            pendingUrl = url;
            String fileName = CommonUtils.getFileName(url);
            File file = new File(downloadDir.getAbsolutePath() + "/" + fileName);
            // Local playback needs both the stored state 2 and the file on disk; if either is
            // missing, the url is streamed.
            if (ListenManager.findMusicState(url).down_state == 2 && file.exists()) {
                mediaUri = Uri.fromFile(file);
            } else {
                mediaUri = Uri.parse(url);
            }

            try {
                if (mediaPlayer == null) {
                    mediaPlayer = new MediaPlayer();
                } else {
                    // reset returns an existing player to its idle state so that a new data source
                    // can be set.
                    mediaPlayer.reset();
                }

                mediaPlayer.setDataSource(KJApplication.getInstance(), mediaUri);
                mediaPlayer.prepareAsync();
                mediaPlayer.setOnCompletionListener(completionListener);
                mediaPlayer.setOnPreparedListener(preparedListener);
                mediaPlayer.setOnBufferingUpdateListener(bufferingListener);
                mediaPlayer.setOnSeekCompleteListener(seekListener);
            } catch (Exception e) {
                e.printStackTrace();
                currentUrl = null;
                if (mediaPlayer != null) {
                    mediaPlayer.release();
                    mediaPlayer = null;
                }
                notifyStopped();
            }
        }

        public void play(String url) {
            if (TextUtils.isEmpty(url)) {
                return;
            }

            if (mediaPlayer == null) {
                playUrl(url);
            }
            //同一音频则继续播放
            else if (TextUtils.equals(url, currentUrl)) {
                // Resuming the same url restarts the player and reports start at once, without a
                // new prepare.
                mediaPlayer.start();
                notifyPrepared();
            } else {
                mediaPlayer.stop();
                playUrl(url);
            }
        }

        public void pause() {
            if (mediaPlayer != null) {
                mediaPlayer.pause();
            }
            notifyPaused();
        }

        public void stop() {
            if (mediaPlayer != null) {
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer = null;
            }
            notifyStopped();
        }

        public boolean isPlaying() {
            return mediaPlayer != null ? mediaPlayer.isPlaying() : false;
        }

        public int getDuration() {
            if (mediaPlayer != null) {
                int result = mediaPlayer.getDuration();
                // Caps durations at 6 hours, which is 60*60*6*1000 = 21,600,000 ms; any larger
                // value is reported as 0.
                if(result>60 * 60 * 6 * 1000){
                    result = 0;
                }
                return result;
            } else {
                return 0;
            }
        }

        public int getCurrentPosition() {
            return mediaPlayer != null ? mediaPlayer.getCurrentPosition() : 0;
        }

        public void seekTo(int position) {
            if (mediaPlayer != null) {
                try {
                    mediaPlayer.seekTo(position);
                    // Reports a pause first; PlaySeekListener reports start again when the seek
                    // completes.
                    notifyPaused();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        public void download(String url) {
            PlayService.this.download(url);
        }
    }
}
