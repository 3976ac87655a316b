/*
 * Tests the find tab of the main screen on top of HomeTest's fresh launch, its teardown and its
 * main, nextStarted and offline helpers. The single test makes the list fail offline and retries
 * it. It then refreshes the list with a synthetic pull and opens its rows. It renames the first
 * row through server.setTool and puts the old value back in a finally block, so a failure does not
 * leak into later tests.
 */
package com.soltano.bang;

import android.content.ComponentName;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.soltano.bang.model.UrlConstant;
import com.soltano.bang.presenter.service.PlayService;
import com.soltano.bang.view.activity.BrowserActivity;
import com.soltano.bang.view.activity.ListenListActivity;
import com.soltano.bang.view.activity.MainActivity;

import in.srain.cube.views.ptr.PtrFrameLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.soltano.bang.HomeTest.main;
import static com.soltano.bang.HomeTest.nextStarted;
import static com.soltano.bang.HomeTest.offline;

public class FindTest extends AppTest {

    @Before
    public void before() throws Exception {
        HomeTest.launched();
    }

    @After
    public void after() {
        HomeTest.closeAll();
    }


    /**
     * Measures and lays out the list at a fixed 480 by 2000 pixels so it binds the rows that fit
     * without a real window, then returns their texts in order.
     */
    static List<String> rows(MainActivity main) {
        RecyclerView list = main.findViewById(R.id.rv_findlist);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        return texts(list);
    }

    static void pull(View ptr) {
        // Each pair is an action and a y position at x 100: down at 10, moves to 200 and 600, up
        // at 600; this 590-pixel drag is what triggers the refresh in the test below.
        for (int[] e : new int[][]{{MotionEvent.ACTION_DOWN, 10}, {MotionEvent.ACTION_MOVE, 200}, {MotionEvent.ACTION_MOVE, 600}, {MotionEvent.ACTION_UP, 600}}) {
            ptr.dispatchTouchEvent(MotionEvent.obtain(0, 0, e[0], 100, e[1], 0));
        }
    }

    static View row(MainActivity main, int position) {
        RecyclerView list = main.findViewById(R.id.rv_findlist);
        // Only bound positions have a view holder; for any other position the lookup returns null
        // and the call throws.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Retry after an error; the FIND_LIST rows with name, intro and divider; pull to refresh; a row opens its url (听力训练: the list, first unit open once loaded). */
    @Test
    public void findListRetryRefreshAndOpen() {
        MainActivity main = main();
        // setTool returns the previous value, kept so that the name can be restored.
        String old = server.setTool("find.list.0.name", "\"听力特训\"");
        try {
            offline(true);
            main.findViewById(R.id.rl_indicator_play).performClick();
            assertTrue(waitFor(() -> main.findViewById(R.id.status_view) != null));
            View status = main.findViewById(R.id.status_view);
            // The wait first needs the status view to exist, then to show the retry text from the
            // failed load.
            assertTrue("error shown", waitFor(() -> status.getVisibility() == View.VISIBLE && texts(status).contains("点击加载重试")));
            // Back online, the retry is the status view's first child.
            offline(false);
            ((ViewGroup) status).getChildAt(0).performClick();
            assertTrue("retried", waitFor(() -> status.getVisibility() == View.GONE
                    && rows(main).containsAll(Arrays.asList("听力特训", "历年真题听力音频随身听", "考级豆商城"))));
            assertEquals(View.VISIBLE, row(main, 2).findViewById(R.id.bottom).getVisibility());
            assertEquals(View.GONE, row(main, 0).findViewById(R.id.bottom).getVisibility());

            // Putting the old name back before pulling makes the refresh visible: only a reload
            // shows the original name again.
            server.setTool("find.list.0.name", old);
            PtrFrameLayout ptr = main.findViewById(R.id.ptr_find_layout);
            // no animation: the host clock stands still while the looper runs
            ptr.setDurationToClose(0);
            ptr.setDurationToCloseHeader(0);
            ptr.setLoadingMinTime(0);
            pull(ptr);
            assertTrue("refreshed", waitFor(() -> rows(main).contains("听力训练")));
        } finally {
            offline(false);
            // Runs even when an assertion fails; restoring a second time is harmless because the
            // value is the same.
            server.setTool("find.list.0.name", old);
        }

        row(main, 0).findViewById(R.id.rl_setting_cache).performClick();
        // the play service the list binds, as the system runs it
        shadowOf(main.getApplication()).setComponentNameAndServiceForBindService(new ComponentName(main, PlayService.class),
                Robolectric.buildService(PlayService.class).create().get().onBind(null));
        // The listening list is built from the intent the row started, so it sees exactly the
        // extras the find list sent.
        ListenListActivity listen = Robolectric.buildActivity(ListenListActivity.class, nextStarted(main, ListenListActivity.class)).setup().get();
        assertTrue(waitFor(() -> byText(listen.getWindow().getDecorView(), "2023年6月四级听力") != null));
        advance(300);
        // The three section rows right after the first unit's title show that only that unit is
        // unfolded once loaded.
        assertEquals(Arrays.asList("2023年6月四级听力", "Section A 新闻报道", "Section B 长对话", "Section C 短文理解", "2023年12月四级听力", "2023年6月六级听力"),
                texts(listen.findViewById(R.id.listen_list_rv)));
        row(main, 3).findViewById(R.id.rl_setting_cache).performClick();
        Intent bean = nextStarted(main, BrowserActivity.class);
        // Row 3 opens the bean page in the browser, with a url built from the current DOMAIM.
        assertEquals(UrlConstant.DOMAIM + "h5/bean", bean.getStringExtra("URLKEY"));
    }
}
