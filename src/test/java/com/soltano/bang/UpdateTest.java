/*
 * Checks the update and word-package paths against the test server: a forced update offered on
 * Main, an optional one limited to once a day, an update started from About through
 * DownLoadFileService, and a new word package picked up on a later launch. Each update test swaps
 * the server's version answer with setTool and restores the old answer in finally, so later tests
 * get the usual answer even when an assertion fails. HomeTest.launched runs before each test and
 * HomeTest.closeAll after it, while updateDialog and installs find the showing dialog and
 * recognise the install intent.
 */
package com.soltano.bang;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ProgressBar;

import com.soltano.bang.model.db.DBManager;
import com.soltano.bang.presenter.manager.AppPreferences;
import com.soltano.bang.presenter.service.DownLoadFileService;
import com.soltano.bang.view.activity.AboutActivity;
import com.soltano.bang.view.activity.MainActivity;
import com.soltano.bang.view.activity.SplashActivity;
import com.soltano.bang.view.dialog.UpdateDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static com.soltano.bang.HomeTest.main;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class UpdateTest extends AppTest {

    /**
     * Version 999 makes the offer newer than the installed app; the %s is ismust, "1" for a forced
     * update and "0" for an optional one, and the url ends in kj.apk, the file the tests expect
     * under Download.
     */
    private static final String NEWER = "{\"version\":999,\"verdesc\":\"1. 听力支持倍速播放\",\"url\":\"download/kj.apk\",\"ismust\":\"%s\"}";

    @Before
    public void before() throws Exception {
        HomeTest.launched();
    }

    @After
    public void after() {
        HomeTest.closeAll();
    }

    /**
     * Returns the first UpdateDialog that is still showing, or null, so a dismissed dialog counts
     * as no dialog.
     */
    static UpdateDialog updateDialog() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof UpdateDialog && d.isShowing()) {
                return (UpdateDialog) d;
            }
        }
        return null;
    }

    /**
     * Matches a VIEW intent of the APK mime type whose data path ends with the given file; null
     * yields false, and the data is only read once the action and type match.
     */
    static boolean installs(Intent i, String apk) {
        return i != null && Intent.ACTION_VIEW.equals(i.getAction())
                && "application/vnd.android.package-archive".equals(i.getType()) && i.getData().getPath().endsWith(apk);
    }

    /** A newer forced TOOL_VERSION shows UpdateDialog with verdesc; close keeps it; one back press only warns; Update downloads the APK with progress, then installs. */
    @Test
    public void forcedUpdateFromMainDownloadsAndInstalls() {
        // setTool returns the previous answer so finally can restore it.
        String old = server.setTool("version", String.format(NEWER, "1"));
        try {
            MainActivity main = main();
            assertTrue(waitFor(() -> updateDialog() != null));
            UpdateDialog dialog = updateDialog();
            assertTrue(texts(dialog.getWindow().getDecorView()).contains("1. 听力支持倍速播放"));
            // On a forced update the close button leaves the dialog open.
            dialog.findViewById(R.id.common_dialog_close).performClick();
            assertTrue(dialog.isShowing());
            // Down and up are both sent so the dialog handles a full back press, which should
            // reach the double-press exit warning without leaving.
            dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
            assertFalse("one back press exits", main.isFinishing());
            dialog.findViewById(R.id.common_dialog_submit).performClick();
            ProgressBar progress = dialog.findViewById(R.id.update_progress);
            assertEquals(View.VISIBLE, progress.getVisibility());
            Intent[] install = new Intent[1];
            // Each poll takes the next started activity and keeps it in install[0] until one
            // matches the downloaded APK.
            assertTrue("installing", waitFor(() -> installs(install[0] = shadowOf(main).getNextStartedActivity(), "/Download/kj.apk")));
            assertEquals(100, progress.getProgress());
            assertTrue(new File(Environment.getExternalStorageDirectory(), "Download/kj.apk").length() > 0);
        } finally {
            server.setTool("version", old);
        }
    }

    /** An optional update asks once a day only. */
    @Test
    public void optionalUpdateAsksOnceADay() {
        String old = server.setTool("version", String.format(NEWER, "0"));
        try {
            main();
            assertTrue(waitFor(() -> updateDialog() != null));
            UpdateDialog dialog = updateDialog();
            dialog.findViewById(R.id.common_dialog_close).performClick();
            assertFalse(dialog.isShowing());
            // The version request count is taken so the second launch's check can be seen to
            // happen.
            int asked = server.received("version").size();
            main();
            // The second launch does ask the server, but after settling no dialog appears the same
            // day.
            assertTrue(waitFor(() -> server.received("version").size() > asked));
            settle();
            assertEquals(null, updateDialog());
        } finally {
            server.setTool("version", old);
        }
    }

    /** About checks the version; Update starts DownLoadFileService, which downloads the APK and installs it. */
    @Test
    public void updateFromAboutDownloadsInService() {
        String old = server.setTool("version", String.format(NEWER, "0"));
        try {
            AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
            about.findViewById(R.id.tv_about_checkupdate).performClick();
            assertTrue(waitFor(() -> updateDialog() != null));
            updateDialog().findViewById(R.id.common_dialog_submit).performClick();
            // Update from About starts the download service instead of downloading in the dialog.
            Intent start = shadowOf(about).getNextStartedService();
            assertEquals(DownLoadFileService.class.getName(), start.getComponent().getClassName());
            // The service is built and given one start command by hand, with flags 0 and start id
            // 1, from the intent About sent.
            Robolectric.buildService(DownLoadFileService.class, start).create().startCommand(0, 1);
            assertTrue("installing", waitFor(() -> installs(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(), "/Download/kj.apk")));
        } finally {
            server.setTool("version", old);
        }
    }

    /** A later launch finds a word package with a new md5, downloads, unzips, decrypts and runs it, and keeps the md5. */
    @Test
    public void laterLaunchInstallsNewWordPackage() {
        // The stored md5 is read first so the change after the install can be checked.
        String before = AppPreferences.getInstance(RuntimeEnvironment.getApplication()).getWordDownloadFmd5();
        // The word internship must be absent from kj_word6 before the launch adds it.
        assertFalse(DBManager.selectWord("kj_word6", "*").stream().anyMatch(w -> "internship".equals(w.getName())));
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertTrue("installed", waitFor(() -> DBManager.selectWord("kj_word6", "*").stream().anyMatch(w -> "internship".equals(w.getName()))));
        assertNotEquals(before, AppPreferences.getInstance(RuntimeEnvironment.getApplication()).getWordDownloadFmd5());
    }
}
