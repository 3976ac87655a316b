package com.soltano.bang;

import android.view.View;

import com.soltano.bang.model.db.DBManager;
import com.soltano.bang.view.activity.GuideActivity;
import com.soltano.bang.view.activity.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StartTest extends AppTest {

    /** J-start-1: the first launch seeds the words, shows the ad with its countdown, then goes on to the guide once. */
    @Test
    public void firstLaunchSeedsWordsCountsDownAndOpensGuide() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        advance(1000);
        assertEquals(View.VISIBLE, splash.findViewById(R.id.rl_splash_ad).getVisibility());
        advance(2000);
        String left = ((android.widget.TextView) splash.findViewById(R.id.tv_splash_screen_content)).getText().toString();
        assertTrue(left, left.matches("[1-4]"));
        advance(3000);
        next(splash, GuideActivity.class);
        assertTrue(splash.isFinishing());
        advance(10000);
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertTrue(DBManager.selectWord("kj_word", "*").size() > 0);
    }
}
