/*
 * Drives the listening list and the player screens under Robolectric against the test server.
 * host() creates one PlayService and routes every bind to its binder, gives each media source a
 * 60-second length, and records each MediaPlayer that is created. openList() loads and expands the
 * list. tap() opens a track's player and delivers the service's start intent by hand, since the
 * test has to run that step itself. Each test then clicks views and checks the result through
 * binder(), the newest player and the list's marks. Timed UI work runs only when a test calls
 * idle() or advance().
 */
package com.soltano.bang;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.soltano.bang.model.bean.ListenListItem;
import com.soltano.bang.model.db.ListenManager;
import com.soltano.bang.presenter.service.PlayService;
import com.soltano.bang.view.activity.ListenListActivity;
import com.soltano.bang.view.activity.ListenPlayActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Listening list and player: the list from the server, playback through PlayService. */
public class ListenTest extends AppTest {

    /**
     * The unit title and two of its track titles, matched by exact text. From the tests, TRACK_A
     * plays l11.wav and TRACK_B plays l12.wav.
     */
    private static final String UNIT = "2023年6月四级听力", TRACK_A = "Section A 新闻报道", TRACK_B = "Section B 长对话";

    private Application app;
    /**
     * The one service instance for the test. Binding from the screens returns its binder, and
     * tap() hands it the start intents, so the screens and the assertions see the same playback
     * state.
     */
    private PlayService service;
    /**
     * Every MediaPlayer created during the test, in creation order. It stays empty until something
     * plays, which the no-network case checks.
     */
    private final List<MediaPlayer> players = new ArrayList<>();

    /** The device side: the play service as the system runs it, a 60 s track for every url, Wi-Fi, animations off. */
    @Before
    public void host() {
        app = RuntimeEnvironment.getApplication();
        // Each data source reports a 60000 ms length with no preparation delay. That is why the
        // player shows "01:00" and why 65 s of clock time runs past the end of a track.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        ShadowMediaPlayer.setCreateListener((mp, shadow) -> players.add(mp));
        service = Robolectric.buildService(PlayService.class).create().get();
        // Without this, bindService from the activities would not connect. With it, they receive
        // the same binder that binder() returns.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, PlayService.class), service.onBind(null));
        network(ConnectivityManager.TYPE_WIFI);
        // A duration scale of 0 makes value animations finish at once. @After puts it back to 1
        // because the scale is static and would carry over into later tests.
        ReflectionHelpers.callStaticMethod(android.animation.ValueAnimator.class, "setDurationScale",
                ReflectionHelpers.ClassParameter.from(float.class, 0f));
    }

    @After
    public void animationsBack() {
        ReflectionHelpers.callStaticMethod(android.animation.ValueAnimator.class, "setDurationScale",
                ReflectionHelpers.ClassParameter.from(float.class, 1f));
    }

    /**
     * A negative type clears the active network, so the app sees no connection. Any other value
     * reports a connected network of that type, for example ConnectivityManager.TYPE_MOBILE for
     * the cellular prompt.
     */
    private void network(int type) {
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        shadowOf(cm).setActiveNetworkInfo(type < 0 ? null : ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                type, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** Runs what the main looper has due (no server round trip involved). */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String url(String file) {
        return System.getProperty("kj.server") + "cdn/audio/" + file;
    }

    private PlayService.PlayBinder binder() {
        return (PlayService.PlayBinder) service.onBind(null);
    }

    /**
     * The most recently created player, which is the one the service is using now. It throws if
     * nothing has played yet.
     */
    private MediaPlayer player() {
        return players.get(players.size() - 1);
    }

    /**
     * A track row counts as marked when its indicator ImageView has a drawable. A null drawable
     * means the row is not the playing track.
     */
    private static boolean marked(Activity list, String track) {
        return ((ImageView) row(list.getWindow().getDecorView(), track).findViewById(R.id.listen_list_child_iv)).getDrawable() != null;
    }

    /**
     * Returns the resource id the view's current drawable was built from, so a test can compare it
     * with mipmap ids such as the play or stop icon.
     */
    private static int icon(Activity a, int id) {
        return shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Opens the list; once loaded, it expands the first unit. */
    private ListenListActivity openList() {
        ListenListActivity list = Robolectric.buildActivity(ListenListActivity.class).setup().get();
        // Waits for the server's list to arrive. advance(300) then gives the delayed expansion of
        // the first unit time to run before rows are looked up.
        assertTrue(waitFor(() -> byText(list.getWindow().getDecorView(), UNIT) != null));
        advance(300);
        return list;
    }

    /** Taps a track of the list; the player opens and, as the system does, the started service answers its start. */
    private ActivityController<ListenPlayActivity> tap(ListenListActivity list, String track) {
        row(list.getWindow().getDecorView(), track).performClick();
        // Taking the next started-for-result intent also consumes it. The activity is then built
        // from that same intent, so it gets exactly the extras the list sent.
        Intent intent = shadowOf(list).getNextStartedActivityForResult().intent;
        assertEquals(ListenPlayActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<ListenPlayActivity> c = Robolectric.buildActivity(ListenPlayActivity.class, intent).setup();
        // The test calls onStartCommand itself with the newest started-service intent, so the
        // service acts on the player's start request. The final idle() runs what that posts.
        List<Intent> started = shadowOf(app).getAllStartedServices();
        service.onStartCommand(started.get(started.size() - 1), 0, 1);
        idle();
        return c;
    }

    /** The units from the server; expanding one shows its tracks, the playing one marked. */
    @Test
    public void listShowsUnitsAndMarksThePlayingTrack() {
        // Plays l11.wav before the list opens, so the list must find the already playing url and
        // mark TRACK_A only.
        binder().play(url("l11.wav"));
        idle();
        ListenListActivity list = openList();
        assertEquals("听力训练", text(list, R.id.title_bar_title));
        assertTrue(texts(list.getWindow().getDecorView()).containsAll(java.util.Arrays.asList(UNIT, TRACK_A, TRACK_B, "2023年12月四级听力")));
        assertTrue(marked(list, TRACK_A));
        assertFalse(marked(list, TRACK_B));
    }

    /** A tapped track opens in the player; back hands the playing url to the list, which marks it. */
    @Test
    public void tappedTrackOpensInPlayerAndResultCarriesPlayingUrl() {
        ListenListActivity list = openList();
        ActivityController<ListenPlayActivity> c = tap(list, TRACK_B);
        ListenPlayActivity play = c.get();
        assertEquals(TRACK_B, text(play, R.id.listen_title));
        // Starts playback in the player, so the result sent back on back press carries a playing
        // url.
        play.findViewById(R.id.listen_controll_logo).performClick();
        idle();
        play.onBackPressed();
        Intent result = shadowOf(play).getResultIntent();
        assertEquals(url("l12.wav"), result.getStringExtra("Play_Url"));
        // Delivers the player's result to the list as if the player had returned. The unit row is
        // tapped afterwards so its track rows are shown again when the marks are read.
        shadowOf(list).receiveResult(new Intent(list, ListenPlayActivity.class), Activity.RESULT_OK, result);
        idle();
        row(list.getWindow().getDecorView(), UNIT).performClick();
        idle();
        assertTrue(marked(list, TRACK_B));
        assertFalse(marked(list, TRACK_A));
    }

    /** No network toasts; a mobile network asks first; playing ticks time and buffer; a tap pauses. */
    @Test
    public void playAndPauseThroughThePlayService() {
        ListenPlayActivity play = tap(openList(), TRACK_A).get();
        View control = play.findViewById(R.id.listen_controll_logo);
        // With no network, the control only shows a toast. No MediaPlayer may be created.
        network(-1);
        control.performClick();
        assertEquals("网络没有连接", ShadowToast.getTextOfLatestToast());
        assertTrue(players.isEmpty());

        // On a mobile network the control first shows a confirm dialog. Its right button allows
        // playback.
        network(ConnectivityManager.TYPE_MOBILE);
        control.performClick();
        Dialog tip = ShadowDialog.getLatestDialog();
        assertTrue(tip.isShowing());
        assertTrue(texts(tip.getWindow().getDecorView()).contains("当前无wifi, 是否允许流量下载"));
        tip.findViewById(R.id.tv_dialog_tip_right).performClick();
        idle();
        assertFalse(tip.isShowing());
        assertTrue(binder().isPlaying());
        assertEquals(R.mipmap.soltano_listen_stop, icon(play, R.id.listen_controll_logo));
        assertEquals("01:00", text(play, R.id.listen_all_date));
        // 3500 ms of playback shows as "00:03", so the elapsed label drops the half second.
        advance(3500);
        assertEquals("00:03", text(play, R.id.listen_old_date));
        MediaPlayer mp = player();
        ((MediaPlayer.OnBufferingUpdateListener) ReflectionHelpers.getField(mp, "mOnBufferingUpdateListener")).onBufferingUpdate(mp, 50);
        assertEquals(30000, ((SeekBar) play.findViewById(R.id.listen_sb)).getSecondaryProgress());

        // Wi-Fi is restored so this click goes straight to pause without the mobile prompt.
        network(ConnectivityManager.TYPE_WIFI);
        control.performClick();
        idle();
        assertFalse(binder().isPlaying());
        assertEquals(R.mipmap.soltano_listen_play, icon(play, R.id.listen_controll_logo));
        // After the pause, 3 more seconds leave the elapsed label at "00:03". The timer stops with
        // playback.
        advance(3000);
        assertEquals("00:03", text(play, R.id.listen_old_date));
    }

    /** Releasing the dragged seek bar moves playback there. */
    @Test
    public void draggingTheSeekBarMovesPlayback() {
        ListenPlayActivity play = tap(openList(), TRACK_A).get();
        play.findViewById(R.id.listen_controll_logo).performClick();
        idle();
        SeekBar bar = play.findViewById(R.id.listen_sb);
        // Replays a user drag. Start tracking, move to 40000 while the thumb is held, then
        // release.
        SeekBar.OnSeekBarChangeListener drag = shadowOf(bar).getOnSeekBarChangeListener();
        drag.onStartTrackingTouch(bar);
        bar.setProgress(40000);
        drag.onProgressChanged(bar, 40000, true);
        // While dragging, the label follows the thumb ("00:40") and not playback.
        advance(2000);
        assertEquals("00:40", text(play, R.id.listen_old_date));
        // Releasing seeks the service to 40000. After 2500 ms the position is at least 42000, and
        // the label shows 41 or 42 seconds depending on when the display was last refreshed.
        drag.onStopTrackingTouch(bar);
        advance(2500);
        assertTrue(binder().getCurrentPosition() >= 42000);
        assertTrue(text(play, R.id.listen_old_date).matches("00:4[12]"));
    }

    /** The download saves the file, the icon ends at done, and the next play is from the file. */
    @Test
    public void downloadSavesTheTrackAndLaterPlaysUseIt() {
        ListenPlayActivity play = tap(openList(), TRACK_A).get();
        play.findViewById(R.id.listen_download_logo).performClick();
        File file = new File(Environment.getExternalStorageDirectory(), "Download/l11.wav");
        // The download runs off the main thread, so the test polls until the icon becomes the
        // finished one.
        assertTrue(waitFor(() -> icon(play, R.id.listen_download_logo) == R.mipmap.soltano_listen_download_finish));
        assertTrue(file.length() > 0);
        // A down_state of 2 is the downloaded state. The delete test sets it for an existing file
        // and expects the finished icon.
        assertEquals(2, ListenManager.findMusicState(url("l11.wav")).down_state);
        assertEquals("下载成功", ShadowToast.getTextOfLatestToast());
        play.findViewById(R.id.listen_controll_logo).performClick();
        idle();
        // After the download, playing the same track must read the local file and not the url.
        assertEquals(DataSource.toDataSource(app, Uri.fromFile(file)), shadowOf(player()).getDataSource());
    }

    /** A downloaded track is deleted after the confirm dialog and goes back to not downloaded. */
    @Test
    public void deletingADownloadedTrackAfterConfirm() throws Exception {
        // Sets up an already downloaded TRACK_B: a 64-byte file in Download plus stored play and
        // download-state rows for its url. The player opens in the finished state.
        File file = new File(Environment.getExternalStorageDirectory(), "Download/l12.wav");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[64]);
        }
        ListenListItem stored = new ListenListItem();
        stored.radiourl = url("l12.wav");
        ListenManager.savePlayData(stored);
        ListenManager.saveDownState(stored.radiourl, 2);

        ListenPlayActivity play = tap(openList(), TRACK_B).get();
        assertEquals(R.mipmap.soltano_listen_download_finish, icon(play, R.id.listen_download_logo));
        play.findViewById(R.id.listen_download_logo).performClick();
        Dialog tip = ShadowDialog.getLatestDialog();
        assertTrue(texts(tip.getWindow().getDecorView()).contains("确定要删除该视频文件吗?"));
        // Confirming deletes the file and resets down_state to 0, which shows the plain download
        // icon.
        tip.findViewById(R.id.tv_dialog_tip_right).performClick();
        assertFalse(tip.isShowing());
        assertFalse(file.exists());
        assertEquals(R.mipmap.soltano_listen_download, icon(play, R.id.listen_download_logo));
        assertEquals(0, ListenManager.findMusicState(stored.radiourl).down_state);
    }

    /** The share icon shares the track through the share stand-in. */
    @Test
    public void sharingTheTrack() {
        ListenPlayActivity play = tap(openList(), TRACK_A).get();
        // Sharing reports success by toast once the main looper has run.
        play.findViewById(R.id.listen_right).performClick();
        idle();
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
    }

    /** Playback goes on after the player closes, and the list follows it to the end of the track. */
    @Test
    public void playbackGoesOnAfterLeavingAndTheListFollows() {
        ListenListActivity list = openList();
        ActivityController<ListenPlayActivity> c = tap(list, TRACK_A);
        c.get().findViewById(R.id.listen_controll_logo).performClick();
        idle();
        c.get().onBackPressed();
        Intent result = shadowOf(c.get()).getResultIntent();
        // Takes the player activity through the end of its lifecycle. Playback belongs to the
        // service, so it keeps going without the screen.
        c.pause().stop().destroy();
        shadowOf(list).receiveResult(new Intent(list, ListenPlayActivity.class), Activity.RESULT_OK, result);
        idle();
        row(list.getWindow().getDecorView(), UNIT).performClick();
        // The clock is at 10 s of the 60 s track, so the service still plays and TRACK_A stays
        // marked.
        advance(10000);
        assertTrue(binder().isPlaying());
        assertTrue(binder().getCurrentPosition() >= 10000);
        assertTrue(marked(list, TRACK_A));
        // 10 s plus 55 s is 65 s, past the 60 s length. Playback has ended, and the list must drop
        // the mark.
        advance(55000);
        assertFalse(binder().isPlaying());
        assertFalse(marked(list, TRACK_A));
    }
}
