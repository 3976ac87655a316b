/*
 * Drives the launch flow under Robolectric: the splash screen and its ad, the guide pager, the
 * main tabs, back-press handling, usage reporting, session expiry and network-change notices. Each
 * test builds real activities, moves the simulated clock with the AppTest helpers advance, waitFor
 * and settle, and checks which screen is started next. Several tests depend on state written
 * during the test, such as the word-plan level and the static DBManager.KJ_WORD, so a level is
 * always written before the launch whose routing it should change. Server traffic is checked
 * through the shared server's received lists.
 */
package com.soltano.bang;

import android.app.ActivityManager;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Message;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.soltano.bang.model.db.DBManager;
import com.soltano.bang.model.db.WordPlanTableManager;
import com.soltano.bang.presenter.KJApplication;
import com.soltano.bang.presenter.manager.EventBusManager;
import com.soltano.bang.presenter.manager.LoginManager;
import com.soltano.bang.presenter.manager.UserSession;
import com.soltano.bang.view.activity.GuideActivity;
import com.soltano.bang.view.activity.LoginActivity;
import com.soltano.bang.view.activity.MainActivity;
import com.soltano.bang.view.activity.SplashActivity;
import com.soltano.bang.view.activity.WordLevelActivity;
import com.soltano.bang.view.fragment.CourseFragment;
import com.soltano.bang.view.fragment.FindFragment;
import com.soltano.bang.view.fragment.HomeFragment;
import com.squareup.otto.Subscribe;
import com.umeng.message.PushAgent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StartTest extends AppTest {

    /** The first launch seeds the words, shows the ad with its countdown, then goes on to the guide once. */
    @Test
    public void firstLaunchSeedsWordsCountsDownAndOpensGuide() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // One second of simulated time is enough for the ad layout to be shown.
        advance(1000);
        assertEquals(View.VISIBLE, splash.findViewById(R.id.rl_splash_ad).getVisibility());
        advance(2000);
        String left = ((TextView) splash.findViewById(R.id.tv_splash_screen_content)).getText().toString();
        // The regex accepts any single digit from 1 to 4 rather than one exact value, so the check
        // does not depend on which tick the clock lands on.
        assertTrue(left, left.matches("[1-4]"));
        advance(3000);
        // Three more seconds with no click; the splash must finish on its own when the countdown
        // ends.
        assertTrue(waitFor(splash::isFinishing));
        next(splash, GuideActivity.class);
        assertTrue(splash.isFinishing());
        // Ten further seconds must start nothing else, so the guide is opened exactly once.
        advance(10000);
        assertNull(shadowOf(splash).getNextStartedActivity());
        // The kj_word table is non-empty only if this first launch seeded the words.
        assertTrue(DBManager.selectWord("kj_word", "*").size() > 0);
    }

    /** Launches the splash and taps its skip box once the ad is up. */
    private static SplashActivity launchAndSkip() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        advance(1000);
        // ll_splash_screen_content is the skip box; clicking it should end the splash before the
        // countdown does.
        splash.findViewById(R.id.ll_splash_screen_content).performClick();
        assertTrue(waitFor(splash::isFinishing));
        return splash;
    }

    /** The skip box goes on at once; after the guide, no plan level -> WordLevel, a chosen level -> Main. */
    @Test
    public void skipBoxRoutesByPlanLevel() {
        // The first launch of the test leads to the guide.
        next(launchAndSkip(), GuideActivity.class);
        // A second launch skips the guide, and with no plan level yet it leads to WordLevel.
        next(launchAndSkip(), WordLevelActivity.class);
        WordPlanTableManager.updateWordsPlan("level", "CET6");
        next(launchAndSkip(), MainActivity.class);
        // Choosing CET6 also switches the static table name to kj_word6.
        assertEquals("kj_word6", DBManager.KJ_WORD);
    }

    /** On a second launch a tap on the ad opens its link (the course tab of Main), which stays; back on the splash it goes on at once. */
    @Test
    public void splashAdTapOpensItsLinkUntilTheUserComesBack() {
        // Runs a first launch and takes its started intent off the queue, so the launch below
        // counts as a second one and its own start can be read alone.
        shadowOf(launchAndSkip()).getNextStartedActivity();
        // The controller is kept so the splash can be paused and resumed the way leaving it for
        // the link would.
        ActivityController<SplashActivity> c = Robolectric.buildActivity(SplashActivity.class).setup();
        SplashActivity splash = c.get();
        advance(1000);
        android.widget.ImageView ad = splash.findViewById(R.id.iv_splash_screen_backgroud);
        // The click is made only once the ad image has a drawable.
        assertTrue("ad image", waitFor(() -> ad.getDrawable() != null));
        ad.performClick();
        c.pause();
        // Ten seconds is well past the countdown, yet a paused splash must neither move on nor
        // finish.
        advance(10000);
        MainActivity main = next(splash, MainActivity.class);
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(splash.isFinishing());
        // After the transactions settle, the link is expected to land on the course tab.
        settle();
        assertTrue(fragment(main, CourseFragment.TAG).isVisible());
        // Resuming makes the splash go on at once; with no plan level set here, the next screen is
        // WordLevel.
        c.resume();
        next(splash, WordLevelActivity.class);
        assertTrue(splash.isFinishing());
    }

    /**
     * Advances 100 ms so pending fragment transactions run, then fails with the tag as its message
     * if the fragment is not found.
     */
    private static Fragment fragment(MainActivity main, String tag) {
        advance(100);
        Fragment f = main.getSupportFragmentManager().findFragmentByTag(tag);
        assertTrue(tag, f != null);
        return f;
    }

    /** The guide has four pages; a tap on the last opens WordLevel without a plan level, Main with one. */
    @Test
    public void guideLastPageOpensWordLevelOrMain() {
        // A first launch is run before the guide is built on its own.
        launchAndSkip();
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        ViewPager pager = guide.findViewById(R.id.vp_guide_pager);
        assertEquals(4, pager.getAdapter().getCount());
        // Jumps straight to the fourth page without animation; the short advance lets the pager
        // lay it out.
        pager.setCurrentItem(3, false);
        advance(100);
        lastPage(pager).performClick();
        next(guide, WordLevelActivity.class);
        assertTrue(guide.isFinishing());
        WordPlanTableManager.updateWordsPlan("level", "CET4");
        // The static table name is set to kj_word6 while the level is CET4, so the assertion at
        // the end shows the tap resets it to kj_word to match the level.
        DBManager.KJ_WORD = "kj_word6";
        guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        pager = guide.findViewById(R.id.vp_guide_pager);
        pager.setCurrentItem(3, false);
        advance(100);
        lastPage(pager).performClick();
        next(guide, MainActivity.class);
        assertEquals("kj_word", DBManager.KJ_WORD);
    }

    /**
     * Searches the pager's laid-out children for the guide_content view that has a click listener,
     * taken here as the last page; throws if none is found.
     */
    private static View lastPage(ViewPager pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            View c = pager.getChildAt(i).findViewById(R.id.guide_content);
            if (c != null && c.hasOnClickListeners()) {
                return c;
            }
        }
        throw new AssertionError("last guide page not laid out");
    }

    /** The tabs show Home, Course and Find; Mine asks a logged-out user to log in, and a cancelled login goes back Home. */
    @Test
    public void mainTabsShowTheirFragmentsAndMineAsksForLogin() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        assertTrue(fragment(main, HomeFragment.TAG).isVisible());
        // The do-exercises indicator opens the Course tab and hides Home.
        main.findViewById(R.id.rl_indicator_do_exercises).performClick();
        assertTrue(fragment(main, CourseFragment.TAG).isVisible());
        assertFalse(fragment(main, HomeFragment.TAG).isVisible());
        // The play indicator opens Find, whose content text is then awaited because it fills in
        // after the tab is shown.
        main.findViewById(R.id.rl_indicator_play).performClick();
        Fragment find = fragment(main, FindFragment.TAG);
        assertTrue(find.isVisible());
        assertTrue(waitFor(() -> texts(find.getView()).contains("听力训练")));
        // With no user logged in, Mine starts LoginActivity for a result with request code 1
        // instead of showing a tab.
        main.findViewById(R.id.rl_indicator_mine).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult login = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
        assertEquals(1, login.requestCode);
        // Feeding back a cancelled result must return the tabs to Home.
        shadowOf(main).receiveResult(login.intent, Activity.RESULT_CANCELED, null);
        assertTrue(fragment(main, HomeFragment.TAG).isVisible());
    }

    /** Back first closes the Home countdown popup; then one press only warns, and a second within 2 s leaves. */
    @Test
    public void backClosesHomePopupThenTwoPressesLeave() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        View scroll = fragment(main, HomeFragment.TAG).getView().findViewById(R.id.fragment_home_srcollview);
        long t = SystemClock.uptimeMillis();
        // A drag from y 10 to y 300 within 100 ms, with all three events sharing the down time t,
        // is the gesture expected to open the countdown popup.
        scroll.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        scroll.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10, 300, 0));
        scroll.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10, 300, 0));
        // The popup is read from the application shadow because it is not a view of the activity.
        android.widget.PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue("popup", popup != null && popup.isShowing());
        // The first back press only closes the popup, and the activity keeps running.
        main.onBackPressed();
        assertFalse(popup.isShowing());
        assertFalse(main.isFinishing());
        // With the popup gone, a back press shows the warning toast and arms the double press.
        main.onBackPressed();
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        // Waiting 2100 ms lets the 2-second window lapse, so the next press counts as a first
        // press again.
        advance(2100);
        main.onBackPressed();
        assertFalse(main.isFinishing());
        // 1500 ms is inside the 2-second window, so this second press finishes the activity.
        advance(1500);
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    /**
     * Returns the rows of one kind received from index from onward; Math.min clamps the start, so
     * an index past the end gives an empty list rather than an exception.
     */
    private static List<Map<String, String>> since(String kind, int from) {
        List<Map<String, String>> all = server.received(kind);
        return all.subList(Math.min(from, all.size()), all.size());
    }

    /**
     * Compares with value.equals, so value must be non-null and rows with no such key never match.
     */
    private static boolean has(List<Map<String, String>> rows, String key, String value) {
        for (Map<String, String> r : rows) {
            if (value.equals(r.get(key))) {
                return true;
            }
        }
        return false;
    }

    /** Push registration uploads the device; a resume reports the start, a stop in the background its seconds. */
    @Test
    public void pushRegistrationUploadsDeviceAndUsageIsReported() {
        // Counts are taken first so only rows sent during this test are checked; for example, with
        // 3 device rows already received, since("device", 3) sees only the new ones.
        int devices = server.received("device").size(), pushes = server.received("push").size();
        Context app = RuntimeEnvironment.getApplication();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // The device upload is expected to carry the push registration id as its token.
        String token = PushAgent.getInstance(app).getRegistrationId();
        assertTrue("device", waitFor(() -> has(since("device", devices), "token", token)));
        assertTrue(has(since("device", devices), "uuid", KJApplication.deviceUuid));
        assertTrue("start", waitFor(() -> has(since("push", pushes), "ct", "start")));
        // The app's process is marked as cached, so the stop below happens while the app counts as
        // in the background and is reported as stop.
        ActivityManager.RunningAppProcessInfo bg = new ActivityManager.RunningAppProcessInfo(app.getPackageName(), 1, null);
        bg.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(bg));
        main.pause().stop();
        assertTrue("stop", waitFor(() -> has(since("push", pushes), "ct", "stop")));
    }

    /** When the server answers -10000 (the session has expired) the user is cleared and Main opens Login. */
    @Test
    public void expiredSessionClearsUserAndMainOpensLogin() {
        // First launch, a plan level and a login come first, so Main opens directly and a user
        // with a uid exists.
        launchAndSkip();
        WordPlanTableManager.updateWordsPlan("level", "CET4");
        login();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        // The server is told to treat this uid's session as expired; the Mine tap is the action
        // expected to bring back the -10000 answer.
        server.expire(UserSession.getInstance().getUserInfo().getUid());
        main.get().findViewById(R.id.rl_indicator_mine).performClick();
        Intent[] reset = new Intent[1];
        // Polls every activity the application starts and skips any without state -10000; the
        // one-element array lets the lambda keep the match.
        assertTrue("reset", waitFor(() -> {
            Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (i != null && i.getIntExtra("state", 0) == -10000) {
                reset[0] = i;
            }
            return reset[0] != null;
        }));
        assertFalse(LoginManager.getInstance().isLoggedIn());
        // The reset intent is delivered to Main, which must then start LoginActivity for a result.
        main.newIntent(reset[0]);
        assertEquals(LoginActivity.class.getName(),
                shadowOf(main.get()).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    /**
     * Otto subscriber that records the what of each bus Message in the order received.
     */
    public static class BusWatcher {
        final List<Integer> seen = new ArrayList<>();

        @Subscribe
        public void onMessage(Message m) {
            seen.add(m.what);
        }
    }

    /** A network change shows its notice and posts the bus message of the new type (34 wifi, 36 none). */
    @Test
    public void networkChangeShowsNoticeAndPostsBusMessage() {
        BusWatcher bus = new BusWatcher();
        EventBusManager.getInstance().register(bus);
        Context app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A connected Wi-Fi network is made active before the broadcast so the receiver sees the
        // wifi type.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // A 10 ms advance lets the broadcast be handled before the toast is read.
        advance(10);
        assertEquals("网络状态已经改变wifi", ShadowToast.getTextOfLatestToast());
        // A null active network stands for no connection, which should post 36.
        shadowOf(cm).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        advance(10);
        // The watcher leaves the bus before the assertions, so a failing check cannot leave it
        // registered.
        EventBusManager.getInstance().unregister(bus);
        assertEquals("网络状态已经改变", ShadowToast.getTextOfLatestToast());
        assertEquals(java.util.Arrays.asList(34, 36), bus.seen);
    }
}
