/*
 * Tests the home tab of the main screen and the app's link routing, and holds helpers that
 * FindTest reuses. Before each test, launched brings the process back to a first-launch state: it
 * clears singletons by reflection, resets the word table names and runs the splash and the level
 * choice. Every main screen a test opens goes through open, which records its controller so
 * closeAll can tear it down after the test. login fills the login screen with a fresh phone number
 * and the code the test server sent. Tests that change server data with setTool or go offline undo
 * it in a finally block.
 */
package com.soltano.bang;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.soltano.bang.model.UrlConstant;
import com.soltano.bang.model.db.DBManager;
import com.soltano.bang.model.db.WordPlanTableManager;
import com.soltano.bang.presenter.KJApplication;
import com.soltano.bang.presenter.manager.AppPreferences;
import com.soltano.bang.presenter.manager.EventBusManager;
import com.soltano.bang.presenter.manager.UserSession;
import com.soltano.bang.presenter.util.SchemeRouter;
import com.soltano.bang.view.AppNavigator;
import com.soltano.bang.view.activity.BrowserActivity;
import com.soltano.bang.view.activity.ExercisesListActivity;
import com.soltano.bang.view.activity.ListenListActivity;
import com.soltano.bang.view.activity.LoginActivity;
import com.soltano.bang.view.activity.MainActivity;
import com.soltano.bang.view.activity.PushHandleActivity;
import com.soltano.bang.view.activity.SplashActivity;
import com.soltano.bang.view.activity.WordLevelActivity;
import com.soltano.bang.view.activity.WordMainActivity;
import com.soltano.bang.view.dialog.BuddhistWordsDialog;
import com.soltano.bang.view.dialog.MainAdvDialog;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeTest extends AppTest {

    /**
     * Counts logins over the whole run, so each login gets a new phone number.
     */
    private static int phones;
    /**
     * Controllers of every main screen opened since the last closeAll.
     */
    private static final List<ActivityController<MainActivity>> opened = new ArrayList<>();

    @Before
    public void before() throws Exception {
        launched();
    }

    @After
    public void after() {
        closeAll();
    }

    /** The app as the user has it after the first launch (one process stands for many installs: its singletons start over). */
    static void launched() throws Exception {
        // Clearing the private static instance field drops the preferences object a previous test
        // built.
        java.lang.reflect.Field f = AppPreferences.class.getDeclaredField("instance");
        f.setAccessible(true);
        f.set(null, null);
        // Nulling userInfo on the session leaves the user logged out, which the login-gated checks
        // below rely on.
        f = UserSession.class.getDeclaredField("userInfo");
        f.setAccessible(true);
        f.set(UserSession.getInstance(), null);
        // The database table names are set back to their base values.
        DBManager.KJ_WORD = "kj_word";
        DBManager.WORDSTATS = "wordstats";
        KJApplication.showSplashOnPush = true;
        firstLaunch();
    }

    /** The first launch as the user meets it: the splash seeds the word tables and the plan. */
    static void firstLaunch() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The wait ends only when kj_word6 has an id column and rows, and the plan named ishe is
        // not empty.
        assertTrue("seeded", waitFor(() -> DBManager.checkColumnExists("kj_word6", "id") && DBManager.selectWord("kj_word6", "*").size() > 0
                && !WordPlanTableManager.getWordPlan("ishe").isEmpty()));
        splash.finish();
        // Choosing the level-4 button is the user's step after the splash.
        Robolectric.buildActivity(WordLevelActivity.class).setup().get().findViewById(R.id.tv_word_level_4).performClick();
        // Drains every intent queued on the application, so launches from the first-launch flow
        // are not mistaken for a test's own.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // the screens the launch asked for are left behind
        }
    }

    /** Closes the main screens a test opened, as leaving the app does, so nothing of them answers in the next test. */
    static void closeAll() {
        for (ActivityController<MainActivity> c : opened) {
            // Controllers whose activity is already destroyed are skipped, so none goes through
            // destroy twice.
            if (!c.get().isDestroyed()) {
                c.pause().stop().destroy();
            }
        }
        // Clearing the list keeps the next test from closing these screens again.
        opened.clear();
    }

    /** Opens the main screen and waits for the home list. */
    static MainActivity main() {
        MainActivity main = open();
        // The home list counts as loaded once the word item's row is found.
        assertTrue("home loaded", waitFor(() -> row(main, "背单词") != null));
        return main;
    }

    static MainActivity open() {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        opened.add(c);
        return c.get();
    }

    /** The home menu item showing this title. */
    static View row(Activity main, String title) {
        // Only direct children of ll_item_root are searched, and the first one whose texts contain
        // the title wins; null means the item isn't shown yet, which the waits rely on.
        ViewGroup root = main.findViewById(R.id.ll_item_root);
        for (int i = 0; i < root.getChildCount(); i++) {
            if (texts(root.getChildAt(i)).contains(title)) {
                return root.getChildAt(i);
            }
        }
        return null;
    }

    /** Logs a new user in through the login screen the app opened from the given activity. */
    static void login(Activity from) {
        // The phone is the fixed prefix plus the counter padded to four digits, e.g. the first
        // login uses 13900000001; past 9999 the number grows by a digit.
        String phone = "1390000" + String.format("%04d", ++phones);
        // peekNextStartedActivity reads the login intent without removing it, so the caller can
        // still check that LoginActivity was started, as menuItemsOpenTheirScreens does.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class,
                shadowOf(from).peekNextStartedActivity()).setup().get();
        ((EditText) login.findViewById(R.id.et_login_username)).setText(phone);
        login.findViewById(R.id.code).performClick();
        // The code is requested through the screen and read back from the server, then typed in as
        // the password.
        assertTrue("code sent", waitFor(() -> server.lastCode(phone) != null));
        ((EditText) login.findViewById(R.id.et_login_password)).setText(server.lastCode(phone));
        login.findViewById(R.id.bt_login).performClick();
        // The login screen finishes itself on success.
        assertTrue("logged in", waitFor(login::isFinishing));
    }

    /** Points the app at a port nobody listens on (true) or back at the server (false). */
    static void offline(boolean off) {
        // Only DOMAIM changes, so requests built after this call use the new base; switching back
        // reads the address from the kj.server system property.
        UrlConstant.DOMAIM = off ? "http://127.0.0.1:9/" : System.getProperty("kj.server");
    }

    static Intent nextStarted(Activity a, Class<?> expected) {
        Intent i = shadowOf(a).getNextStartedActivity();
        // The message names both the expected screen and what was started, including null when
        // nothing was.
        assertTrue("expected " + expected.getSimpleName() + " but got " + i,
                i != null && expected.getName().equals(i.getComponent().getClassName()));
        return i;
    }

    /** Days to the exam, the level label, the header image; pulling the header opens the countdown popup, back closes it. */
    @Test
    public void headerShowsCountdownAndPullOpensPopup() {
        MainActivity main = main();
        LocalDate today = LocalDate.now(), exam = null;
        // Finds the next exam: the second Saturday of June or December not before today, trying
        // June first in each year and moving on a year when both are past.
        for (int y = today.getYear(); exam == null; y++) {
            for (int m : new int[]{6, 12}) {
                LocalDate d = LocalDate.of(y, m, 1).with(TemporalAdjusters.dayOfWeekInMonth(2, DayOfWeek.SATURDAY));
                // The exam == null check keeps June ahead of December within one year; on exam day
                // itself isBefore is false, so the count is 0 followed by the day character.
                if (exam == null && !d.isBefore(today)) {
                    exam = d;
                }
            }
        }
        // E.g. a week before the exam Saturday, the expected text is 7 followed by the day
        // character.
        String days = ChronoUnit.DAYS.between(today, exam) + "天";
        assertEquals(days, ((TextView) main.findViewById(R.id.tv_countdown)).getText().toString());
        assertEquals("四级倒计时", ((TextView) main.findViewById(R.id.tv_level)).getText().toString());
        ImageView header = main.findViewById(R.id.date_home_zoomimg);
        assertTrue("header image", waitFor(() -> header.getDrawable() instanceof GlideBitmapDrawable));

        View scroll = main.findViewById(R.id.fragment_home_srcollview);
        // A downward drag on the scroll view from y 50 to 300 at x 100 is what pulls the header.
        for (int[] e : new int[][]{{MotionEvent.ACTION_DOWN, 50}, {MotionEvent.ACTION_MOVE, 150}, {MotionEvent.ACTION_MOVE, 300}, {MotionEvent.ACTION_UP, 300}}) {
            scroll.dispatchTouchEvent(MotionEvent.obtain(0, 0, e[0], 100, e[1], 0));
        }
        // The popup is read from the application shadow, which records the most recent popup
        // window.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup != null && popup.isShowing());
        assertTrue(texts(popup.getContentView()).containsAll(java.util.Arrays.asList("考试倒计时", days)));
        // Back closes the popup first and leaves the activity running.
        main.onBackPressed();
        assertFalse(popup.isShowing());
        assertFalse(main.isFinishing());
    }

    /** Signing in while logged out goes through login first, then USER_SIGN_ADD shows the streak. */
    @Test
    public void signInAfterLoginShowsStreak() {
        MainActivity main = main();
        TextView sign = main.findViewById(R.id.tv_sign);
        assertEquals("签到", sign.getText().toString());
        // Tapping sign while logged out starts the login screen, which login then completes.
        sign.performClick();
        login(main);
        settle();
        // The sign request was started for a result; delivering RESULT_OK for its request code is
        // what makes the screen sign in once logged in.
        org.robolectric.shadows.ShadowActivity.IntentForResult req = shadowOf(main).getNextStartedActivityForResult();
        shadowOf(main).callOnActivityResult(req.requestCode, Activity.RESULT_OK, new Intent());
        // The streak text changes only after USER_SIGN_ADD answers, hence the wait.
        assertTrue(waitFor(() -> "连续1天".equals(sign.getText().toString())));
        assertEquals("签到成功，考级豆+5", ShadowToast.getTextOfLatestToast());
    }

    /** Each menu item opens its screen by its id; the login-gated paid item asks for login, then offers the purchase. */
    @Test
    public void menuItemsOpenTheirScreens() {
        MainActivity main = main();
        // Each nextStarted below consumes one intent, so every tap is checked against its own
        // launch.
        row(main, "背单词").performClick();
        nextStarted(main, WordMainActivity.class);
        row(main, "阅读").performClick();
        Intent read = nextStarted(main, ExercisesListActivity.class);
        assertEquals(2, read.getIntExtra("Type_List", 0));
        assertEquals("2", read.getStringExtra("Argument_Exercises_Home_Id"));
        row(main, "真题模考").performClick();
        assertEquals(1, nextStarted(main, ExercisesListActivity.class).getIntExtra("Type_List", 0));
        row(main, "直播课程").performClick();
        // The live-course item reopens MainActivity with TAB_COURSE under its TAG extra.
        assertEquals(MainActivity.TAB_COURSE, nextStarted(main, MainActivity.class).getIntExtra(MainActivity.TAG, -1));
        row(main, "佛脚词汇").performClick();
        // The first tap on the paid item starts login; login peeks at that intent, and nextStarted
        // then consumes it.
        login(main);
        nextStarted(main, LoginActivity.class);
        // Now logged in, the second tap shows the purchase tip dialog instead of starting a
        // screen.
        row(main, "佛脚词汇").performClick();
        Dialog tip = ShadowDialog.getLatestDialog();
        assertTrue(tip instanceof BuddhistWordsDialog && tip.isShowing());
        assertTrue(texts(tip.getWindow().getDecorView()).toString().contains("佛脚词汇为购课用户专享内容"));
    }

    /** An item past the fixed ids that carries no type opens its url like the other url items. */
    @Test
    public void untypedItemOpensItsUrl() {
        // The item at home list 2, sub 2 is replaced by one with an empty classid whose scheme url
        // leads to the course tab.
        String old = server.setTool("home.list.2.sub.2",
                "{\"id\":\"7\",\"title\":\"名师直播\",\"info\":\"名师带你冲刺\",\"url\":\"kaojibang://?act=course\",\"islogin\":\"0\",\"classid\":\"\"}");
        try {
            MainActivity main = main();
            assertTrue("untyped item shown", waitFor(() -> row(main, "名师直播") != null));
            row(main, "名师直播").performClick();
            assertEquals(MainActivity.TAB_COURSE, nextStarted(main, MainActivity.class).getIntExtra(MainActivity.TAG, -1));
        } finally {
            server.setTool("home.list.2.sub.2", old);
        }
    }

    /** The search and report icons open their H5 pages in the in-app browser. */
    @Test
    public void searchAndReportOpenTheirPages() {
        MainActivity main = main();
        main.findViewById(R.id.iv_home_search).performClick();
        Intent dic = nextStarted(main, BrowserActivity.class);
        // The search icon opens the dictionary page with share mode 9; the report icon below uses
        // 12.
        assertEquals(UrlConstant.DOMAIM + "h5/dic", dic.getStringExtra("URLKEY"));
        assertEquals(9, dic.getIntExtra("SHARE", -1));
        main.findViewById(R.id.iv_home_datasheet).performClick();
        Intent report = nextStarted(main, BrowserActivity.class);
        assertEquals(12, report.getIntExtra("SHARE", -1));
        // The report intent is opened for real to check the page its web view actually loads.
        BrowserActivity browser = Robolectric.buildActivity(BrowserActivity.class, report).setup().get();
        assertEquals(UrlConstant.DOMAIM + "h5/person", shadowOf(browser.getWebView()).getLastLoadedUrl());
    }

    /** Without the server the home shows its cached data; bus 101 and 1103 load it again. */
    @Test
    public void offlineShowsCachedHomeAndBusReloads() {
        // A main screen opened online first gives the home data to cache; it is finished here and
        // torn down later by closeAll.
        main().finish();
        // The renamed title lets the test tell fresh server data from cached data.
        String old = server.setTool("home.list.0.sub.0.title", "\"背单词啦\"");
        try {
            offline(true);
            MainActivity main = open();
            // Offline, the old title can only come from the cache.
            assertTrue("cached", waitFor(() -> row(main, "背单词") != null));
            offline(false);
            Message m = Message.obtain();
            m.what = 101;
            // Event 101 on the bus reloads from the server, now reachable, so the renamed title
            // appears.
            EventBusManager.getInstance().post(m);
            assertTrue("101", waitFor(() -> row(main, "背单词啦") != null));
            // A second rename tells the reload by event 1103 apart from the first one.
            server.setTool("home.list.0.sub.0.title", "\"背单词吧\"");
            Message login = Message.obtain();
            login.what = 1103;
            EventBusManager.getInstance().post(login);
            assertTrue("1103", waitFor(() -> row(main, "背单词吧") != null));
        } finally {
            offline(false);
            server.setTool("home.list.0.sub.0.title", old);
        }
    }

    /** The HOME_ADVERT popup shows its image; a tap opens its link, close just dismisses. */
    @Test
    public void adPopupOpensLinkOrCloses() {
        MainActivity main = main();
        // The ad dialog comes after the home data, so the test waits until it is the latest dialog
        // and is showing.
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() instanceof MainAdvDialog && ShadowDialog.getLatestDialog().isShowing()));
        Dialog ad = ShadowDialog.getLatestDialog();
        ImageView img = ad.findViewById(R.id.adv);
        assertTrue("ad image", waitFor(() -> img.getDrawable() instanceof GlideBitmapDrawable));
        // Tapping the image dismisses the dialog and follows its link, which leads to the
        // listening list.
        img.performClick();
        assertFalse(ad.isShowing());
        nextStarted(main, ListenListActivity.class);

        MainActivity again = main();
        // The second main screen gets a new dialog, checked by reference against the first one.
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != ad && ShadowDialog.getLatestDialog().isShowing()));
        Dialog ad2 = ShadowDialog.getLatestDialog();
        ad2.findViewById(R.id.close).performClick();
        assertFalse(ad2.isShowing());
        // Closing the ad starts nothing.
        assertNull(shadowOf(again).getNextStartedActivity());
    }

    /** A push shows the app's own notification (title, text); its tap opens Splash with the url while Main is not alive, else PushHandleActivity dispatches it and reports the push. */
    @Test
    public void pushClickOpensItsLink() {
        UMessage msg = new UMessage();
        msg.title = "听力新题";
        msg.text = "今天的听力训练已更新";
        // The custom field is padded with spaces, and the Splash intent checked below gets it
        // trimmed.
        msg.custom = " kaojibang://?act=listen_test&id=77 ";
        android.app.Notification shown = PushAgent.getInstance(RuntimeEnvironment.getApplication()).getMessageHandler()
                .getNotification(RuntimeEnvironment.getApplication(), msg);
        // The notification's RemoteViews are inflated to read the texts they show, which must be
        // exactly the title and then the text.
        assertEquals(java.util.Arrays.asList(msg.title, msg.text), texts(shown.contentView.apply(RuntimeEnvironment.getApplication(), null)));
        // No main screen is open yet in this test, so the click goes to Splash with the url.
        PushAgent.getInstance(RuntimeEnvironment.getApplication()).getNotificationClickHandler()
                .dealWithCustomAction(RuntimeEnvironment.getApplication(), msg);
        Intent splash = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), splash.getComponent().getClassName());
        assertEquals("kaojibang://?act=listen_test&id=77", splash.getStringExtra("url"));

        // With a main screen alive, the same click goes to PushHandleActivity instead.
        main();
        PushAgent.getInstance(RuntimeEnvironment.getApplication()).getNotificationClickHandler()
                .dealWithCustomAction(RuntimeEnvironment.getApplication(), msg);
        Intent push = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PushHandleActivity.class.getName(), push.getComponent().getClassName());
        // Only create runs, yet the handler is already finishing and has started the listening
        // list.
        PushHandleActivity handle = Robolectric.buildActivity(PushHandleActivity.class, push).create().get();
        assertTrue(handle.isFinishing());
        nextStarted(handle, ListenListActivity.class);
        // The report reaches the server asynchronously; its ct is push and its id is the 77 from
        // the link.
        assertTrue("reported", waitFor(() -> server.received("push").stream()
                .anyMatch(p -> "push".equals(p.get("ct")) && "77".equals(p.get("id")))));
    }

    /** Http(s) opens the browser, each kaojibang act its screen, login-gated ones the login, an unknown one asks to upgrade. */
    @Test
    public void schemeLinksOpenTheirScreens() {
        MainActivity main = main();
        // The navigator wraps the main screen, so every launch shows up on main's shadow.
        AppNavigator nav = new AppNavigator(main);
        // Each row pairs a link with the screen it must start; acts routed to LoginActivity need a
        // user, and launched left the session logged out.
        Object[][] links = {
                {"https://example.org/a", BrowserActivity.class},
                {"kaojibang://?act=h5&url=" + UrlConstant.DOMAIM + "h5/about", BrowserActivity.class},
                {"kaojibang://?act=weblogin&url=web/login&ukey=k&method=post", com.soltano.bang.view.activity.WebLoginActivityActivity.class},
                {"kaojibang://?act=native_login", LoginActivity.class},
                {"kaojibang://?act=scan_QR_code", com.soltano.bang.view.activity.CaptureActivity.class},
                {"kaojibang://?act=scan_QR_code_class", com.soltano.bang.view.activity.CaptureActivity.class},
                {"kaojibang://?act=listen_test", ListenListActivity.class},
                {"kaojibang://?act=main_special", MainActivity.class},
                {"kaojibang://?act=find", MainActivity.class},
                {"kaojibang://?act=main_mine", MainActivity.class},
                {"kaojibang://?act=word", WordMainActivity.class},
                {"kaojibang://?act=personal_profile", LoginActivity.class},
                {"kaojibang://?act=soltano_bean", LoginActivity.class},
                {"kaojibang://?act=collection", LoginActivity.class},
                {"kaojibang://?act=invite", LoginActivity.class},
                {"kaojibang://?act=writing", ExercisesListActivity.class},
                {"kaojibang://?act=examination_paper", ExercisesListActivity.class},
                {"kaojibang://?act=course_detail&jid=1", com.soltano.bang.view.activity.CourseDetailActivity.class},
                {"kaojibang://?act=buy_course_detail&jid=1", com.soltano.bang.view.activity.CourseBuyDetailActivity.class},
        };
        // Each dispatch is followed by taking the next started intent, so a link that starts
        // nothing or the wrong screen fails with the link and the intent in the message.
        for (Object[] l : links) {
            SchemeRouter.dispatchUrl(nav, (String) l[0], null);
            Intent i = shadowOf(main).getNextStartedActivity();
            assertTrue(l[0] + " -> " + i, i != null && ((Class<?>) l[1]).getName().equals(i.getComponent().getClassName()));
        }
        // An act the router doesn't know only shows the upgrade toast and starts nothing.
        SchemeRouter.dispatchUrl(nav, "kaojibang://?act=fly", null);
        assertEquals("请升级最新版本", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
