/*
 * Drives the exercise-list screen and the paper directory through Robolectric against the test
 * server, one flow per test. A test first creates the server state it needs (committed sheets,
 * answered, collected or noted questions) with call, which posts through the app's own HTTP client
 * and fails unless the server reports a positive state; params builds its form fields. The list
 * helper opens ExercisesListActivity with the extras that kind builds and waits for its first
 * rows. director does the same for ExercisesDirectorActivity and returns its controller, so a test
 * can pause and resume it. Each tap is checked with started, which takes the next launched intent
 * and asserts its target class.
 */
package com.soltano.bang;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.soltano.bang.model.UrlConstant;
import com.soltano.bang.model.bean.BaseResponseBean;
import com.soltano.bang.model.bean.UserInfoBean;
import com.soltano.bang.presenter.manager.OkHttpClientManager;
import com.soltano.bang.presenter.manager.UserSession;
import com.soltano.bang.view.activity.AnswerCardActivity;
import com.soltano.bang.view.activity.ExercisesDirectorActivity;
import com.soltano.bang.view.activity.ExercisesListActivity;
import com.soltano.bang.view.activity.ExplainPageActivity;
import com.soltano.bang.view.activity.ListenListActivity;
import com.soltano.bang.view.activity.LoginActivity;
import com.soltano.bang.view.activity.SubjectActivity;
import com.squareup.okhttp.Request;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Exercise catalogue: sheets, special lists, history, collection, a paper's directory and its hand-in. */
public class ExercisesListTest extends AppTest {

    /** What the user did on other screens (answers, collections), through the app's client. */
    private static void call(String url, Map<String, String> p) {
        // A one-slot array lets the anonymous callback hand its response back, since the callback
        // can only capture effectively final locals; the slot stays null until onResponse runs.
        final BaseResponseBean[] out = new BaseResponseBean[1];
        OkHttpClientManager.post(url, new OkHttpClientManager.ResultCallback<BaseResponseBean>() {
            @Override
            public void onError(Request request, Exception e) {
                // A transport error becomes an AssertionError carrying the exception; out[0] is
                // then never set, so the waitFor check below fails as well.
                throw new AssertionError(e);
            }

            @Override
            public void onResponse(BaseResponseBean response) {
                out[0] = response;
            }
        }, null, p);
        // Holds the test until the response has arrived; the result of waitFor is asserted, so a
        // call that never answers fails here.
        assertTrue(waitFor(() -> out[0] != null));
        // The server's state must be positive; otherwise the failure message is the server's
        // errmsg.
        assertTrue(out[0].errmsg, out[0].state > 0);
    }

    /**
     * Turns alternating keys and values into a map, e.g. params("sheetid", "2") gives {sheetid=2};
     * a repeated key keeps its last value, and an odd count throws ArrayIndexOutOfBoundsException
     * when kv[i + 1] is read.
     */
    private static Map<String, String> params(String... kv) {
        Map<String, String> p = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) p.put(kv[i], kv[i + 1]);
        return p;
    }

    /** Opens the list of this kind and waits until it has loaded and unfolded its first groups. */
    private static ExercisesListActivity list(Intent extras) {
        // The caller's extras are copied onto an explicit intent; an empty Intent leaves Type_List
        // unset, which is how the tests reach the sheet list.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ExercisesListActivity.class).putExtras(extras);
        // setup() runs create, start and resume, so the screen starts its load at once.
        ExercisesListActivity list = Robolectric.buildActivity(ExercisesListActivity.class, i).setup().get();
        RecyclerView rv = list.findViewById(R.id.ctb_exercises_list_expandlist);
        // The list has children only once the load has come back and rows are bound.
        assertTrue(waitFor(() -> rv.getChildCount() > 0));
        // The extra 300 and the settle give the first groups time to finish unfolding before a
        // test looks for their rows.
        advance(300);
        settle();
        return list;
    }

    private static Intent kind(int type, String home) {
        // Type_List picks the list: the tests use 2 for a special list, 3 for history and 4 for
        // the collection; the home id goes in as a string and may be null, as in the collection
        // test.
        return new Intent().putExtra("Type_List", type).putExtra("Argument_Exercises_Home_Id", home);
    }

    private static Intent started(Activity from, Class<?> expected) {
        // getNextStartedActivity removes the intent it returns, so successive calls check launches
        // in the order they happened; with nothing started it returns null and the next line
        // throws.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static String title(Activity a) {
        // Reads the text of the shared title bar.
        return ((TextView) a.findViewById(R.id.title_bar_title)).getText().toString();
    }

    /** The sheet list; a committed sheet opens its answer card, another its directory. */
    @Test
    public void sheetListOpensAnswerCardOrDirectory() {
        login();
        // Committing sheet 2 before the list opens makes its row open the answer card, while sheet
        // 1, left uncommitted, still opens its directory.
        call(new UrlConstant().EXERCISES_ASET_COMMIT, params("sheetid", "2"));
        ExercisesListActivity list = list(new Intent());
        assertEquals("四级真题模考", title(list));
        row(list.getWindow().getDecorView(), "2023年12月四级真题（第一套）").performClick();
        Intent card = started(list, AnswerCardActivity.class);
        // The card receives the sheet id as a String extra, while the directory below gets it as
        // an int, so each is read with the matching getter.
        assertEquals(1, card.getIntExtra("Create_AnswerCard", 0));
        assertEquals("2", card.getStringExtra("Argment_Sheet"));
        row(list.getWindow().getDecorView(), "2023年6月四级真题（第一套）").performClick();
        // The other row is sheet 1, passed to the directory as an int.
        assertEquals(1, started(list, ExercisesDirectorActivity.class).getIntExtra("Argment_Sheet", 0));
    }

    /** A special list's type opens the questions of that type; the link row opens the listening list. */
    @Test
    public void specialListOpensTypeOrLink() {
        ExercisesListActivity list = list(kind(2, "1"));
        assertEquals("听力专项", title(list));
        row(list.getWindow().getDecorView(), "长对话").performClick();
        Intent subject = started(list, SubjectActivity.class);
        // The tapped type's number travels as EXERCISES_TYPE and the list kind as Type_List; both
        // are 2 here.
        assertEquals(2, subject.getIntExtra("EXERCISES_TYPE", 0));
        assertEquals(2, subject.getIntExtra("Type_List", 0));
        RecyclerView rv = list.findViewById(R.id.ctb_exercises_list_expandlist);
        // A RecyclerView holds views only for bound positions, so the link row at the end must be
        // scrolled into view before row can find it by its text.
        rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
        // The scroll takes effect on a later layout pass, which settle lets run before the lookup.
        settle();
        row(list.getWindow().getDecorView(), "听力训练音频").performClick();
        started(list, ListenListActivity.class);
    }

    /** The title icon of a special list opens its history; logged out, login comes first. */
    @Test
    public void titleIconOpensHistoryAfterLogin() {
        // An empty UserInfoBean is how these tests mark the user as logged out.
        UserSession.getInstance().setUserInfo(new UserInfoBean());
        ExercisesListActivity list = list(kind(2, "2"));
        // The tap goes to the title bar's function container around the icon.
        list.findViewById(R.id.title_bar_function_container).performClick();
        ShadowActivity.IntentForResult login = shadowOf(list).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
        // 112 is the request code this screen uses for the login it starts from the title icon.
        assertEquals(112, login.requestCode);

        login();
        list.findViewById(R.id.title_bar_function_container).performClick();
        // The history is the same activity started again with Type_List 3 and the special list's
        // own home id, here 2.
        Intent history = started(list, ExercisesListActivity.class);
        assertEquals(3, history.getIntExtra("Type_List", 0));
        assertEquals("2", history.getStringExtra("Argument_Exercises_Home_Id"));
    }

    /** The history lists the questions done, by type; a tap opens the explanation. */
    @Test
    public void historyOpensTheExplanation() {
        login();
        // Committing question 701 gives the history something to list; the data field is an empty
        // JSON object.
        call(new UrlConstant().EXERCISES_PRO_COMMIT, params("question_id", "701", "data", "{}"));
        ExercisesListActivity list = list(kind(3, "2"));
        assertEquals("刷题历史", title(list));
        // Tapping the group header unfolds it; settle lets the child rows bind before one of them
        // is tapped.
        row(list.getWindow().getDecorView(), "仔细阅读").performClick();
        settle();
        row(list.getWindow().getDecorView(), "仔细阅读 第1篇").performClick();
        Intent explain = started(list, ExplainPageActivity.class);
        // Question 701 sits under the group whose EXERCISES_TYPE is 7.
        assertEquals(7, explain.getIntExtra("EXERCISES_TYPE", 0));
        assertEquals("701", explain.getStringExtra("Argment_Id"));
    }

    /** The collection; an unlearned question opens for answering, a learned one its explanation. */
    @Test
    public void collectionOpensSubjectOrExplanation() {
        login();
        // Questions 101 and 801 are collected under typeid 2, and only 801 is then committed: 801
        // counts as learned and opens its explanation, while 101 opens for answering.
        call(new UrlConstant().EXERCISES_HOME_COLLECT, params("typeid", "2", "id", "101"));
        call(new UrlConstant().EXERCISES_HOME_COLLECT, params("typeid", "2", "id", "801"));
        call(new UrlConstant().EXERCISES_PRO_COMMIT, params("question_id", "801", "data", "{}"));
        ExercisesListActivity list = list(kind(4, null));
        assertEquals("我的收藏", title(list));
        // Both groups are unfolded before a single settle binds their children.
        row(list.getWindow().getDecorView(), "短对话").performClick();
        row(list.getWindow().getDecorView(), "翻译").performClick();
        settle();
        row(list.getWindow().getDecorView(), "短对话 第1题").performClick();
        assertEquals("101", started(list, SubjectActivity.class).getStringExtra("Argment_Id"));
        row(list.getWindow().getDecorView(), "翻译：中国茶文化").performClick();
        assertEquals("801", started(list, ExplainPageActivity.class).getStringExtra("Argment_Id"));
    }

    private static ActivityController<ExercisesDirectorActivity> director(int sheet, String shown) {
        // Here the sheet is an int extra, the same type the sheet list sends to the directory.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ExercisesDirectorActivity.class).putExtra("Argment_Sheet", sheet);
        ActivityController<ExercisesDirectorActivity> c = Robolectric.buildActivity(ExercisesDirectorActivity.class, i).setup();
        // Waiting for a known section title means the directory's data has been shown, not just
        // its layout.
        assertTrue(waitFor(() -> byText(c.get().getWindow().getDecorView(), shown) != null));
        // The controller is returned rather than the activity, so a test can drive pause and
        // resume.
        return c;
    }

    /** The state shown beside a section of the directory. */
    private static String state(Activity a, String section) {
        View v = byText(a.getWindow().getDecorView(), section);
        // The state label is looked up in the section label's parent, so the two must share a
        // parent; a section that isn't shown gives a null view and a NullPointerException.
        return ((TextView) ((View) v.getParent()).findViewById(R.id.tv_state)).getText().toString();
    }

    /** A paper's sections with their done state, reloaded on resume; a tap opens the section. */
    @Test
    public void directoryShowsSectionsAndReloadsOnResume() {
        login();
        // With nothing noted yet for sheet 1, each section checked starts out not done.
        ActivityController<ExercisesDirectorActivity> c = director(1, "仔细阅读");
        ExercisesDirectorActivity dir = c.get();
        assertEquals("2023年6月四级真题（第一套）", title(dir));
        assertEquals("未完成", state(dir, "短对话"));
        assertEquals("未完成", state(dir, "仔细阅读"));
        // The text view itself is not clickable, so the loop below climbs to the nearest ancestor
        // that has a click listener.
        View section = byText(dir.getWindow().getDecorView(), "短对话");
        while (!section.hasOnClickListeners()) section = (View) section.getParent();
        section.performClick();
        Intent subject = started(dir, SubjectActivity.class);
        assertEquals(1, subject.getIntExtra("EXERCISES_TYPE", 0));
        assertEquals(1, subject.getIntExtra("Type_List", 0));
        // The section passes the sheet on as the String "1", although the directory received it as
        // an int.
        assertEquals("1", subject.getStringExtra("Argment_Sheet"));

        // Noting questions 101 and 701 on sheet 1 changes what the directory reports, but only
        // after it reloads.
        call(new UrlConstant().EXERCISES_ASET_NOTE, params("sheetid", "1", "question_id", "101", "data", "{}"));
        call(new UrlConstant().EXERCISES_ASET_NOTE, params("sheetid", "1", "question_id", "701", "data", "{}"));
        // Pausing and resuming the live activity triggers its reload; the wait is needed because
        // the new states arrive from the server afterwards.
        c.pause().resume();
        assertTrue(waitFor(() -> "已完成".equals(state(dir, "仔细阅读"))));
        assertEquals("部分完成", state(dir, "短对话"));
    }

    /** Handing in a paper not all done asks first, commits, and opens the answer card. */
    @Test
    public void handingInAsksThenCommitsAndOpensAnswerCard() {
        login();
        // Sheet 1 still has sections not done, so handing in must ask first.
        ExercisesDirectorActivity dir = director(1, "长对话").get();
        View commit = dir.findViewById(R.id.bt_aset_commit);
        assertEquals(View.VISIBLE, commit.getVisibility());
        commit.performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        ask.findViewById(R.id.tv_confirm).performClick();
        // After the confirm, the directory finishes itself once the commit has gone through.
        assertTrue(waitFor(dir::isFinishing));
        Intent card = started(dir, AnswerCardActivity.class);
        assertEquals(1, card.getIntExtra("Create_AnswerCard", 0));
        assertEquals("1", card.getStringExtra("Argment_Sheet"));
        // Reopening the sheet list shows the effect: sheet 1's row now opens its answer card
        // instead of the directory, as sheet 2's did in the first test.
        ExercisesListActivity list = list(new Intent());
        row(list.getWindow().getDecorView(), "2023年6月四级真题（第一套）").performClick();
        started(list, AnswerCardActivity.class);
    }

    /** A history with nothing done yet: the server answers "empty"; the loading dialog closes on the empty state. */
    @Test
    public void emptyHistoryShowsTheEmptyState() {
        login();
        // The activity is built by hand instead of with list, because list waits for rows that
        // never come here.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ExercisesListActivity.class).putExtras(kind(3, "3"));
        ExercisesListActivity list = Robolectric.buildActivity(ExercisesListActivity.class, i).setup().get();
        View status = list.findViewById(R.id.status_view);
        // The loading dialog must be closed as well as the status view shown, so the empty answer
        // ends the loading just as a normal answer does.
        assertTrue(waitFor(() -> status.getVisibility() == View.VISIBLE && !ShadowDialog.getLatestDialog().isShowing()));
        assertEquals(0, ((RecyclerView) list.findViewById(R.id.ctb_exercises_list_expandlist)).getChildCount());
    }

    /** Hand-in branches: all sections done commits without asking; logged out, the confirm asks for login (110). */
    @Test
    public void handInCommitsAtOnceWhenAllDoneAndAsksLoginWhenLoggedOut() {
        login();
        // Noting all four questions on sheet 2 completes every section of it, so the commit below
        // needs no confirmation.
        for (String q : new String[]{"1001", "1101", "701", "801"}) {
            call(new UrlConstant().EXERCISES_ASET_NOTE, params("sheetid", "2", "question_id", q, "data", "{}"));
        }
        ExercisesDirectorActivity dir = director(2, "翻译").get();
        // The dialog showing before the tap is taken as the loading dialog; a confirm dialog
        // raised by the tap would become the latest one, which the check by reference below
        // catches.
        Dialog loading = ShadowDialog.getLatestDialog();
        dir.findViewById(R.id.bt_aset_commit).performClick();
        assertTrue(waitFor(dir::isFinishing));
        assertTrue(ShadowDialog.getLatestDialog() == loading);
        assertEquals("2", started(dir, AnswerCardActivity.class).getStringExtra("Argment_Sheet"));

        // Logged out again, sheet 1 with undone sections asks first, and only its confirm leads to
        // login.
        UserSession.getInstance().setUserInfo(new UserInfoBean());
        ExercisesDirectorActivity anon = director(1, "翻译").get();
        anon.findViewById(R.id.bt_aset_commit).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        ShadowActivity.IntentForResult login = shadowOf(anon).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
        // 110 is the directory's login request code, distinct from the 112 used by the list's
        // title icon.
        assertEquals(110, login.requestCode);
    }
}
