package com.soltano.bang;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowLooper;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.cache.DiskLruCacheWrapper;
import com.bumptech.glide.manager.RequestManagerRetriever;
import com.soltano.bang.model.UrlConstant;
import com.soltano.bang.model.bean.UserLoginResponseBean;
import com.soltano.bang.model.bean.WordStats;
import com.soltano.bang.model.bean.WordStats6;
import com.soltano.bang.model.db.DBManager;
import com.soltano.bang.presenter.KJApplication;
import com.soltano.bang.presenter.download.DownloadManager;
import com.soltano.bang.presenter.manager.AppPreferences;
import com.soltano.bang.presenter.manager.EventBusManager;
import com.soltano.bang.presenter.manager.ImageLoader;
import com.soltano.bang.presenter.manager.OkHttpClientManager;
import com.soltano.bang.presenter.manager.UserSession;
import com.squareup.okhttp.Request;
import com.umeng.message.PushAgent;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stub.server.StubServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Base of the app's tests: one backend replacement on a free port, the app pointed at it before it loads. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(application = AppTest.FreshApp.class)
public abstract class AppTest {

    /**
     * The app as a fresh install in each test: its singletons and static table names, and those of Glide and the
     * push stand-in, outlive Robolectric's per-test application, so they start over before KJApplication.onCreate runs.
     */
    public static class FreshApp extends KJApplication {
        @Override
        public void onCreate() {
            try {
                for (Class<?> c : new Class<?>[]{OkHttpClientManager.class, AppPreferences.class, ImageLoader.class, DownloadManager.class, Glide.class,
                        DiskLruCacheWrapper.class, PushAgent.class}) {
                    for (Field f : c.getDeclaredFields()) {
                        if (f.getType() == c && Modifier.isStatic(f.getModifiers())) {
                            f.setAccessible(true);
                            f.set(null, null);
                        }
                    }
                }
                renew(UserSession.getInstance());
                renew(EventBusManager.getInstance());
                renew(RequestManagerRetriever.get());
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            DBManager.KJ_WORD = "kj_word";
            DBManager.WORDSTATS = "wordstats";
            WordStats.ISREVIEW = 0;
            WordStats6.ISREVIEW = 0;
            KJApplication.showSplashOnPush = true;
            super.onCreate();
        }

        /** Gives an eager singleton the fields of a newly made one. */
        private static void renew(Object single) throws ReflectiveOperationException {
            Constructor<?> c = single.getClass().getDeclaredConstructor();
            c.setAccessible(true);
            Object fresh = c.newInstance();
            for (Field f : single.getClass().getDeclaredFields()) {
                if (!Modifier.isStatic(f.getModifiers())) {
                    f.setAccessible(true);
                    f.set(single, f.get(fresh));
                }
            }
        }
    }

    protected static StubServer server;

    @BeforeClass
    public static void startServer() {
        if (server == null) {
            server = StubServer.start(0);
            System.setProperty("kj.server", "http://127.0.0.1:" + server.port() + "/");
        }
    }

    private static int users = new java.util.Random().nextInt(90000000);

    /** Signs a fresh user in with an SMS code through the app's client, as the login screen does: the app holds the session cookie and the user. */
    protected static String login() {
        String phone = "139" + String.format("%08d", ++users);
        Map<String, String> p = new HashMap<>();
        p.put("phone", phone);
        final UserLoginResponseBean[] got = new UserLoginResponseBean[2];
        OkHttpClientManager.post(new UrlConstant().PHONE_SENDCODE, callback(got, 0), null, p);
        assertTrue(waitFor(() -> got[0] != null));
        p.put("uname", phone);
        p.put("passwd", server.lastCode(phone));
        OkHttpClientManager.post(new UrlConstant().USER_LOGIN, callback(got, 1), null, p);
        assertTrue(waitFor(() -> got[1] != null && got[1].res != null));
        UserSession.getInstance().setUserInfo(got[1].res);
        return phone;
    }

    private static OkHttpClientManager.ResultCallback<UserLoginResponseBean> callback(final UserLoginResponseBean[] got, final int i) {
        return new OkHttpClientManager.ResultCallback<UserLoginResponseBean>() {
            @Override
            public void onError(Request request, Exception e) {
                throw new AssertionError(e);
            }

            @Override
            public void onResponse(UserLoginResponseBean r) {
                got[i] = r;
            }
        };
    }

    /** Lets the calls a test left in flight land in that test, not in the next one's application. */
    @After
    public void drainCalls() {
        settle();
    }

    /** Runs the main looper and waits for the app's background calls until cond holds (10 s at most). */
    protected static boolean waitFor(java.util.function.BooleanSupplier cond) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (cond.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return false;
            }
        }
        return cond.getAsBoolean();
    }

    /** Lets the app's background calls land: runs the main looper for about a second of real time. */
    protected static void settle() {
        for (int i = 0; i < 25; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(40);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    /** Moves the clock on by ms, running what falls due. */
    protected static void advance(long ms) {
        ShadowLooper.idleMainLooper(ms, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    /** Starts the activity the last one asked for, as the system would. */
    protected static <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !expected.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + expected.getSimpleName() + " but got " + intent);
        }
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /** The first visible view under root showing exactly this text. */
    protected static View byText(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) return null;
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = byText(((ViewGroup) root).getChildAt(i), text);
                if (v != null) return v;
            }
        }
        return null;
    }

    /** The list row (a direct child of a RecyclerView) that shows this text. */
    protected static View row(View root, String text) {
        View v = byText(root, text);
        while (v != null && !(v.getParent() instanceof android.support.v7.widget.RecyclerView)) v = (View) v.getParent();
        if (v == null) throw new AssertionError("no row " + text + " in " + texts(root));
        return v;
    }

    /** The visible texts under a view, in order. */
    public static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        collect(v, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }
}
