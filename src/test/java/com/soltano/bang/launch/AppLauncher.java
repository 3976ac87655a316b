/*
 * Starts StubServer on the port of the kj.server base URL, runs the Start test through JUnitCore,
 * prints each failure's trace, stops the server and exits with 0 or 1. Start.launch builds the
 * splash screen and then loops: it idles the main looper until the app starts another activity,
 * builds that activity from the intent, and acts on it as a user would. The loop ends when no
 * activity starts or when the started one is neither the guide nor the level choice; that last
 * screen is dumped and drawn. The png path is shared state: main sets it and the test writes to
 * it.
 */
package com.soltano.bang.launch;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import android.support.v4.view.ViewPager;

import com.soltano.bang.AppTest;
import com.soltano.bang.R;
import com.soltano.bang.view.activity.GuideActivity;
import com.soltano.bang.view.activity.WordLevelActivity;
import com.soltano.bang.view.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import stub.server.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: runs the backend replacement on this machine, launches the app from its manifest in Robolectric
 * (KJApplication, then the launcher SplashActivity), lets the splash run on and goes, as a first launch does, through the guide and the level choice
 * to the main screen; prints that screen's texts and writes its screenshot. Usage: AppLauncher [screenshot.png]
 */
public class AppLauncher {

    /**
     * Default output path, replaced by the first command-line argument when one is given.
     */
    static String png = "target/launch.png";

    public static void main(String[] args) {
        if (args.length > 0) {
            png = args[0];
        }
        String base = System.getProperty("kj.server", "http://127.0.0.1:8686/");
        // The server listens on the base URL's port, 8686 for the default; a base without an
        // explicit port gives -1 from URI.getPort.
        StubServer server = StubServer.start(java.net.URI.create(base).getPort());
        // Sets the property explicitly so that later readers in this JVM get the default base when
        // none was passed.
        System.setProperty("kj.server", base);
        Result result = new JUnitCore().run(Start.class);
        result.getFailures().forEach(f -> System.out.println(f.getTrace()));
        // The server is stopped before System.exit, and the exit code is 0 only when every test
        // passed.
        server.stop();
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /**
     * Native graphics mode lets root.draw produce real pixels for the screenshot.
     */
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static class Start extends AppTest {
        @Test
        public void launch() throws Exception {
            // setup() runs the splash screen through create, start and resume.
            Activity screen = Robolectric.buildActivity(SplashActivity.class).setup().get();
            System.out.println("LAUNCHED " + screen.getClass().getSimpleName());
            // a first launch goes on through the guide and the level choice, as its user does, to the main screen
            while (true) {
                Intent next = null;
                // Allows up to 40 rounds of 500 ms of looper time (about 20 s) for the current
                // screen to start the next activity; the 20 ms sleep gives background threads time
                // to post their results.
                for (int i = 0; i < 40 && next == null; i++) {
                    ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
                    Thread.sleep(20);
                    next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                }
                // If nothing started within the wait, the current screen is the final one.
                if (next == null) {
                    break;
                }
                Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                // Building with the started intent passes its extras on to the new activity.
                screen = Robolectric.buildActivity(cls, next).setup().get();
                System.out.println("SCREEN " + cls.getSimpleName());
                if (screen instanceof GuideActivity) {
                    ViewPager pager = screen.findViewById(R.id.vp_guide_pager);
                    // Jumps straight to the last guide page without animation, then idles so the
                    // pager lays out its pages.
                    pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
                    ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
                    for (int i = 0; i < pager.getChildCount(); i++) {
                        View page = pager.getChildAt(i).findViewById(R.id.guide_content);
                        // Clicks the content of each laid-out page that has a click listener;
                        // pages without one are skipped.
                        if (page != null && page.hasOnClickListeners()) {
                            page.performClick();
                        }
                    }
                } else if (screen instanceof WordLevelActivity) {
                    // Chooses the fourth level, which moves the app on to its next activity.
                    screen.findViewById(R.id.tv_word_level_4).performClick();
                } else {
                    // Any other activity is treated as the main screen and ends the walk.
                    break;
                }
            }
            settle();
            View root = screen.getWindow().getDecorView();
            for (String t : texts(root)) {
                System.out.println("  " + t);
            }
            // Bitmap.createBitmap rejects a zero width or height, so this step needs the decor
            // view to have been laid out.
            Bitmap b = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(b));
            try (FileOutputStream out = new FileOutputStream(png)) {
                // PNG is lossless, so the quality value of 100 has no effect.
                b.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("SCREENSHOT " + png);
        }
    }
}
