/*
 * Robolectric tests of the word-learning features: level choice, home counts, learning pages,
 * group tests and review, the plan wheels, the unpaid tab dialog, resetting a finished plan,
 * word-pack downloads, collections, word audio, the rank link, logout sync and the micro-video
 * link. Before each test, static singletons are reset by reflection and the splash screen seeds
 * the word tables. Every word's audio URL is then given a 300 ms duration for Robolectric's
 * player. Helpers drive the UI: level picks a level and moves to the main screen, login goes
 * through the login screen using the code the test server records, answer taps a right or wrong
 * option for the current word, and turn and tap move the date wheels with synthetic touches. last
 * reads the most recent request of a kind from the server's record.
 */
package com.soltano.bang;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.app.Dialog;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.soltano.bang.model.UrlConstant;
import com.soltano.bang.model.bean.WordStats;
import com.soltano.bang.model.bean.kj_word;
import com.soltano.bang.model.db.DBManager;
import com.soltano.bang.model.db.WordPlanTableManager;
import com.soltano.bang.model.db.WordStatsTableManager;
import com.soltano.bang.model.db.WordTableManager;
import com.soltano.bang.presenter.manager.AppPreferences;
import com.soltano.bang.presenter.manager.UserSession;
import com.soltano.bang.presenter.util.DateUtil;
import com.soltano.bang.view.activity.BrowserActivity;
import com.soltano.bang.view.activity.BuyCourseActivity;
import com.soltano.bang.view.activity.LearnWordsActivity;
import com.soltano.bang.view.activity.LearnWordsPlanActivity;
import com.soltano.bang.view.activity.LoginActivity;
import com.soltano.bang.view.activity.MainActivity;
import com.soltano.bang.view.activity.MineCollectionActivity;
import com.soltano.bang.view.activity.SettingActivity;
import com.soltano.bang.view.activity.SplashActivity;
import com.soltano.bang.view.activity.VideoInfoActivity;
import com.soltano.bang.view.activity.WordLevelActivity;
import com.soltano.bang.view.activity.WordMainActivity;
import com.soltano.bang.view.activity.WordsDownloadActivity;
import com.soltano.bang.view.activity.WordsFavoriteActivity;
import com.soltano.bang.view.activity.WordsTestActivity;
import com.soltano.bang.view.custom.wheelView.WheelView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WordsTest extends AppTest {

    /**
     * Counter behind login(). It is static, so it keeps growing across every test in the process
     * and each call gets a new number.
     */
    private static int phones;

    /** Seeds the word tables as the first launch does (the splash); the words' audio URLs are made known to Robolectric's player. */
    @Before
    public void seedAndPickLevel() throws Exception {
        // one process stands for many app runs here: forget the last test's preferences, user and word lists
        Field prefs = AppPreferences.class.getDeclaredField("instance");
        // setAccessible lets reflection write the static field whatever its declared access.
        // Setting it to null clears the stored instance.
        prefs.setAccessible(true);
        prefs.set(null, null);
        Field user = UserSession.class.getDeclaredField("userInfo");
        user.setAccessible(true);
        // The user field is cleared on the current UserSession object, not on a new one.
        user.set(UserSession.getInstance(), null);
        UserSession.getInstance().getTodayWords().clear();
        UserSession.getInstance().getReviewWords().clear();
        // reviewedCount is kept as a string, so it is reset to "0". ISREVIEW is a static flag that
        // is zeroed the same way.
        UserSession.getInstance().reviewedCount = "0";
        WordStats.ISREVIEW = 0;
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The CET-6 table having an id column and at least one row is taken as the sign that
        // seeding has finished.
        assertTrue("seeded", waitFor(() -> DBManager.checkColumnExists("kj_word6", "id") && DBManager.selectWord("kj_word6", "*").size() > 0));
        splash.finish();
        // Both the CET-4 and CET-6 tables are registered, so any word's audio can be prepared
        // whichever level a test picks.
        for (String t : new String[]{"kj_word", "kj_word6"}) {
            for (kj_word w : DBManager.selectWord(t, "*")) {
                // The URL is the CDN base plus the word's radiourl, the same string
                // soundIconPlaysCdnAudio expects the player to use.
                ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse(UrlConstant.CDN + w.radiourl)),
                        new ShadowMediaPlayer.MediaInfo(300, 0));
            }
        }
    }

    static <T extends Activity> T open(Class<T> c) {
        return Robolectric.buildActivity(c, new Intent(RuntimeEnvironment.getApplication(), c)).setup().get();
    }

    static void level(int id) {
        WordLevelActivity level = open(WordLevelActivity.class);
        level.findViewById(id).performClick();
        // The level screen is expected to move on to MainActivity once a level is tapped.
        next(level, MainActivity.class);
    }

    /** Logs a new user in on the login screen, whose word sync runs too (AppTest.login() skips the screen). */
    protected static String login() {
        // The counter is padded to eight digits. For example, the first call gives 7001, then
        // "00007001", then "13900007001", an 11-digit number.
        return login("139" + String.format("%08d", 7000 + (++phones)));
    }

    static String login(String phone) {
        login(phone, new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        return phone;
    }

    static LoginActivity login(String phone, Intent intent) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        ((EditText) login.findViewById(R.id.et_login_username)).setText(phone);
        // The code already recorded for this phone is kept so the wait below can tell a newly sent
        // code from one left by an earlier login of the same number.
        String old = server.lastCode(phone);
        login.findViewById(R.id.code).performClick();
        waitFor(() -> server.lastCode(phone) != null && !server.lastCode(phone).equals(old));
        assertTrue("code sent", server.lastCode(phone) != null);
        ((EditText) login.findViewById(R.id.et_login_password)).setText(server.lastCode(phone));
        login.findViewById(R.id.bt_login).performClick();
        // The login screen finishing is taken as the sign that login worked.
        assertTrue("logged in", waitFor(login::isFinishing));
        return login;
    }

    static WordMainActivity home() {
        WordMainActivity home = open(WordMainActivity.class);
        // Settling and then 500 ms of clock let the home screen's loading steps run before its
        // labels are read.
        settle();
        advance(500);
        return home;
    }

    /** The view with this text under v, or null. */
    static View find(View v, String text) {
        // Depth-first search in child order. It returns the first TextView whose text matches
        // exactly, or null if none under v matches.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                View f = find(((android.view.ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    static View item(View list, String text) {
        View v = find(list, text);
        while (v.getParent() != list) v = (View) v.getParent();
        return v;
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** From the learn page's last page on to the test. */
    static WordsTestActivity startTest(LearnWordsActivity learn) {
        ViewPager pager = learn.findViewById(R.id.vp_learn_words);
        // Jumps to the pager's last page, where the start button is.
        pager.setCurrentItem(pager.getAdapter().getCount() - 1);
        settle();
        learn.findViewById(R.id.bt_start).performClick();
        return next(learn, WordsTestActivity.class);
    }

    static kj_word current(boolean review) {
        for (kj_word w : UserSession.getInstance().getCurrentGroupWords()) {
            // Returns the first word in the current group whose review flag (value3) or learn flag
            // (value2) is not 2, or null once all are 2. The tests take null to mean the group is
            // finished.
            if ((review ? w.value3 : w.value2) != 2) return w;
        }
        return null;
    }

    /** Taps the right option (or a wrong one) of the question on screen. */
    static void answer(WordsTestActivity test, boolean review, boolean right) {
        // Some clock runs before the screen is read. The 800 ms after the tap lets the answer's
        // feedback finish before the next question.
        advance(100);
        kj_word w = current(review);
        RecyclerView rv = test.findViewById(R.id.rv_word_test);
        View pick = null;
        // Starts from child 1, so child 0 is never treated as an option.
        for (int i = 1; i < rv.getChildCount(); i++) {
            String t = ((TextView) rv.getChildAt(i).findViewById(R.id.tv_word_test_content)).getText().toString();
            // An option counts as right if it equals either the word or its translation, so this
            // works whichever way the question is asked.
            boolean ok = t.equals(w.name) || t.equals(w.translate);
            // When wrong options are wanted and several exist, the last one wins. If no child
            // matches, pick stays null and the click throws.
            if (ok == right) pick = rv.getChildAt(i);
        }
        pick.performClick();
        advance(800);
    }

    /** Tap CET-6 -> level saved, CET-6 tables, plan and today's words drawn, main screen opens. */
    @Test
    public void levelChoiceDrawsPlanAndOpensMain() {
        level(R.id.tv_word_level_6);
        assertEquals("CET6", WordPlanTableManager.getWordPlan("level"));
        // Choosing CET-6 switches the static table name that DBManager uses.
        assertEquals("kj_word6", DBManager.KJ_WORD);
        assertTrue(Integer.parseInt(WordStatsTableManager.getWordStats("everycount")) > 0);
        // todayrest is a comma-separated list of word ids, so its length must equal the daily
        // count. For example, "3,7,9" gives 3.
        assertEquals(WordStatsTableManager.getWordStats("everycount"), "" + WordStatsTableManager.getWordStats("todayrest").split(",").length);
    }

    /** The word home shows the counts from the tables and the days and rank from WORD_LEARN_COUNT. */
    @Test
    public void wordHomeShowsCountsDaysAndRank() {
        level(R.id.tv_word_level_4);
        login();
        WordMainActivity home = home();
        // The seeded CET-4 table leaves 100 words to learn.
        assertEquals("100个", text(home, R.id.rest_number));
        assertEquals(WordStatsTableManager.getWordStats("everycount"), text(home, R.id.learn_number));
        assertEquals("0", text(home, R.id.review_number));
        assertEquals("0个", text(home, R.id.learned_number));
        assertEquals("未学习四级单词", text(home, R.id.word_title));
        // The day label is waited for because the day comes from a server reply, not from the
        // tables.
        assertTrue(waitFor(() -> "背词\n第0天".equals(text(home, R.id.learn_words_day))));
        // Accepts any rank number: "排名", a newline, "第", digits, then "名".
        assertTrue(text(home, R.id.tv_talent_rank).matches("排名\n第\\d+名"));
    }

    /** 学习 -> the group's words page by page -> "本组词汇数" -> start the test; logged out -> login first, then the test. */
    @Test
    public void learnGroupThenLoginFirst() {
        level(R.id.tv_word_level_4);
        WordMainActivity home = home();
        home.findViewById(R.id.learn_words).performClick();
        LearnWordsActivity learn = next(home, LearnWordsActivity.class);
        settle();
        kj_word first = UserSession.getInstance().getCurrentGroupWords().get(0);
        assertTrue(texts(learn.getWindow().getDecorView()).containsAll(java.util.Arrays.asList(first.name, first.translate, first.example)));
        ViewPager pager = learn.findViewById(R.id.vp_learn_words);
        pager.setCurrentItem(pager.getAdapter().getCount() - 1);
        settle();
        // With the default plan, this group holds one word.
        assertTrue(texts(learn.getWindow().getDecorView()).contains("本组词汇数:1个"));
        learn.findViewById(R.id.bt_start).performClick();
        Intent ask = shadowOf(learn).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), ask.getComponent().getClassName());
        LoginActivity login = login("13900006999", ask);
        // Robolectric does not pass the login result back by itself, so the login screen's result
        // code is handed to the learn screen here.
        shadowOf(learn).receiveResult(ask, shadowOf(login).getResultCode(), null);
        next(learn, WordsTestActivity.class);
    }

    /** A one-word group tested right -> the result page with today's and total counts; share goes through USER_SHARE. */
    @Test
    public void resultPageAndShare() {
        level(R.id.tv_word_level_4);
        login();
        WordMainActivity home = home();
        home.findViewById(R.id.learn_words).performClick();
        WordsTestActivity test = startTest(next(home, LearnWordsActivity.class));
        answer(test, false, true);
        assertEquals("1", text(test, R.id.words));
        assertEquals("1/99", text(test, R.id.progress_content));
        test.findViewById(R.id.bt_finish_share).performClick();
        assertTrue(waitFor(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast())));
    }

    /** A plan of 11 words a day = two groups; a wrong word goes to its page and to the end; group 1 passed -> the next group; the last -> the result; records uploaded; today's words done -> 明日再来. */
    @Test
    public void testGroupsWrongWordNextGroupResultUpload() {
        level(R.id.tv_word_level_4);
        login();
        // An 11-word plan. The test expects the first group to leave one word for a second group,
        // which is checked as a group of size 1 below.
        UserSession.getInstance().initWordPlan(11);
        WordMainActivity home = home();
        home.findViewById(R.id.learn_words).performClick();
        WordsTestActivity test = startTest(next(home, LearnWordsActivity.class));
        List<kj_word> group = UserSession.getInstance().getCurrentGroupWords();
        kj_word wrong = current(false);
        answer(test, false, false);
        // A wrong answer shows the word's page, where its translation appears.
        assertTrue(texts(test.getWindow().getDecorView()).contains(wrong.translate));
        test.findViewById(R.id.tv_learn_word_next).performClick();
        settle();
        // After next, the missed word has moved to the end of the group list and is no longer the
        // current word.
        assertEquals(wrong, group.get(group.size() - 1));
        assertNotEquals(wrong, current(false));
        // Answers correctly until every word in the group has learn state 2.
        while (current(false) != null) {
            answer(test, false, true);
        }
        assertTrue(texts(test.getWindow().getDecorView()).contains("检测通过，是不是再来一组"));
        test.findViewById(R.id.bt_start).performClick();
        test = startTest(next(test, LearnWordsActivity.class));
        assertEquals(1, UserSession.getInstance().getCurrentGroupWords().size());
        answer(test, false, true);
        assertTrue(texts(test.getWindow().getDecorView()).contains("今日学习词汇"));
        // All 11 of today's words are counted on the result page.
        assertEquals("11", text(test, R.id.words));
        home = home();
        assertEquals("11个", text(home, R.id.learned_number));
        // home is assigned again above, so the lambda needs this effectively final copy.
        WordMainActivity again = home;
        assertTrue(waitFor(() -> "背词\n第1天".equals(text(again, R.id.learn_words_day))));
        assertEquals("0", text(home, R.id.learn_number));
        home.findViewById(R.id.learn_words).performClick();
        assertEquals("明日再来", ShadowToast.getTextOfLatestToast());
    }

    /** 复习 -> the learned words tested again -> marked reviewed, the review result page with its progress in percent. */
    @Test
    public void reviewLearnedWords() {
        level(R.id.tv_word_level_4);
        login();
        UserSession.getInstance().initWordPlan(2);
        // Marks today's two words as learned (value1 = 1) so they count as due for review.
        WordTableManager.updateWords(WordStatsTableManager.getWordStats("todayrest"), "value1", 1);
        WordMainActivity home = home();
        assertEquals("2", text(home, R.id.review_number));
        home.findViewById(R.id.review_words).performClick();
        WordsTestActivity test = next(home, WordsTestActivity.class);
        kj_word w = current(true);
        answer(test, true, true);
        answer(test, true, true);
        assertTrue(texts(test.getWindow().getDecorView()).contains("今日复习词汇"));
        assertEquals("2", text(test, R.id.today_words));
        // Passing the review raises the word's value1 from 1 to 2.
        assertEquals(2, WordTableManager.getWords("" + w.id).get(0).value1);
        assertEquals("2/98", text(test, R.id.progress_content));
        // Integer division: 2 * 100 / 98 = 200 / 98 = 2.
        assertEquals(2 * 100 / 98, ((ProgressBar) test.findViewById(R.id.pb_download_progress)).getProgress());
    }

    static void tap(View v, float y) {
        // Uses the real uptime for event times. Down and up are 50 ms apart, so the pair reads as
        // a tap.
        long t = android.os.SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, v.getWidth() / 2f, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, v.getWidth() / 2f, y, 0));
        advance(500);
    }

    /** 学习计划 -> tap the month wheel two months earlier -> fewer days, more words a day; 完成 -> plan saved, WORD_PLAN_ADD, word home. */
    @Test
    public void planWheelsAndFinish() {
        level(R.id.tv_word_level_4);
        login();
        WordMainActivity home = home();
        home.findViewById(R.id.learn_words_plan).performClick();
        LearnWordsPlanActivity plan = next(home, LearnWordsPlanActivity.class);
        settle();
        String before = text(plan, R.id.tv_reset_time);
        View month = plan.findViewById(R.id.wv_month);
        // y = h/2 − 2h/5 = h/10, two item heights above the centre when the wheel shows five items
        // of h/5 each. For example, with h = 500 the tap is at 50.
        tap(month, month.getHeight() / 2f - 2 * month.getHeight() / 5f);
        String after = text(plan, R.id.tv_reset_time);
        // Strips every non-digit from the days label, for example "还剩30天" becomes 30.
        int days = Integer.parseInt(after.replaceAll("\\D", ""));
        assertTrue(before + " -> " + after, days < Integer.parseInt(before.replaceAll("\\D", "")));
        // Words per day is 100 divided by the days left, using integer division. For example, 30
        // days gives 3.
        assertEquals("每天学习" + (100 / days) + "个单词", text(plan, R.id.tv_word_number));
        plan.findViewById(R.id.bt_finish).performClick();
        next(plan, WordMainActivity.class);
        assertEquals("" + (100 / days), WordStatsTableManager.getWordStats("everycount"));
        assertTrue(waitFor(() -> server.received("wordplan").size() > 0 && "0".equals(last("wordplan").get("ishe"))));
        // Pads a one-digit month or day with a zero and drops the dashes. For example, "Y-3-5"
        // becomes "Y0305", the form the upload is expected to carry.
        assertEquals(WordPlanTableManager.getWordPlan("etime").replaceAll("-(\\d)(?=-|$)", "-0$1").replace("-", ""), last("wordplan").get("etime"));
    }

    /** Drags the wheel by whole items until item stands in its middle. */
    static void turn(WheelView wheel, int item) {
        // Moving down by (current − item) item heights of h/5 brings earlier items to the middle.
        // For example, current 5, item 2 and h = 500 give to = 250 + 3 × 100 = 550.
        float x = wheel.getWidth() / 2f, y = wheel.getHeight() / 2f, to = y + (wheel.getCurrentItem() - item) * wheel.getHeight() / 5f;
        long t = android.os.SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, x, to, 0));
        // The up event comes a second after the down, so the whole drag spans one second of event
        // time.
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, x, to, 0));
        advance(500);
    }

    /** Day 31 chosen, then a 30-day month on the month wheel -> the day wheel moves to the 30th and the days left count to it. */
    @Test
    public void planDayFollowsShortMonth() {
        level(R.id.tv_word_level_4);
        WordMainActivity home = home();
        home.findViewById(R.id.learn_words_plan).performClick();
        LearnWordsPlanActivity plan = next(home, LearnWordsPlanActivity.class);
        settle();
        WheelView year = plan.findViewById(R.id.wv_year), month = plan.findViewById(R.id.wv_month), day = plan.findViewById(R.id.wv_day);
        // Moves to the next year, then month index 2, then day index 30 (the 31st). Month index 3
        // is a 30-day month, so the day wheel must drop back.
        turn(year, year.getCurrentItem() + 1);
        turn(month, 2);
        turn(day, 30);
        turn(month, 3);
        // Year index plus 1945 gives the year, and month index 3 is written as "4".
        String april30 = (1945 + year.getCurrentItem()) + "-4-30";
        assertEquals("还剩" + DateUtil.daysBetween(new java.util.Date(), DateUtil.parseDate(april30)) + "天", text(plan, R.id.tv_reset_time));
        // Day index 29 is the 30th.
        assertEquals(29, day.getCurrentItem());
    }

    static Map<String, String> last(String kind) {
        List<Map<String, String>> l = server.received(kind);
        // The most recent request of that kind. This throws if none was received.
        return l.get(l.size() - 1);
    }

    /** The 佛脚 tab unpaid -> the dialog; 去学习 opens the Course tab, 购买 opens BuyCourse, close closes. */
    @Test
    public void foTabUnpaidDialog() {
        level(R.id.tv_word_level_4);
        WordMainActivity home = home();
        home.findViewById(R.id.learn_words_plan).performClick();
        LearnWordsPlanActivity plan = next(home, LearnWordsPlanActivity.class);
        ViewPager pager = plan.findViewById(R.id.vp_learn_words_plan);
        // Page 2 is the 佛脚 tab. Showing it while unpaid brings up the dialog.
        pager.setCurrentItem(2);
        settle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.common_dialog_close).performClick();
        assertTrue(!dialog.isShowing());
        // Leaving and returning to the tab shows the dialog again. The test keeps clicking the
        // same dialog object.
        pager.setCurrentItem(0);
        pager.setCurrentItem(2);
        dialog.findViewById(R.id.common_dialog_submit).performClick();
        next(plan, BuyCourseActivity.class);
        pager.setCurrentItem(0);
        pager.setCurrentItem(2);
        dialog.findViewById(R.id.common_dialog_select).performClick();
        Intent main = shadowOf(plan).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // MainActivity.TAG carries the tab to open, and 1 is expected for the Course tab.
        assertEquals(1, main.getIntExtra(MainActivity.TAG, -1));
    }

    /** Nothing left to learn -> 学习 -> the tip dialog -> the local records cleared and WORD_DELETE sent. */
    @Test
    public void planResetWhenAllLearned() {
        level(R.id.tv_word_level_4);
        login();
        // Marking every CET-4 word as learned leaves nothing to learn, as the "0个" check confirms.
        DBManager.execSQL("update kj_word set value1 = 1");
        WordMainActivity home = home();
        assertEquals("0个", text(home, R.id.rest_number));
        home.findViewById(R.id.learn_words).performClick();
        Dialog tip = ShadowDialog.getLatestDialog();
        tip.findViewById(R.id.tv_dialog_tip_right).performClick();
        assertTrue(waitFor(() -> server.received("worddelete").size() > 0));
        settle();
        // After the reset, no word has value1 above 0.
        assertEquals(0, WordTableManager.getWord(new HashMap<>(java.util.Collections.singletonMap("value1 > ", "0"))).size());
        home = home();
        assertEquals("100个", text(home, R.id.rest_number));
    }

    /** 下载 -> the packs from WORD_DOWN -> tap one -> downloaded, unzipped, its SQL run, "已完成". */
    @Test
    public void downloadWordPack() {
        level(R.id.tv_word_level_4);
        WordMainActivity home = home();
        home.findViewById(R.id.tv_word_download).performClick();
        WordsDownloadActivity down = next(home, WordsDownloadActivity.class);
        RecyclerView list = down.findViewById(R.id.rv_words_download_list);
        // The download list is expected to hold two packs.
        assertTrue(waitFor(() -> list.getChildCount() == 2));
        assertTrue(texts(list).contains("四级词库增补包"));
        list.getChildAt(0).findViewById(R.id.tv_download_status).performClick();
        assertTrue(waitFor(() -> "已完成".equals(((TextView) list.getChildAt(0).findViewById(R.id.tv_download_status)).getText().toString())));
        // The pack adds the word with id 1001.
        assertEquals(1, WordTableManager.getWords("1001").size());
    }

    /** Two packs tapped back to back -> each is fetched on its own and marked when it ends; the second pack's CET-6 words (a file with a Chinese name) reach the word table. */
    @Test
    public void downloadTwoPacksBackToBack() {
        level(R.id.tv_word_level_6);
        WordMainActivity home = home();
        home.findViewById(R.id.tv_word_download).performClick();
        WordsDownloadActivity down = next(home, WordsDownloadActivity.class);
        RecyclerView list = down.findViewById(R.id.rv_words_download_list);
        assertTrue(waitFor(() -> list.getChildCount() == 2));
        // Word 1001 is not in the CET-6 table before any pack is fetched.
        assertEquals(0, WordTableManager.getWords("1001").size());
        list.getChildAt(0).findViewById(R.id.tv_download_status).performClick();
        list.getChildAt(1).findViewById(R.id.tv_download_status).performClick();
        assertTrue("the second pack's words in the table", waitFor(() -> WordTableManager.getWords("1001").size() == 1));
        for (int row = 0; row < 2; row++) {
            final int r = row;
            assertTrue("pack " + r + " marked", waitFor(() -> "已完成".equals(((TextView) list.getChildAt(r).findViewById(R.id.tv_download_status)).getText().toString())));
        }
    }

    /** 收藏 on the learn page's title bar collects the word shown (USER_COLL_ADD). */
    @Test
    public void collectWordFromLearnPage() {
        level(R.id.tv_word_level_4);
        login();
        WordMainActivity home = home();
        home.findViewById(R.id.learn_words).performClick();
        LearnWordsActivity learn = next(home, LearnWordsActivity.class);
        learn.findViewById(R.id.title_bar_function_container).performClick();
        assertTrue(waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast())));
        MineCollectionActivity mine = open(MineCollectionActivity.class);
        RecyclerView folders = mine.findViewById(R.id.rv_mine_collection_list);
        assertTrue(waitFor(() -> find(folders, "单词收藏") != null));
        assertEquals("1", ((TextView) item(folders, "单词收藏").findViewById(R.id.mine_collection_content)).getText().toString());
    }

    /** 我的收藏 -> 单词收藏 -> the collected words (USER_COLL_GETLIST); a tap opens the word page. */
    @Test
    public void favouriteWordsFolder() {
        level(R.id.tv_word_level_4);
        login();
        // Uses word id "3". Type 1 with an id opens the learn page for that single word.
        kj_word w = WordTableManager.getWords("3").get(0);
        LearnWordsActivity page = Robolectric.buildActivity(LearnWordsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LearnWordsActivity.class).putExtra("type", 1).putExtra("id", "3")).setup().get();
        page.findViewById(R.id.title_bar_function_container).performClick();
        assertTrue(waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast())));
        MineCollectionActivity mine = open(MineCollectionActivity.class);
        RecyclerView folders = mine.findViewById(R.id.rv_mine_collection_list);
        assertTrue(waitFor(() -> find(folders, "单词收藏") != null));
        item(folders, "单词收藏").performClick();
        WordsFavoriteActivity fav = next(mine, WordsFavoriteActivity.class);
        RecyclerView words = fav.findViewById(R.id.rv_words_favorite_list);
        assertTrue(waitFor(() -> find(words, w.name) != null));
        item(words, w.name).performClick();
        LearnWordsActivity word = next(fav, LearnWordsActivity.class);
        settle();
        assertTrue(texts(word.getWindow().getDecorView()).containsAll(java.util.Arrays.asList("单词页", w.name, w.translate)));
    }

    /** The sound icon on the learn page plays the word's audio from the server's CDN path. */
    @Test
    public void soundIconPlaysCdnAudio() throws Exception {
        level(R.id.tv_word_level_4);
        List<ShadowMediaPlayer> players = new java.util.ArrayList<>();
        // Records the shadow of every player created after this point, so the one the sound icon
        // starts can be found.
        ShadowMediaPlayer.setCreateListener((p, shadow) -> players.add(shadow));
        WordMainActivity home = home();
        home.findViewById(R.id.learn_words).performClick();
        LearnWordsActivity learn = next(home, LearnWordsActivity.class);
        settle();
        kj_word w = UserSession.getInstance().getCurrentGroupWords().get(0);
        learn.findViewById(R.id.iv_learn_words_voice).performClick();
        String url = UrlConstant.CDN + w.radiourl;
        boolean playing = false;
        for (ShadowMediaPlayer p : players) {
            // Passes if any recorded player is started with the word's CDN URL as its data source.
            playing |= p.getState() == ShadowMediaPlayer.State.STARTED && p.getDataSource().equals(DataSource.toDataSource(url));
        }
        assertTrue(url, playing);
        // Also requests the same URL and expects status 200 with a non-zero content length.
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(url).openConnection();
        assertEquals(200, c.getResponseCode());
        assertTrue(c.getContentLength() > 0);
    }

    /** 排名 (logged in) opens the PERSON page in the browser. */
    @Test
    public void rankOpensPersonPage() {
        level(R.id.tv_word_level_4);
        login();
        WordMainActivity home = home();
        home.findViewById(R.id.tv_talent_rank).performClick();
        Intent web = shadowOf(home).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), web.getComponent().getClassName());
        // PERSON is an instance field, so a UrlConstant is created to read it.
        assertEquals(new UrlConstant().PERSON, web.getStringExtra("URLKEY"));
    }

    /** Logout uploads the learned words (WORD_LEARN_ADD) and clears them here; the next login brings them back (WORD_LEARN_GETLIST). */
    @Test
    public void logoutUploadsLoginRestoresWords() {
        level(R.id.tv_word_level_4);
        String phone = login();
        // Under the default plan, today's list is used here as a single word id.
        String id = WordStatsTableManager.getWordStats("todayrest");
        WordTableManager.updateWords(id, "value1", 1);
        SettingActivity setting = open(SettingActivity.class);
        setting.findViewById(R.id.ll_setting_logout).performClick();
        assertTrue(waitFor(() -> !com.soltano.bang.presenter.manager.LoginManager.getInstance().isLoggedIn()));
        // The uploaded data must contain the id as a quoted JSON string.
        assertTrue(last("wordlearn").get("data").contains("\"" + id + "\""));
        // After logout, the word's learned flag is back to 0 in the local table.
        assertEquals(0, WordTableManager.getWords(id).get(0).value1);
        login(phone);
        assertTrue(waitFor(() -> WordTableManager.getWords(id).get(0).value1 == 1));
    }

    /** The micro-video icon on a word's page opens the video screen with the word's ccid. */
    @Test
    public void microVideoOpensVideoScreen() {
        level(R.id.tv_word_level_4);
        LearnWordsActivity page = Robolectric.buildActivity(LearnWordsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LearnWordsActivity.class).putExtra("type", 1).putExtra("id", "1")).setup().get();
        settle();
        page.findViewById(R.id.iv_learn_words_micro_video).performClick();
        VideoInfoActivity video = next(page, VideoInfoActivity.class);
        // Word 1's page passes ccid "CCW0001" in the nested "data" Bundle.
        assertEquals("CCW0001", video.getIntent().getBundleExtra("data").getString("ccid"));
        assertTrue(waitFor(() -> texts(video.getWindow().getDecorView()).contains("单词微课")));
    }
}
