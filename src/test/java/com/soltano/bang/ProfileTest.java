/*
 * Tests the profile, settings, invitation, school, feedback, collections and calendar screens
 * against the test server. Before each test, a fresh install is set up and a new phone number logs
 * in. After each test, settle() lets pending work finish. Helpers reused from AccountTest start
 * activities, click, type and read the server's last request. Local helpers lay out lists so their
 * rows exist, then find rows or day cells by their text. The Contacts provider supplies the phone
 * book that the contact-matching test reads.
 */
package com.soltano.bang;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.soltano.bang.model.UrlConstant;
import com.soltano.bang.model.bean.BaseResponseBean;
import com.soltano.bang.model.bean.SortModel;
import com.soltano.bang.model.datacallback.WordsTestDataCallBack;
import com.soltano.bang.model.datasupport.LearnWordsSupport;
import com.soltano.bang.model.datasupport.WordsTestDataSupport;
import com.soltano.bang.model.db.DBManager;
import com.soltano.bang.model.db.WordPlanTableManager;
import com.soltano.bang.presenter.manager.UserSession;
import com.soltano.bang.presenter.util.DateUtil;
import com.soltano.bang.view.activity.AboutActivity;
import com.soltano.bang.view.activity.CalendarActivity;
import com.soltano.bang.view.activity.CollegeFeedBackActivity;
import com.soltano.bang.view.activity.EditorsActivity;
import com.soltano.bang.view.activity.InvitedActivity;
import com.soltano.bang.view.activity.InvitedContactActivity;
import com.soltano.bang.view.activity.MineCollectionActivity;
import com.soltano.bang.view.activity.PersonalProfileActivity;
import com.soltano.bang.view.activity.SelectSchoolActivity;
import com.soltano.bang.view.activity.SettingActivity;
import com.soltano.bang.view.activity.WordsFavoriteActivity;
import com.soltano.bang.view.activity.WriteFeedBackActivity;
import com.soltano.bang.view.custom.wheel.WheelView;
import com.soltano.bang.view.dialog.UpdateDialog;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;

import static com.soltano.bang.AccountTest.click;
import static com.soltano.bang.AccountTest.launch;
import static com.soltano.bang.AccountTest.newPhone;
import static com.soltano.bang.AccountTest.start;
import static com.soltano.bang.AccountTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Profile and settings. */
public class ProfileTest extends AppTest {

    @Before
    public void freshInstall() throws Exception {
        // Every test starts from a clean install with a newly registered user, so the server and
        // local state hold only what that test creates.
        AccountTest.fresh();
        launch();
        AccountTest.login(newPhone(), null);
    }

    @org.junit.After
    public void drain() {
        settle();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Taps the row of the dialog's list that shows this text. */
    static void pick(Dialog d, String item) {
        RecyclerView list = d.findViewById(R.id.rv_time_list);
        list.measure(android.view.View.MeasureSpec.makeMeasureSpec(1000, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(2000, android.view.View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 2000);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (AppTest.texts(list.getChildAt(i)).contains(item)) {
                list.getChildAt(i).performClick();
                return;
            }
        }
        throw new AssertionError(item + " not in " + texts(list));
    }

    /** Avatar from the gallery, cropped, uploaded -> the new avatar is the user's. */
    @Test
    public void avatarFromGalleryIsUploaded() throws Exception {
        PersonalProfileActivity page = start(PersonalProfileActivity.class, null);
        click(page, R.id.rl_personal_header);
        ShadowDialog.getLatestDialog().findViewById(R.id.account_userinfo_choice_photo).performClick();
        // The gallery pick must be a GET_CONTENT request. Its result then leads to a crop request
        // whose EXTRA_OUTPUT gives the file the crop would write.
        ShadowActivity.IntentForResult gallery = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.intent.getAction());
        shadowOf(page).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/1")));
        ShadowActivity.IntentForResult crop = shadowOf(page).getNextStartedActivityForResult();
        Uri out = crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Writes a few bytes into the crop output path so the upload has a file to send.
        try (FileOutputStream o = new FileOutputStream(out.getPath())) {
            o.write(new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xE0, 1, 2, 3, 4, (byte) 0xFF, (byte) 0xD9});
        }
        shadowOf(page).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
        // The upload is asynchronous. The test polls until the user's avatar url is one served
        // from /cdn/avatar/.
        assertTrue(waitFor(() -> UserSession.getInstance().getUserInfo().onpic.contains("/cdn/avatar/")));
    }

    /** Profile name -> Editors -> the new name is saved. */
    @Test
    public void nameIsEdited() {
        PersonalProfileActivity page = start(PersonalProfileActivity.class, null);
        click(page, R.id.rl_personal_name);
        EditorsActivity editor = next(page, EditorsActivity.class);
        // The nanosecond suffix (0 to 99999) keeps the new name different from any name already
        // stored.
        String name = "新名字" + System.nanoTime() % 100000;
        type(editor, R.id.et_content, name);
        click(editor, R.id.tv_commit);
        assertTrue(editor.isFinishing());
        assertEquals(name, text(page, R.id.tv_personal_name));
        assertTrue(waitFor(() -> name.equals(UserSession.getInstance().getUserInfo().uname)));
    }

    /** The year dialog -> the year is saved. */
    @Test
    public void yearIsSaved() {
        PersonalProfileActivity page = start(PersonalProfileActivity.class, null);
        click(page, R.id.rl_personal_year);
        // The dialog rows show a year plus the "年9月" suffix. Last year's row is picked, and only
        // the year part is expected in the saved profile.
        String year = "" + (Calendar.getInstance().get(Calendar.YEAR) - 1);
        pick(ShadowDialog.getLatestDialog(), year + "年9月");
        assertTrue(waitFor(() -> year.equals(UserSession.getInstance().getUserInfo().year)));
    }

    /** Level CET-6 -> saved; the word tables switch and the records are synced again. */
    @Test
    public void levelChangeSwitchesWordTables() {
        PersonalProfileActivity page = start(PersonalProfileActivity.class, null);
        assertEquals("CET4", text(page, R.id.tv_personal_level));
        click(page, R.id.rl_personal_level);
        pick(ShadowDialog.getLatestDialog(), "CET6");
        // Once the stored plan level is CET6, the static word table name must have switched to
        // "kj_word6" and the session user's level updated.
        assertTrue(waitFor(() -> "CET6".equals(WordPlanTableManager.getWordPlan("level"))));
        assertEquals("kj_word6", DBManager.KJ_WORD);
        assertEquals("CET6", UserSession.getInstance().getUserInfo().level);
    }

    /** The system-message switch shows the server's setting and toggles it there. */
    @Test
    public void messageSwitchTogglesOnServer() {
        SettingActivity page = start(SettingActivity.class, null);
        SwitchCompat sw = page.findViewById(R.id.sc_setting_system_message);
        // The switch starts checked only after the server's setting has been loaded.
        assertTrue(waitFor(sw::isChecked));
        // Counts the "message" requests seen so far, so the wait below ends only on a new one from
        // this click.
        int sets = server.received("message").size();
        sw.performClick();
        assertTrue(waitFor(() -> server.received("message").size() > sets));
        assertFalse(sw.isChecked());
        // A new settings page must read the setting back from the server as off.
        SwitchCompat again = start(SettingActivity.class, null).findViewById(R.id.sc_setting_system_message);
        settle();
        assertFalse(again.isChecked());
    }

    /** The image cache size is read from disk and shown; clearing resets it and Glide's thread removes the files. */
    @Test
    public void cacheIsShownAndCleared() throws Exception {
        // One MiB written into Glide's photo cache shows as "1M".
        File dir = Glide.getPhotoCacheDir(RuntimeEnvironment.getApplication());
        File f = new File(dir, "img.0");
        try (FileOutputStream o = new FileOutputStream(f)) {
            o.write(new byte[1024 * 1024]);
        }
        SettingActivity page = start(SettingActivity.class, null);
        assertEquals("1M", text(page, R.id.tv_setting_cachesize));
        click(page, R.id.rl_setting_cache);
        // The label drops to "0M" as soon as the click happens. The file itself is removed later
        // on Glide's thread, hence the final wait.
        assertEquals("0M", text(page, R.id.tv_setting_cachesize));
        assertEquals("清除成功", ShadowToast.getTextOfLatestToast());
        assertTrue(waitFor(() -> !f.exists()));
    }

    /** Logout uploads the words, ends the session, clears the user and closes; a failed upload ends the wait. */
    @Test
    public void logoutEndsSession() {
        SettingActivity page = start(SettingActivity.class, null);
        settle();
        String uid = UserSession.getInstance().getUserInfo().uid;
        // Port 9 on localhost refuses the word upload. Logout must stop with the network error
        // toast, with no dialog left, the page still open and the same uid. The finally block
        // restores the server address from the same system property the tests use elsewhere.
        UrlConstant.DOMAIM = "http://127.0.0.1:9/"; // the word upload fails: the wait ends, nobody is logged out
        try {
            click(page, R.id.ll_setting_logout);
            assertTrue(waitFor(() -> page.getString(R.string.net_error).equals(ShadowToast.getTextOfLatestToast())));
        } finally {
            UrlConstant.DOMAIM = System.getProperty("kj.server");
        }
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(page.isFinishing());
        assertEquals(uid, UserSession.getInstance().getUserInfo().uid);
        click(page, R.id.ll_setting_logout);
        // With the server reachable again, the second logout finishes the page and clears the uid.
        // Reopening settings then needs a login.
        assertTrue(waitFor(page::isFinishing));
        assertEquals(null, UserSession.getInstance().getUserInfo().uid);
        start(SettingActivity.class, null);
        assertTrue(waitFor(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast())));
    }

    /**
     * Gives the view an exact 1000x2000 size and lays it out, so lists create their rows before
     * they are searched.
     */
    static void layout(android.view.View v) {
        v.measure(android.view.View.MeasureSpec.makeMeasureSpec(1000, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(2000, android.view.View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1000, 2000);
    }

    /** The child of the list showing this text. */
    static android.view.View row(android.view.ViewGroup list, String text) {
        layout(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        // Same search as pick() but returns the row instead of clicking it. Callers can then click
        // a child view or read its texts.
        throw new AssertionError(text + " not in " + texts(list));
    }

    /** Settings help -> WriteFeedBack: the device line; a failed send says so; comment and contact are sent, the page closes. */
    @Test
    public void feedbackIsSent() {
        SettingActivity setting = start(SettingActivity.class, null);
        click(setting, R.id.rl_setting_help);
        WriteFeedBackActivity page = next(setting, WriteFeedBackActivity.class);
        assertEquals("设备型号：" + android.os.Build.MODEL + "  系统版本：Android " + android.os.Build.VERSION.RELEASE + "  应用版本：1.0",
                text(page, R.id.tv_writefeedback_deviceinfo));
        type(page, R.id.et_writefeedback_content, "单词发音太小");
        type(page, R.id.et_writefeedback_contactnum, "13900000000");
        // Only the next report request fails. The first submit shows the error toast and keeps the
        // page open, and the second submit goes through.
        server.failNext("tool/report");
        click(page, R.id.bt_writefeedback_submmit);
        assertTrue(waitFor(() -> page.getString(R.string.net_error).equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(page.isFinishing());
        click(page, R.id.bt_writefeedback_submmit);
        assertTrue(waitFor(page::isFinishing));
        // The last report the server received must carry type "3" and the typed comment as name.
        java.util.Map<String, String> r = AccountTest.last(server.received("report"));
        assertEquals("3", r.get("type"));
        assertEquals("单词发音太小", r.get("name"));
    }

    /** Settings about: intro opens ABOUT; check update says there is no new version, or offers the newer one and downloads it. */
    @Test
    public void aboutChecksUpdate() {
        SettingActivity setting = start(SettingActivity.class, null);
        click(setting, R.id.rl_setting_about);
        AboutActivity page = next(setting, AboutActivity.class);
        click(page, R.id.tv_about_intro);
        assertTrue(shadowOf(page).getNextStartedActivity().getStringExtra("URLKEY").endsWith("/h5/about"));
        click(page, R.id.tv_about_checkupdate);
        assertTrue(waitFor(() -> page.getString(R.string.no_new_version).equals(ShadowToast.getTextOfLatestToast())));
        // Raising the server's reported version to "2" makes the check offer an update. The
        // previous value is restored in finally, so later tests see no new version.
        String old = server.setTool("version.version", "2");
        try {
            click(page, R.id.tv_about_checkupdate);
            assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog && ShadowDialog.getLatestDialog().isShowing()));
        } finally {
            server.setTool("version.version", old);
        }
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).toString().contains("修复已知问题"));
        // Confirming the update dialog starts a service whose "url" extra points at the apk
        // download.
        ShadowDialog.getLatestDialog().findViewById(R.id.common_dialog_submit).performClick();
        assertTrue(shadowOf(page).getNextStartedService().getStringExtra("url").endsWith("/download/kj.apk"));
    }

    /** Collections list the folders with counts; a filled folder opens, an empty one asks to collect first. */
    @Test
    public void collectionsOpenFolders() {
        // Collects one word so the word folder shows a count of 1, while the other folders stay
        // empty.
        new LearnWordsSupport(null).collectionWord(1, 1);
        settle();
        MineCollectionActivity page = start(MineCollectionActivity.class, null);
        RecyclerView list = page.findViewById(R.id.rv_mine_collection_list);
        // The page lists five folders once the server data has loaded.
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() == 5));
        android.view.View words = row(list, "单词收藏");
        assertTrue(texts(words).contains("1"));
        words.performClick();
        Intent open = shadowOf(page).getNextStartedActivity();
        assertEquals(WordsFavoriteActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("1", open.getStringExtra("id"));
        // An empty folder opens nothing and only shows the prompt toast.
        row(list, "真题收藏").performClick();
        assertEquals("请您先去收藏", ShadowToast.getTextOfLatestToast());
    }

    /** Invite shows the server's invite info; share completes; rules open; contacts open. */
    @Test
    public void inviteShowsInfoAndShares() {
        InvitedActivity page = start(InvitedActivity.class, null);
        // A newly registered user has invited nobody, so the count text reads zero.
        assertTrue(waitFor(() -> text(page, R.id.tv_invited_invite).equals("已邀请0位好友")));
        click(page, R.id.tv_invited_share);
        assertTrue(waitFor(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast())));
        click(page, R.id.tv_invited_rule);
        assertTrue(shadowOf(page).getNextStartedActivity().getStringExtra("URLKEY").endsWith("/h5/try"));
        click(page, R.id.tv_invited_contact);
        next(page, InvitedContactActivity.class);
    }

    /** The phone book the test puts on the device. */
    public static class Contacts extends android.content.ContentProvider {
        /**
         * The rows the provider returns, in order. Each row must have one value per column of the
         * caller's projection, because MatrixCursor.addRow rejects a row of any other length.
         */
        static String[][] rows = {};

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public android.database.Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Every query returns all rows under the requested columns. The uri, selection,
            // arguments and sort order are ignored.
            android.database.MatrixCursor c = new android.database.MatrixCursor(projection);
            for (String[] r : rows) {
                c.addRow(r);
            }
            return c;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, android.content.ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, android.content.ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** The phone book is matched on the server, sorted by pinyin ("#" last); "邀请" invites. */
    @Test
    public void contactsAreMatchedAndInvited() {
        // Four contacts: a new number, a name that sorts under "#", the logged-in user's own
        // number written with a space after the third digit, and a five-digit number. Only the
        // first two end up in the list, with "张三" before "123".
        String registered = UserSession.getInstance().getUserInfo().phone, friend = newPhone();
        Contacts.rows = new String[][]{{"张三", friend}, {"123", newPhone()}, {"李四", registered.substring(0, 3) + " " + registered.substring(3)},
                {"王五", "12345"}};
        // Registers the provider under the contacts authority, and READ_CONTACTS is granted, so
        // the page's contact query reaches these rows.
        org.robolectric.Robolectric.buildContentProvider(Contacts.class).create(android.provider.ContactsContract.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_CONTACTS);
        InvitedContactActivity page = start(InvitedContactActivity.class, null);
        android.widget.ListView list = page.findViewById(R.id.lv_contact);
        assertTrue(waitFor(() -> list.getAdapter().getCount() == 2));
        assertEquals("张三", ((SortModel) list.getAdapter().getItem(0)).name);
        assertEquals("123", ((SortModel) list.getAdapter().getItem(1)).name);
        android.view.View zhang = list.getAdapter().getView(0, null, list);
        assertTrue(texts(zhang).contains("邀请"));
        TextView invite = zhang.findViewById(R.id.state);
        // The invite button's text colour must differ from its background colour, so the label is
        // readable.
        assertNotEquals(invite.getCurrentTextColor(), ((android.graphics.drawable.GradientDrawable) invite.getBackground()).getColor().getDefaultColor());
        zhang.findViewById(R.id.state).performClick();
        assertTrue(waitFor(() -> texts(list.getAdapter().getView(0, null, list)).contains("已邀请")));
    }

    /** Profile school -> SelectSchool search -> tap -> the school is saved. */
    @Test
    public void schoolIsPickedBySearch() {
        PersonalProfileActivity profile = start(PersonalProfileActivity.class, null);
        click(profile, R.id.rl_personal_school);
        SelectSchoolActivity page = next(profile, SelectSchoolActivity.class);
        assertTrue(waitFor(() -> ((RecyclerView) page.findViewById(R.id.rv_selectschool_list)).getAdapter() != null));
        click(page, R.id.ll_selectschool_searchtips);
        type(page, R.id.et_selectschool_searchinput, "复旦");
        RecyclerView found = page.findViewById(R.id.rv_selectschool_searchlist);
        // Searching the school list yields exactly one match. Tapping its container saves it,
        // closes the page and updates the profile.
        assertTrue(waitFor(() -> found.getAdapter().getItemCount() == 1));
        row(found, "复旦大学").findViewById(R.id.ll_container).performClick();
        assertTrue(page.isFinishing());
        assertEquals("复旦大学", text(profile, R.id.tv_personal_school));
        assertTrue(waitFor(() -> "复旦大学".equals(UserSession.getInstance().getUserInfo().schname)));
    }

    /** SelectSchool "反馈" -> CollegeFeedBack: city from the wheels, college, contact -> reported. */
    @Test
    public void collegeFeedbackIsReported() {
        Bundle b = new Bundle();
        // Opens SelectSchool with type 1, the mode whose title bar action leads to college
        // feedback.
        b.putInt("type", 1);
        SelectSchoolActivity school = start(SelectSchoolActivity.class, b);
        school.findViewById(R.id.title_bar_function_container).performClick();
        CollegeFeedBackActivity page = next(school, CollegeFeedBackActivity.class);
        click(page, R.id.rl_college_feedback);
        assertTrue(waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null));
        android.view.View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((WheelView) popup.findViewById(R.id.popupwindow_selectcity_province)).setCurrentItem(2);
        popup.findViewById(R.id.popupwindow_selectcity_commit).performClick();
        assertEquals("广东 深圳", text(page, R.id.tv_title));
        type(page, R.id.et_college_feedback, "深圳技术大学");
        type(page, R.id.et_college_feedback_contact, "13900000001");
        click(page, R.id.bt_finish);
        assertTrue(waitFor(page::isFinishing));
        java.util.Map<String, String> r = AccountTest.last(server.received("report"));
        assertEquals("1", r.get("type"));
        assertEquals("302", r.get("cid"));
        assertEquals("深圳技术大学", r.get("name"));
    }

    /** The week grid of the calendar page that holds this day, laid out. */
    static android.widget.GridView week(Activity page, String day) {
        android.view.ViewGroup pager = page.findViewById(R.id.vp_calendar);
        for (int i = 0; i < pager.getChildCount(); i++) {
            android.widget.GridView g = (android.widget.GridView) pager.getChildAt(i);
            for (int j = 0; j < g.getAdapter().getCount(); j++) {
                if (day.equals(DateUtil.formatDate((java.util.Date) g.getAdapter().getItem(j)))) {
                    layout(g);
                    return g;
                }
            }
        }
        throw new AssertionError("no week with " + day);
    }

    /** The word history shows today's learned words; another day shows none; "今天" comes back. */
    @Test
    public void calendarShowsDaysWords() {
        // Sets value1 to 1 on the word with the lowest id, then uploads words. The server then has
        // a learned word for today that the calendar can list.
        DBManager.execSQL("UPDATE kj_word SET value1 = 1 WHERE id = (SELECT MIN(id) FROM kj_word)");
        String word = DBManager.selectWord("kj_word", "*").get(0).name;
        boolean[] sent = new boolean[1];
        new WordsTestDataSupport(new WordsTestDataCallBack() {
            @Override
            public void setSuccess(BaseResponseBean r) {
                sent[0] = true;
            }

            @Override
            public void netError(int... e) {
            }
        }).uploadWords();
        // The calendar is opened only after the upload callback reports success, so the server
        // already holds the word.
        assertTrue(waitFor(() -> sent[0]));
        CalendarActivity page = start(CalendarActivity.class, null);
        RecyclerView list = page.findViewById(R.id.rv_content);
        assertTrue(waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2));
        assertTrue(texts(row(list, word)).contains(word));
        String today = DateUtil.formatDate(new java.util.Date());
        android.widget.GridView g = week(page, today);
        int t = 0;
        while (!today.equals(DateUtil.formatDate((java.util.Date) g.getAdapter().getItem(t)))) {
            t++;
        }
        // Picks another cell of the same 7-cell week. For example, t = 6 wraps to cell 0, so the
        // choice is never today's cell. Clicking it must leave the list without an adapter.
        int other = (t + 1) % 7;
        g.performItemClick(g.getChildAt(other), other, other);
        assertEquals(null, list.getAdapter());
        // The title bar action goes back to today, and today's two items are loaded again.
        page.findViewById(R.id.title_bar_function_container).performClick();
        assertTrue(waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2));
    }

    /** The session has expired on the server: the word history shows the error state (tap to retry) and the loading ends. */
    @Test
    public void calendarShowsErrorWhenSessionExpired() {
        // Expires the user's session on the server. The calendar request then fails, and the page
        // must show the retry error state and close its loading dialog.
        server.expire(UserSession.getInstance().getUserInfo().getUid());
        CalendarActivity page = start(CalendarActivity.class, null);
        com.soltano.bang.view.custom.StatusView state = page.findViewById(R.id.sv_state);
        assertTrue("error state", waitFor(() -> state.getStatus() == com.soltano.bang.view.custom.StatusView.STATUS.ERROR));
        assertEquals("点击加载重试", text(page, R.id.list_status_text));
        android.app.Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading instanceof com.soltano.bang.view.dialog.LoadingDialog);
        assertTrue("loading still shown", waitFor(() -> !loading.isShowing()));
    }
}
