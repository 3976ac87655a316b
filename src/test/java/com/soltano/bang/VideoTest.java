/*
 * Robolectric tests of the video screen: playback timing and labels, seeking on a long video, the
 * comment list, posting, praising and replying to comments, the all-replies page, and retrying a
 * failed comment load. Each test opens the screen through open, which registers a fake media
 * source of a chosen length for the ccid's URL, starts the activity with that ccid and waits for
 * the title text. Playback time is moved forward with advance and settle, so label checks depend
 * on how much clock each step adds. Comments are written through send, which always acts on the
 * most recently shown dialog.
 */
package com.soltano.bang;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.soltano.bang.model.UrlConstant;
import com.soltano.bang.view.activity.LoginActivity;
import com.soltano.bang.view.activity.VideoInfoActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class VideoTest extends AppTest {

    /**
     * Uses 60000 ms, which the duration label shows as "01:00".
     */
    static VideoInfoActivity open(String ccid, String title) {
        return open(ccid, title, 60000);
    }

    static VideoInfoActivity open(String ccid, String title, int duration) {
        // Gives Robolectric's player a duration for the URL made of the domain, "video/" and the
        // ccid, and does so before the activity is built. The position starts at 0.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(UrlConstant.DOMAIM + "video/" + ccid), new ShadowMediaPlayer.MediaInfo(duration, 0));
        Bundle data = new Bundle();
        // The screen reads the ccid from a Bundle nested under the "data" extra, not from a
        // top-level extra.
        data.putString("ccid", ccid);
        Intent i = new Intent(RuntimeEnvironment.getApplication(), VideoInfoActivity.class).putExtra("data", data);
        VideoInfoActivity v = Robolectric.buildActivity(VideoInfoActivity.class, i).setup().get();
        // Returns only once the title is on screen. If it never appears, the assertion fails the
        // test here rather than in a later step.
        assertTrue(waitFor(() -> CourseTest.screen(v).contains(title)));
        return v;
    }

    /** Three seconds of playback clock, with real time for the player's progress timer to report. */
    static void tick() {
        advance(3000);
        settle();
        settle();
    }

    static String text(VideoInfoActivity v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** WORD_VIDEO loads the video; play prepares and starts it (off wifi after the tip); pause, full screen, back. */
    @Test
    public void videoPreparesPlaysAndPauses() {
        VideoInfoActivity v = open("CC0001", "单词微课：abandon");
        v.findViewById(R.id.ib_video_play_play).performClick();
        // The mobile-network toast is read straight after the click, before any settle.
        assertEquals("正在使用移动网络播放", CourseTest.toast());
        settle();
        advance(100);
        // 60000 ms is formatted as minutes and seconds, so it reads "01:00".
        assertEquals("01:00", text(v, R.id.tv_video_play_video_duation));
        advance(3000);
        // Three seconds of clock should move the position label to end in ":03".
        assertTrue(waitFor(() -> text(v, R.id.tv_video_play_duration).endsWith(":03")));
        v.findViewById(R.id.ib_video_play_option).performClick();
        tick();
        // After the option button pauses playback, another three-second tick leaves the label at
        // ":03". This shows the position no longer advances.
        assertTrue(text(v, R.id.tv_video_play_duration).endsWith(":03"));
        v.findViewById(R.id.rl_video_play_fullscreen).performClick();
        assertEquals(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, v.getRequestedOrientation());
        v.findViewById(R.id.rl_video_play_back).performClick();
        settle();
        assertTrue(v.isFinishing());
    }

    /** A drag to the middle of a two-hour video's seek bar shows and seeks to the hour, and the bar stays there. */
    @Test
    public void dragSeekBarOfLongVideo() {
        // Two hours is 7,200,000 ms. The total label shows it as "120:00", which is minutes with
        // no hour field.
        VideoInfoActivity v = open("CC0001", "单词微课：abandon", 2 * 3600 * 1000);
        v.findViewById(R.id.ib_video_play_play).performClick();
        settle();
        advance(100);
        assertEquals("120:00", text(v, R.id.tv_video_play_video_duation));
        android.widget.SeekBar bar = (android.widget.SeekBar) v.findViewById(R.id.sb_video_play_progress);
        // Takes the middle of the track between the paddings, so the touch maps to half of the
        // bar's range rather than half of the view's width.
        float x = bar.getPaddingLeft() + (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight()) / 2f;
        bar.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, x, bar.getHeight() / 2f, 0));
        bar.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_UP, x, bar.getHeight() / 2f, 0));
        // Straight after the drag, the position label uses an hours format ("01:00:00"). After
        // playback ticks, the same label reads in minutes ("60:0…"), as the next check expects.
        assertEquals("01:00:00", text(v, R.id.tv_video_play_duration));
        tick();
        assertTrue(text(v, R.id.tv_video_play_duration), text(v, R.id.tv_video_play_duration).startsWith("60:0"));
        // A mid-bar touch is expected to give progress 500. The delta of 2 absorbs rounding of the
        // touch pixel into a progress step.
        assertEquals(500, bar.getProgress(), 2);
    }

    /** The discussion tab lists the video's comments from USER_COMMENT_GETLIST. */
    @Test
    public void commentsListForTheVideo() {
        VideoInfoActivity v = open("CC0001", "单词微课：abandon");
        RecyclerView rv = comments(v);
        assertTrue(CourseTest.screen(v).contains("例句很实用。"));
        // The second comment may lie outside the bound rows, so the list is scrolled to it before
        // its text is looked for.
        rv.scrollToPosition(1);
        settle();
        assertTrue(CourseTest.screen(v).contains("讲得很清楚，一下就记住了！"));
    }

    /** Posting needs login; a logged-in user's comment is sent and the list reloads with it. */
    @Test
    public void postCommentAfterLogin() {
        // Starts logged out, so the first send is sent to the login screen instead of posting.
        CourseTest.logout();
        VideoInfoActivity v = open("CC0002", "单词微课：ability");
        v.findViewById(R.id.dialog_edit_container).performClick();
        send("发音很清楚");
        // Robolectric records the started activity instead of running it, so the test only checks
        // the component that was requested.
        assertEquals(LoginActivity.class.getName(), shadowOf(v).getNextStartedActivity().getComponent().getClassName());
        login();
        // send picks the latest dialog again, which is still the comment box opened above.
        send("发音很清楚");
        assertTrue(waitFor(() -> CourseTest.screen(v).contains("发音很清楚")));
    }

    /**
     * Waits until row 0 has a bound view holder. Callers then index that row directly and would
     * get null without this wait.
     */
    static RecyclerView comments(VideoInfoActivity v) {
        RecyclerView rv = (RecyclerView) v.findViewById(R.id.rv_video_community_list);
        assertTrue(waitFor(() -> rv.findViewHolderForAdapterPosition(0) != null));
        return rv;
    }

    /** Praise on a comment counts up through USER_SUPPORT_ADD, a second tap takes it back. */
    @Test
    public void praiseAndUnpraiseComment() {
        login();
        VideoInfoActivity v = open("CC0001", "单词微课：abandon");
        TextView praise = (TextView) comments(v).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_praise);
        praise.performClick();
        // The praise count reads "1" after one tap.
        assertTrue(waitFor(() -> "1".equals(praise.getText().toString())));
        praise.performClick();
        // After a second tap the count reads as an empty string, not "0".
        assertTrue(waitFor(() -> "".equals(praise.getText().toString())));
    }

    /** A tap on a comment replies to it; the reply shows under the comment. */
    @Test
    public void replyToComment() {
        login();
        VideoInfoActivity v = open("CC0001", "单词微课：abandon");
        comments(v).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_ask_content).performClick();
        send("同感");
        assertTrue(waitFor(() -> CourseTest.screen(v).stream().anyMatch(s -> s.contains("同感"))));
    }

    /**
     * Precondition: a click that opens the edit dialog must come first, or an older dialog is
     * filled instead.
     */
    static void send(String text) {
        android.app.Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.et_dialog_edit)).setText(text);
        d.findViewById(R.id.bt_dialog_send).performClick();
    }

    /** A comment with more replies than the row shows opens the all-replies page: reply there, praise, close. */
    @Test
    public void allRepliesPage() {
        login();
        VideoInfoActivity v = open("CC0003", "单词微课");
        v.findViewById(R.id.dialog_edit_container).performClick();
        send("主楼");
        // Adds three replies to the first comment. After the third, the row shows the more link
        // instead of the reply text, and showsReply checks for exactly that.
        for (int k = 1; k <= 3; k++) {
            comments(v).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_ask_content).performClick();
            send("回复" + k);
            final int n = k;
            assertTrue(waitFor(() -> showsReply(v, n)));
        }
        comments(v).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_discuss_more).performClick();
        settle();
        android.view.View more = v.findViewById(R.id.fl_video_info_more_comment);
        assertTrue(texts(more).contains("主楼") && texts(more).contains("回复1"));
        RecyclerView rv = (RecyclerView) more.findViewById(R.id.rv_video_info_list_more);
        rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_ask_content).performClick();
        send("楼中回复");
        rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
        assertTrue(waitFor(() -> texts(more).contains("楼中回复")));
        rv.scrollToPosition(0);
        settle();
        TextView praise = (TextView) rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_praise);
        praise.performClick();
        assertTrue(waitFor(() -> "1".equals(praise.getText().toString())));
        // Tapping the position control closes the all-replies page. Its container then holds no
        // texts.
        rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_position).performClick();
        settle();
        assertTrue(texts(more).isEmpty());
    }

    /**
     * For replies 1 and 2, the row must show the reply text (for example n = 2 looks for "回复2").
     * For n = 3, it only needs the more link to exist in the row.
     */
    static boolean showsReply(VideoInfoActivity v, int n) {
        android.view.View row = ((RecyclerView) v.findViewById(R.id.rv_video_community_list)).findViewHolderForAdapterPosition(0).itemView;
        return n < 3 ? texts(row).stream().anyMatch(s -> s.contains("回复" + n)) : row.findViewById(R.id.item_discuss_more) != null;
    }

    /** A failed comment list shows the error state, and a tap on it loads the comments. */
    @Test
    public void commentsRetryAfterError() {
        // Makes the next request to the comment-list path fail, so the screen's first load ends in
        // the error state.
        server.failNext("user/comment/getlist");
        VideoInfoActivity v = open("CC0001", "单词微课：abandon");
        com.soltano.bang.view.custom.StatusView status = (com.soltano.bang.view.custom.StatusView) v.findViewById(R.id.sv_video_community_status);
        assertTrue(waitFor(() -> status.getStatus() == com.soltano.bang.view.custom.StatusView.STATUS.ERROR));
        // The status view's first child is tapped as the retry target.
        status.getChildAt(0).performClick();
        assertTrue(waitFor(() -> CourseTest.screen(v).contains("例句很实用。")));
    }
}
