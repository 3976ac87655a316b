/*
 * Drives the exercise screens end to end under Robolectric and asserts on what the user would see.
 * Each test logs in, opens either a home entry's practice list (openSpecial) or a sheet's
 * directory (directory, then openSheet), and taps through questions of one type. It then checks
 * texts, drawables, toasts, dialogs, the requests recorded by the inherited server and the intents
 * the screens start. foreground must run before a screen that plays audio loads, so the player
 * already knows the clip. Every tap is followed by advance or waitFor before asserting, and the
 * next screen is then picked up with next.
 */
package com.soltano.bang;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.soltano.bang.view.activity.AnswerCardActivity;
import com.soltano.bang.view.activity.ExerFeedbackActivity;
import com.soltano.bang.view.activity.ExercisesDirectorActivity;
import com.soltano.bang.view.activity.ExercisesListActivity;
import com.soltano.bang.view.activity.ExplainPageActivity;
import com.soltano.bang.view.activity.SubjectActivity;
import com.soltano.bang.view.activity.VideoInfoActivity;
import com.soltano.bang.view.custom.CorrectDialog;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadows.util.DataSource;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Inherits login, waitFor, advance, settle, texts, byText, row, next and the server stub from
 * AppTest, and every test below uses them.
 */
public class ExerciseTest extends AppTest {

    /** Each test starts with a fresh user logged in. */
    @Before
    public void loggedIn() {
        login();
    }

    /** The question's audio as the device would play it, and this screen as the top task. */
    private static void foreground(Class<? extends Activity> top, String... audio) {
        for (String a : audio) {
            // The key is built from the kj.server property plus "cdn/audio/" and the file name, so
            // it must match the URL the screen builds for its audio. MediaInfo(3000, 0) gives a
            // 3000 ms clip that prepares with no delay.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(System.getProperty("kj.server") + "cdn/audio/" + a),
                    new ShadowMediaPlayer.MediaInfo(3000, 0));
        }
        // Faking the task list means any code that reads running tasks finds the top screen to be
        // top. A call with no file names only does this part.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(RuntimeEnvironment.getApplication(), top);
        ActivityManager am = RuntimeEnvironment.getApplication().getSystemService(ActivityManager.class);
        // setTasks replaces the whole list with this single entry, so the last foreground call
        // wins.
        shadowOf(am).setTasks(Collections.singletonList(task));
    }

    /** Opens the special practice list of a home entry and taps a question type. */
    private SubjectActivity openSpecial(String home, String type) {
        // In these tests home "1" holds the listening types, "2" reading, "3" translation and "4"
        // writing. The extra keys are spelled exactly as the list screen reads them.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ExercisesListActivity.class)
                .putExtra("Type_List", 2).putExtra("Argument_Exercises_Home_Id", home);
        ExercisesListActivity list = Robolectric.buildActivity(ExercisesListActivity.class, i).setup().get();
        View root = list.getWindow().getDecorView();
        // The type row is looked up only after more than one text view has appeared and
        // advance(400) has run, so the lookup does not happen before the list has filled.
        waitFor(() -> texts(root).size() > 1);
        advance(400);
        waitFor(() -> byText(root, type) != null);
        // row returns the tappable row that holds the text. next then takes the SubjectActivity
        // this tap started from the list.
        row(root, type).performClick();
        SubjectActivity s = next(list, SubjectActivity.class);
        // More than three texts on the new screen is the signal that the question has loaded, and
        // tests start tapping options only after that.
        waitFor(() -> texts(s.getWindow().getDecorView()).size() > 3);
        return s;
    }

    /** A news report (long dialogues, passages and lectures take the same path): the audio plays, one question per page, 提交 on the last -> the right/wrong panel. */
    @Test
    public void listeningQuestionIsScoredByTheServer() {
        foreground(SubjectActivity.class, "q1001.wav");
        SubjectActivity s = openSpecial("1", "新闻听力");
        View root = s.getWindow().getDecorView();
        // The voice icon is already in its playing image after load, which depends on the clip
        // that foreground registered.
        assertEquals(R.mipmap.soltano_radio_starting, icon(s, R.id.iv_plain_voice));
        // Picking an option moves to the next sub question, so 提交 stays absent until the last
        // page.
        row(root, "A heavy storm.").performClick();
        advance(200);
        assertNull(byText(root, "提交"));
        row(root, "They ran late.").performClick();
        advance(200);
        // Two picks take the three-question pager from 1/3 to 3/3.
        assertEquals("3/3", ((TextView) s.findViewById(R.id.tv_plain_voice_index)).getText().toString());
        row(root, "They closed for a day.").performClick();
        byText(root, "提交").performClick();
        assertTrue(waitFor(() -> byText(root, "唉呀妈呀~") != null));
        advance(100);
        List<String> t = texts(root);
        // The panel must show the bean count, 66%, 2 and 3 together. 66% fits 2 right out of 3
        // with the fraction dropped, since 2/3 is about 0.667.
        assertTrue(t.toString(), t.contains("我的考级豆：4") && t.contains("66%") && t.contains("2") && t.contains("3"));
        // The wrong/right mark is shown on the row of the pick the server judged, here "They ran
        // late.".
        assertEquals(View.VISIBLE, row(root, "They ran late.").findViewById(R.id.tv_radio_right_wrong).getVisibility());
        assertTrue(t.toString(), byText(root, "查看解析") != null && byText(root, "下一题") != null);
    }

    /** A passage with a single question offers 提交 on its only page. */
    @Test
    public void singleQuestionPassageOffersCommitAtOnce() {
        // Two clips are registered because 下一题 opens a second passage whose audio must also be
        // known.
        foreground(SubjectActivity.class, "q301.wav", "q302.wav");
        SubjectActivity s = openSpecial("1", "短文理解");
        View root = s.getWindow().getDecorView();
        row(root, "Sleep and memory.").performClick();
        advance(200);
        row(root, "Keeping a regular sleep schedule.").performClick();
        byText(root, "提交").performClick();
        assertTrue(waitFor(() -> byText(root, "下一题") != null));
        byText(root, "下一题").performClick();
        // 下一题 starts a new SubjectActivity, so the rest of the test works on n and its own decor
        // view.
        SubjectActivity n = next(s, SubjectActivity.class);
        View root2 = n.getWindow().getDecorView();
        assertTrue(waitFor(() -> byText(root2, "It keeps him fit.") != null));
        row(root2, "It keeps him fit.").performClick();
        // With a single question there is no later page, so the menu's commit is visible right
        // after the only pick.
        assertEquals("提交 on the only page", View.VISIBLE, n.findViewById(R.id.tv_meun_commit).getVisibility());
        n.findViewById(R.id.tv_meun_commit).performClick();
        assertTrue(waitFor(() -> byText(root2, "查看解析") != null));
    }

    /** Dictation: one text per blank (kept when paging back), commit on the last -> the result per blank. */
    @Test
    public void dictationBlanksAreCheckedOneByOne() {
        foreground(SubjectActivity.class, "q401.wav");
        SubjectActivity s = openSpecial("1", "复合式听写");
        EditText input = (EditText) s.findViewById(R.id.et_input_content);
        input.setText("environment");
        // Stepping right saves this blank's text and clears the field for the next blank.
        s.findViewById(R.id.iv_select_right).performClick();
        assertEquals("", input.getText().toString());
        input.setText("safe");
        // "safe" is typed into blank 2 before stepping back. The result below shows it was kept,
        // even though the field now shows blank 1's text.
        s.findViewById(R.id.iv_select_left).performClick();
        assertEquals("environment", input.getText().toString());
        s.findViewById(R.id.iv_select_right).performClick();
        // With two blanks, one step right from the first shows 2/2.
        assertEquals("2/2", ((TextView) s.findViewById(R.id.tv_compound_index)).getText().toString());
        s.findViewById(R.id.tv_compound_commit).performClick();
        waitFor(() -> s.findViewById(R.id.tv_exercises_result_text) != null);
        TextView result = (TextView) s.findViewById(R.id.tv_exercises_result_text);
        // The result view opens on blank 1, whose text matched.
        assertEquals("正确：environment", result.getText().toString());
        s.findViewById(R.id.iv_exercises_result_select_right).performClick();
        // Stepping right shows blank 2, giving the correct word and the user's differing text side
        // by side.
        assertEquals("正确：save 错误：safe", result.getText().toString());
        assertEquals("2/2", ((TextView) s.findViewById(R.id.tv_exercises_result_index)).getText().toString());
    }

    /** Cloze: the passage on top, a tap records the option and moves on, used options greyed; 提交 -> the analysis. */
    @Test
    public void readingOptionsAreRecordedPageByPage() {
        // Reading types have no audio, so no foreground call is made.
        SubjectActivity s = openSpecial("2", "选词填空");
        View root = s.getWindow().getDecorView();
        // The cloze passage with its numbered gap is shown above the option pager.
        assertTrue(texts(root).toString(), texts(root).toString().contains("Reading is a (1)_____ habit."));
        ViewPager pager = (ViewPager) s.findViewById(R.id.vp_exercises_option);
        row(page(pager, 0), "valuable").performClick();
        // Without this wait the next option tap would fall inside the double-tap window and be
        // dropped.
        afterTap();
        assertEquals(1, pager.getCurrentItem());
        // "valuable", already used on page 0, shows the unchecked oval on page 1, which is the
        // greyed look.
        assertEquals(R.drawable.option_uncheck_oval, shadowOf(row(page(pager, 1), "valuable").findViewById(R.id.tv_item_band_option).getBackground()).getCreatedFromResId());
        row(page(pager, 1), "broaden").performClick();
        afterTap();
        // No afterTap follows because the next tap is the commit button, not an option.
        row(page(pager, 2), "quickly").performClick();
        assertEquals("3/3", ((TextView) s.findViewById(R.id.tv_exercises_index)).getText().toString());
        s.findViewById(R.id.tv_exercises_commit).performClick();
        waitFor(() -> s.findViewById(R.id.tv_exercises_result_text) != null);
        TextView result = (TextView) s.findViewById(R.id.tv_exercises_result_text);
        assertEquals("正确：A", result.getText().toString());
        s.findViewById(R.id.iv_exercises_result_select_right).performClick();
        // Two steps right reach the third gap, where the user's D differs from the correct C.
        s.findViewById(R.id.iv_exercises_result_select_right).performClick();
        assertEquals("正确：C 错误：D", result.getText().toString());
    }

    /** Translation: the prompt, then easy/same/hard is committed and its label shown. */
    @Test
    public void translationIsSelfRated() {
        // Home "3" with 翻译 is the self-rated translation type, and its prompt text is checked
        // first.
        SubjectActivity s = openSpecial("3", "翻译");
        View root = s.getWindow().getDecorView();
        assertTrue(texts(root).toString(), texts(root).toString().contains("中国是茶的故乡"));
        // The difficulty buttons commit directly, with no separate 提交.
        s.findViewById(R.id.tv_translatewrite_hard).performClick();
        assertTrue(waitFor(() -> byText(root, "您的评价：有难度") != null));
        assertTrue(byText(root, "下一题") != null);
    }

    /** A short dialogue commits on the pick; 下一题 closes it and opens the next one. */
    @Test
    public void nextOpensANewQuestionOfTheSameType() {
        foreground(SubjectActivity.class, "q101.wav", "q102.wav");
        SubjectActivity s = openSpecial("1", "短对话");
        View root = s.getWindow().getDecorView();
        // A short dialogue commits on the single pick, with no commit button.
        row(root, "The library is closed today.").performClick();
        waitFor(() -> byText(root, "唉呀妈呀~") != null);
        // The answer line lists the labels A and B after the heading.
        assertEquals("作答情况： A B", ((TextView) s.findViewById(R.id.tv_listen_right_wrong_result)).getText().toString());
        byText(root, "下一题").performClick();
        // 下一题 finishes the current screen before the next question shows.
        assertTrue(s.isFinishing());
        SubjectActivity n = next(s, SubjectActivity.class);
        assertTrue(waitFor(() -> byText(n.getWindow().getDecorView(), "To the train station.") != null));
    }

    /** Opens a sheet's directory and taps a question type there. */
    private SubjectActivity openSheet(ActivityController<ExercisesDirectorActivity> dir, String type) {
        View root = dir.get().getWindow().getDecorView();
        waitFor(() -> byText(root, type) != null);
        // clickable climbs from the text view to the ancestor with a click listener, since the
        // text itself may not take clicks.
        clickable(byText(root, type)).performClick();
        // The question screen is started by the directory, so next is taken from dir.get().
        SubjectActivity s = next(dir.get(), SubjectActivity.class);
        waitFor(() -> texts(s.getWindow().getDecorView()).size() > 3);
        return s;
    }

    /**
     * The controller is returned rather than the activity so tests can pause and resume the
     * directory around a question.
     */
    private static ActivityController<ExercisesDirectorActivity> directory(int sheet) {
        // The extra key is spelled as the directory reads it. setup() takes the screen through
        // create, start and resume, so it is visible at once.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ExercisesDirectorActivity.class).putExtra("Argment_Sheet", sheet);
        return Robolectric.buildActivity(ExercisesDirectorActivity.class, i).setup();
    }

    /** Sheet mode: 下一题 saves and opens the sheet's next question of the type, 完成 saves and closes. */
    @Test
    public void sheetQuestionsAreAnsweredOneByOne() {
        foreground(SubjectActivity.class, "q101.wav", "q102.wav");
        ActivityController<ExercisesDirectorActivity> dir = directory(1);
        SubjectActivity s = openSheet(dir, "短对话");
        // Pausing here makes dir.resume() below run the directory's resume path, where 已完成 is
        // expected to appear.
        dir.pause();
        View root = s.getWindow().getDecorView();
        row(root, "The library is open on weekends.").performClick();
        byText(root, "下一题").performClick();
        // 下一题 in sheet mode finishes this screen before the next question opens.
        waitFor(s::isFinishing);
        SubjectActivity n = next(s, SubjectActivity.class);
        View root2 = n.getWindow().getDecorView();
        // The sheet's last question of this type offers 完成 in place of 下一题.
        waitFor(() -> byText(root2, "完成") != null);
        row(root2, "To the train station.").performClick();
        byText(root2, "完成").performClick();
        waitFor(n::isFinishing);
        // 完成 only closes the screen and starts no other activity.
        assertNull(shadowOf(n).getNextStartedActivity());
        dir.resume();
        assertTrue(waitFor(() -> byText(dir.get().getWindow().getDecorView(), "已完成") != null));
    }

    /** The sheet's 答题卡: groups with done and undone cards; a tap opens that question. */
    @Test
    @Config(qualifiers = "h1000dp")
    public void answerCardOpensTheTappedQuestion() {
        ActivityController<ExercisesDirectorActivity> dir = directory(1);
        SubjectActivity t = openSheet(dir, "翻译");
        // Rating the translation answers one sheet question, so the card shows a mix of done and
        // undone entries.
        t.findViewById(R.id.tv_translatewrite_easy).performClick();
        waitFor(t::isFinishing);
        SubjectActivity n = openSheet(dir, "写作");
        assertEquals(View.VISIBLE, n.findViewById(R.id.ll_answer_meun_sheet).getVisibility());
        n.findViewById(R.id.tv_answer_answercard).performClick();
        // The answer card opens in its own window over the activity, so its texts are searched in
        // topWindow rather than the decor view.
        assertTrue(waitFor(() -> byText(topWindow(n), "长对话") != null));
        View card = topWindow(n);
        assertTrue(texts(card).toString(), byText(card, "短对话") != null && byText(card, "答题卡") != null);
        // Card 17 carries the checked oval and card 18 the not-done oval, which are the two states
        // the Javadoc calls done and undone.
        assertEquals(R.drawable.option_check_oval, shadowOf(byText(card, "17").getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.option_no_make_oval, shadowOf(byText(card, "18").getBackground()).getCreatedFromResId());
        clickable(byText(card, "3")).performClick();
        // Tapping a card closes the current question screen and starts one for the tapped
        // question.
        assertTrue(n.isFinishing());
        Intent open = shadowOf(n).getNextStartedActivity();
        // The started intent carries the tapped card's type and id under the keys the question
        // screen reads.
        assertEquals(2, open.getIntExtra("EXERCISES_TYPE", 0));
        assertEquals("201", open.getStringExtra("Argment_Id"));
    }

    /** The title star collects the question, a second tap uncollects it; the server's message is shown. */
    @Test
    public void questionIsCollectedAndUncollected() {
        SubjectActivity s = openSpecial("4", "写作");
        // The second title image is the collect toggle. The server's reply text shows as a toast.
        s.findViewById(R.id.title_bar_function_second_img).performClick();
        assertTrue(waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast())));
        // The icon switches to the collected image only once the request has succeeded.
        assertEquals(R.mipmap.soltano_exercises_collectioned, icon(s, R.id.title_bar_function_second_img));
        s.findViewById(R.id.title_bar_function_second_img).performClick();
        assertTrue(waitFor(() -> "已取消收藏".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(R.mipmap.soltano_exercises_collection, icon(s, R.id.title_bar_function_second_img));
    }

    /** The title's error icon opens the report screen; 提交 sends the text, CorrectDialog's 确定 leaves; a page left before the dialog shows gets none. */
    @Test
    public void errorReportIsSentForTheQuestion() {
        SubjectActivity s = openSpecial("4", "写作");
        s.findViewById(R.id.title_bar_function_container).performClick();
        // The title's function container opens the feedback screen for the current question.
        ExerFeedbackActivity f = next(s, ExerFeedbackActivity.class);
        ((EditText) f.findViewById(R.id.et_exerfeedback)).setText("第二句有错别字");
        f.findViewById(R.id.tv_commit).performClick();
        // The wait ends as soon as the stub has recorded a "correct" request. settle and advance
        // then let the reply reach the screen and the dialog show.
        assertTrue(waitFor(() -> server.received("correct").size() > 0));
        settle();
        advance(200);
        assertTrue(ShadowDialog.getLatestDialog() instanceof CorrectDialog);
        // The last recorded request is checked, so earlier ones from other steps do not matter.
        // "901" is the id of the writing question behind home "4".
        Map<String, String> sent = server.received("correct").get(server.received("correct").size() - 1);
        assertEquals("901", sent.get("id"));
        assertEquals("第二句有错别字", sent.get("content"));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        // 确定 on CorrectDialog finishes the feedback screen.
        assertTrue(f.isFinishing());

        s.findViewById(R.id.title_bar_function_container).performClick();
        ExerFeedbackActivity left = next(s, ExerFeedbackActivity.class);
        ((EditText) left.findViewById(R.id.et_exerfeedback)).setText("选项重复");
        left.findViewById(R.id.tv_commit).performClick();
        assertTrue(waitFor(() -> server.received("correct").size() > 1));
        settle();
        // Going back after the reply is settled but before advance runs the posted work tests the
        // case where the page is left first.
        left.onBackPressed();
        advance(200);
        // The first CorrectDialog may still be the latest recorded one after its 确定, so the check
        // accepts either no dialog or one that is not showing.
        assertTrue("no dialog once the page is left", ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
    }

    /** 查看解析 after a result: the user's and the correct option, the sub index, the HTML explanation, audio replay. */
    @Test
    public void explanationShowsTheCommittedAnswers() {
        foreground(SubjectActivity.class, "q201.wav");
        // The long dialogue has two sub questions on one clip, so the two picks cover both.
        SubjectActivity s = openSpecial("1", "长对话");
        View root = s.getWindow().getDecorView();
        row(root, "A summer internship.").performClick();
        advance(200);
        row(root, "One month.").performClick();
        byText(root, "提交").performClick();
        waitFor(() -> byText(root, "查看解析") != null);
        byText(root, "查看解析").performClick();
        // Only the top task moves to the explanation screen, and the clip registered above is
        // reused for its replay.
        foreground(ExplainPageActivity.class);
        ExplainPageActivity e = next(s, ExplainPageActivity.class);
        View page = e.getWindow().getDecorView();
        assertTrue(texts(page).toString(), waitFor(() -> texts(page).toString().contains("对话围绕暑期实习展开。")));
        // The sub index starts at the first sub question.
        assertEquals("1/2", ((TextView) e.findViewById(R.id.iv_voice_index)).getText().toString());
        ViewPager subs = (ViewPager) e.findViewById(R.id.vp_explain_question);
        // Moving the sub pager updates the shared index text to 2/2.
        subs.setCurrentItem(1);
        assertEquals("2/2", ((TextView) e.findViewById(R.id.iv_voice_index)).getText().toString());
        // The row of the user's pick "One month." shows the wrong icon, and the correct option
        // shows the right icon.
        assertEquals(R.mipmap.soltano_word_wrong, icon((View) byText(page(subs, 1), "One month.").getParent(), R.id.tv_radio_right_wrong));
        assertEquals(R.mipmap.soltano_exervises_right, icon((View) byText(page(subs, 1), "Two months.").getParent(), R.id.tv_radio_right_wrong));
        e.findViewById(R.id.iv_voice).performClick();
        // Tapping the voice icon switches it to the playing image, which needs the clip to be
        // known to the player.
        assertEquals(R.mipmap.soltano_radio_starting, icon(e, R.id.iv_voice));
    }

    /** Careful reading: ◀▶ step through the subs, each with its own options and the user's pick. */
    @Test
    public void readingExplanationStepsThroughEachSubsOwnOptions() {
        SubjectActivity s = openSpecial("2", "仔细阅读");
        ViewPager pager = (ViewPager) s.findViewById(R.id.vp_exercises_option);
        row(page(pager, 0), "To cool streets and clean the air.").performClick();
        // The wait lets the second option tap count rather than be dropped as a double tap.
        afterTap();
        row(page(pager, 1), "They cost too much.").performClick();
        s.findViewById(R.id.tv_exercises_commit).performClick();
        waitFor(() -> byText(s.getWindow().getDecorView(), "查看解析") != null);
        byText(s.getWindow().getDecorView(), "查看解析").performClick();
        ExplainPageActivity e = next(s, ExplainPageActivity.class);
        View root = e.getWindow().getDecorView();
        assertTrue(waitFor(() -> byText(root, "To cool streets and clean the air.") != null));
        assertEquals("1/2", ((TextView) e.findViewById(R.id.tv_explain_content_index)).getText().toString());
        // The right arrow steps the reading explanation to the next sub question, with its own
        // stem and options.
        e.findViewById(R.id.iv_select_right).performClick();
        assertEquals("2/2", ((TextView) e.findViewById(R.id.tv_explain_content_index)).getText().toString());
        assertEquals("What do studies show about green spaces?", ((TextView) e.findViewById(R.id.tv_explain_stem)).getText().toString());
        // On sub 2 the user's "They cost too much." is marked wrong and "They reduce stress."
        // right.
        assertEquals(R.mipmap.soltano_word_wrong, icon((View) byText(root, "They cost too much.").getParent(), R.id.tv_radio_right_wrong));
        assertEquals(R.mipmap.soltano_exervises_right, icon((View) byText(root, "They reduce stress.").getParent(), R.id.tv_radio_right_wrong));
    }

    /** From the explanation page: the second title icon collects, the first opens the error report. */
    @Test
    public void explanationTitleIconsCollectAndReport() {
        SubjectActivity s = openSpecial("3", "翻译");
        // The easy rating commits the translation and brings up 查看解析 without any options to pick.
        s.findViewById(R.id.tv_translatewrite_easy).performClick();
        waitFor(() -> byText(s.getWindow().getDecorView(), "查看解析") != null);
        byText(s.getWindow().getDecorView(), "查看解析").performClick();
        ExplainPageActivity e = next(s, ExplainPageActivity.class);
        // 参考译文 shows that the explanation has loaded before the title icons are tapped.
        assertTrue(waitFor(() -> texts(e.getWindow().getDecorView()).toString().contains("参考译文")));
        e.findViewById(R.id.title_bar_function_second_img).performClick();
        assertTrue(waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(R.mipmap.soltano_exercises_collectioned, icon(e, R.id.title_bar_function_second_img));
        e.findViewById(R.id.title_bar_function_container).performClick();
        // The report screen gets the translation's id "801" under the same key the title tap
        // passes.
        assertEquals("801", next(e, ExerFeedbackActivity.class).getIntent().getStringExtra("Argment_Id"));
    }

    /** The explanation's video row opens the video screen with the question's video id. */
    @Test
    public void explanationVideoOpensTheVideoScreen() {
        SubjectActivity s = openSpecial("4", "写作");
        // The same-difficulty rating commits the writing question so its explanation can be
        // opened.
        s.findViewById(R.id.tv_translatewrite_same).performClick();
        waitFor(() -> byText(s.getWindow().getDecorView(), "查看解析") != null);
        byText(s.getWindow().getDecorView(), "查看解析").performClick();
        ExplainPageActivity e = next(s, ExplainPageActivity.class);
        // The video row is tapped only once it exists and is shown, since it appears after the
        // explanation has loaded.
        assertTrue(waitFor(() -> e.findViewById(R.id.soltano_explain_radio) != null && e.findViewById(R.id.soltano_explain_radio).isShown()));
        e.findViewById(R.id.soltano_explain_radio).performClick();
        VideoInfoActivity v = next(e, VideoInfoActivity.class);
        // The video id travels in a bundle extra named "data" under "ccid".
        assertEquals("CC0001", v.getIntent().getBundleExtra("data").getString("ccid"));
        // The video screen stays open, so it accepted the id it was given.
        assertFalse(v.isFinishing());
    }

    /** 交卷 -> the report: right %, beat %, rank and coloured cards; a card opens its explanation. */
    @Test
    public void reportAfterHandInOpensTheExplanation() {
        foreground(SubjectActivity.class, "q1001.wav");
        ActivityController<ExercisesDirectorActivity> dir = directory(2);
        SubjectActivity s = openSheet(dir, "新闻听力");
        row(s.getWindow().getDecorView(), "A heavy storm.").performClick();
        // In sheet mode the only question of this type offers 完成 after the pick.
        byText(s.getWindow().getDecorView(), "完成").performClick();
        waitFor(s::isFinishing);
        // 交卷 asks for confirmation in a dialog, and 确定 there starts the report.
        dir.get().findViewById(R.id.bt_aset_commit).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        // peekNextStartedActivity leaves the intent in place, so next can still take it
        // afterwards.
        waitFor(() -> shadowOf(dir.get()).peekNextStartedActivity() != null);
        AnswerCardActivity report = next(dir.get(), AnswerCardActivity.class);
        View root = report.getWindow().getDecorView();
        assertTrue(waitFor(() -> byText(root, "11%") != null));
        // The patterns accept any whole number, so only the wording of the beat and rank lines is
        // fixed.
        assertTrue(((TextView) report.findViewById(R.id.tv_exam_report_myrate)).getText().toString().matches("击败\\d+%考生"));
        assertTrue(((TextView) report.findViewById(R.id.tv_exam_report_myrank)).getText().toString().matches("全国排名第\\d+"));
        // Card 1 was answered and carries the checked oval, while card 2 was not.
        assertEquals(R.drawable.option_check_oval, shadowOf(byText(root, "1").getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.option_no_make_oval, shadowOf(byText(root, "2").getBackground()).getCreatedFromResId());
        // A report card opens the explanation for that question, where the user's right pick is
        // marked.
        clickable(byText(root, "1")).performClick();
        ExplainPageActivity e = next(report, ExplainPageActivity.class);
        assertTrue(waitFor(() -> texts(e.getWindow().getDecorView()).toString().contains("新闻报道了一场暴雨")));
        assertEquals(R.mipmap.soltano_exervises_right, icon((View) byText(e.getWindow().getDecorView(), "A heavy storm.").getParent(), R.id.tv_radio_right_wrong));
    }

    /** The report's menu opens the wrong-only or all explanations of the sheet. */
    @Test
    public void reportMenuOpensWrongOrAllExplanations() {
        // Three clips are registered because the explanations of this sheet's questions need them.
        foreground(ExplainPageActivity.class, "q201.wav", "q301.wav", "q1101.wav");
        ActivityController<ExercisesDirectorActivity> dir = directory(3);
        // The directory must have loaded before 交卷 is tapped.
        waitFor(() -> byText(dir.get().getWindow().getDecorView(), "交卷") != null);
        dir.get().findViewById(R.id.bt_aset_commit).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        waitFor(() -> shadowOf(dir.get()).peekNextStartedActivity() != null);
        AnswerCardActivity report = next(dir.get(), AnswerCardActivity.class);
        assertTrue(waitFor(() -> byText(report.getWindow().getDecorView(), "长对话") != null));
        // The wrong-only row and the all row each start a new explanation screen from the report.
        report.findViewById(R.id.ll_wrong_explain).performClick();
        ExplainPageActivity wrong = next(report, ExplainPageActivity.class);
        ViewPager pages = (ViewPager) wrong.findViewById(R.id.vp_explain_pager_container);
        assertTrue(waitFor(() -> pages.getAdapter() != null));
        // For this sheet's fixture the wrong-only pager has 5 pages and the full one has 7.
        assertEquals(5, pages.getAdapter().getCount());
        // The title bar shows the type of the first page in the wrong-only list.
        assertEquals("长对话", ((TextView) wrong.findViewById(R.id.title_bar_title)).getText().toString());
        report.findViewById(R.id.ll_all_explain).performClick();
        ExplainPageActivity all = next(report, ExplainPageActivity.class);
        ViewPager allPages = (ViewPager) all.findViewById(R.id.vp_explain_pager_container);
        assertTrue(waitFor(() -> allPages.getAdapter() != null));
        assertEquals(7, allPages.getAdapter().getCount());
    }

    /** A failed load on the report and on the explanation shows the error view; a tap on it loads again. */
    @Test
    public void reportAndExplanationRetryAfterALoadError() {
        foreground(ExplainPageActivity.class, "q1001.wav");
        ActivityController<ExercisesDirectorActivity> dir = directory(2);
        waitFor(() -> byText(dir.get().getWindow().getDecorView(), "交卷") != null);
        dir.get().findViewById(R.id.bt_aset_commit).performClick();
        // failNext is armed before 确定, so the report's first card request fails and shows the
        // status view.
        server.failNext("exercises/answer/card");
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        waitFor(() -> shadowOf(dir.get()).peekNextStartedActivity() != null);
        AnswerCardActivity report = next(dir.get(), AnswerCardActivity.class);
        assertTrue(waitFor(() -> report.findViewById(R.id.status_view).isShown()));
        // A tap on the status view's content must request the card again and show the groups.
        retry(report);
        assertTrue(waitFor(() -> byText(report.getWindow().getDecorView(), "新闻听力") != null));
        // This arms a failure for the explanation load that the card tap below triggers.
        server.failNext("exercises/explain");
        clickable(byText(report.getWindow().getDecorView(), "1")).performClick();
        ExplainPageActivity e = next(report, ExplainPageActivity.class);
        assertTrue(waitFor(() -> e.findViewById(R.id.status_view).isShown()));
        retry(e);
        assertTrue(waitFor(() -> texts(e.getWindow().getDecorView()).toString().contains("新闻报道了一场暴雨")));
        // Once the retry succeeds the error view is hidden again.
        assertFalse(e.findViewById(R.id.status_view).isShown());
    }

    /** Taps the error view's content, as a user retries. */
    static void retry(Activity a) {
        ((ViewGroup) a.findViewById(R.id.status_view)).getChildAt(0).performClick();
    }

    /** The last window opened (a popup or dialog over the activities). */
    static View topWindow(Activity a) {
        // The shadow lists every view added to the activity's window manager in the order added. A
        // popup such as the answer card is therefore added after the decor view.
        List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(a.getWindowManager())).getViews();
        // Taking the last entry gives the newest window. An empty list would throw here.
        return windows.get(windows.size() - 1);
    }

    /** The view itself or its nearest parent that takes clicks. */
    static View clickable(View v) {
        while (v != null && !v.hasOnClickListeners()) v = (View) v.getParent();
        // Returns null when no view up to the root has a listener, and a performClick on that
        // fails the test.
        return v;
    }

    /** Option taps within 800 ms of real time are dropped as double taps (DateUtil): wait, then let the page move. */
    static void afterTap() {
        try {
            // The guard measures real time, so the thread really sleeps, 50 ms beyond the 800 ms
            // window, instead of only advancing the scheduler.
            Thread.sleep(850);
        } catch (InterruptedException e) {
            // An interrupt fails the test rather than letting the next tap be dropped.
            throw new AssertionError(e);
        }
        // After the sleep, advance(300) lets the pager finish moving to the next page.
        advance(300);
    }

    /** The page of a ViewPager at this position (pages are laid out side by side). */
    static View page(ViewPager pager, int position) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            // Child order is not page order, so every child is checked by its left edge. With a
            // width of 1080, position 2 is the child whose left is 2160.
            if (pager.getChildAt(i).getLeft() == position * pager.getWidth()) return pager.getChildAt(i);
        }
        // Throws when the page has not been created yet or lies beyond the pager's kept pages.
        throw new AssertionError("no page " + position);
    }

    /**
     * Reads the icon from the activity's decor view through the View overload.
     */
    static int icon(Activity a, int id) {
        return icon(a.getWindow().getDecorView(), id);
    }

    static int icon(View root, int id) {
        // Returns the resource id the ImageView's drawable was created from. This only works if
        // the view is an ImageView whose drawable came from a resource.
        return shadowOf(((android.widget.ImageView) root.findViewById(id)).getDrawable()).getCreatedFromResId();
    }
}
