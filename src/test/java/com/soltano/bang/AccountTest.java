package com.soltano.bang;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.soltano.bang.presenter.manager.AppPreferences;
import com.soltano.bang.presenter.manager.EventBusManager;
import com.soltano.bang.presenter.manager.OkHttpClientManager;
import com.soltano.bang.presenter.manager.UserSession;
import com.soltano.bang.presenter.util.SchemeRouter;
import com.soltano.bang.view.AppNavigator;
import com.soltano.bang.view.activity.BindAccountActivity;
import com.soltano.bang.view.activity.BrowserActivity;
import com.soltano.bang.view.activity.BuyCourseActivity;
import com.soltano.bang.view.activity.CaptureActivity;
import com.soltano.bang.view.activity.FeedbackActivity;
import com.soltano.bang.view.activity.HelpActivity;
import com.soltano.bang.view.activity.InvitedActivity;
import com.soltano.bang.view.activity.LoginActivity;
import com.soltano.bang.view.activity.MainActivity;
import com.soltano.bang.view.activity.MineCollectionActivity;
import com.soltano.bang.view.activity.PersonalProfileActivity;
import com.soltano.bang.view.activity.SettingActivity;
import com.soltano.bang.view.activity.SplashActivity;
import com.soltano.bang.view.activity.WebLoginActivityActivity;
import com.soltano.bang.view.activity.WordLevelActivity;

import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AccountTest extends AppTest {

    private static int seq = 100;

    /** A fresh install: the app's singletons outlive Robolectric's per-test application. */
    @Before
    public void freshInstall() throws Exception {
        fresh();
    }

    /** Lets the last test's calls land before the next test's application starts. */
    @After
    public void drain() {
        settle();
    }

    static void fresh() throws Exception {
        reset(AppPreferences.class, "instance");
        reset(OkHttpClientManager.class, "mInstance");
        reset(UserSession.class, "userInfo");
    }

    /** Drops one of the app's singletons (the OkHttpClientManager one holds the login cookie). */
    static void reset(Class<?> c, String field) throws Exception {
        java.lang.reflect.Field f = c.getDeclaredField(field);
        f.setAccessible(true);
        f.set(java.lang.reflect.Modifier.isStatic(f.getModifiers()) ? null : UserSession.getInstance(), null);
    }

    static String newPhone() {
        return "138" + String.format("%05d%03d", System.nanoTime() % 100000, seq++);
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    static <T extends Activity> T start(Class<T> c, Bundle extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), c);
        if (extras != null) {
            intent.putExtras(extras);
        }
        return Robolectric.buildActivity(c, intent).setup().get();
    }

    /** Starts the app as on a first launch: the splash seeds the words, then the level page picks CET-4. */
    static void launch() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        advance(6000);
        assertTrue(waitFor(splash::isFinishing));
        click(Robolectric.buildActivity(WordLevelActivity.class).setup().get(), R.id.tv_word_level_4);
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // the screens the launch asked for are left behind
        }
    }

    /** Asks for an SMS code on the page (its phone field and link) and returns the code the server sent. */
    static String smsCode(Activity a, int phoneField, int codeLink, String phone) {
        type(a, phoneField, phone);
        int toasts = ShadowToast.shownToastCount();
        click(a, codeLink);
        assertTrue("code sent", waitFor(() -> ShadowToast.shownToastCount() > toasts && server.lastCode(phone) != null));
        return server.lastCode(phone);
    }

    /** Logs in on LoginActivity with the phone and the secret (the SMS code or a password). */
    static LoginActivity login(String phone, String secret) {
        LoginActivity login = start(LoginActivity.class, null);
        type(login, R.id.et_login_username, phone);
        type(login, R.id.et_login_password, secret != null ? secret : smsCode(login, R.id.et_login_username, R.id.code, phone));
        click(login, R.id.bt_login);
        waitFor(login::isFinishing);
        return login;
    }

    /** Phone, SMS code, login -> logged in, user saved, RESULT_OK; a wrong code is refused. */
    @Test
    public void loginWithSmsCode() {
        launch();
        String phone = newPhone();
        LoginActivity wrong = start(LoginActivity.class, null);
        type(wrong, R.id.et_login_username, phone);
        type(wrong, R.id.et_login_password, "000");
        click(wrong, R.id.bt_login);
        assertTrue(waitFor(() -> "手机号或验证码错误".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(wrong.isFinishing());
        LoginActivity login = login(phone, null);
        assertTrue(login.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertEquals(phone, UserSession.getInstance().getUserInfo().phone);
    }

    /** QQ sign-in of an unbound identity opens BindAccount; a new name binds and logs in. */
    @Test
    public void qqLoginBindsNewAccount() {
        launch();
        LoginActivity login = start(LoginActivity.class, null);
        click(login, R.id.ll_login_qq);
        assertTrue(waitFor(() -> shadowOf(login).peekNextStartedActivity() != null));
        BindAccountActivity bind = next(login, BindAccountActivity.class);
        ((RadioButton) bind.findViewById(R.id.rb_activity_bindaccount_radiobtn_new)).setChecked(true);
        String name = "qq" + seq++;
        type(bind, R.id.et_bind_new_username, name);
        click(bind, R.id.btn_bindaccount_over);
        assertTrue(waitFor(login::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertEquals(name, UserSession.getInstance().getUserInfo().uname);
        // the bound identity now logs in straight away
        LoginActivity again = start(LoginActivity.class, null);
        click(again, R.id.ll_login_qq);
        assertTrue(waitFor(again::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(again).getResultCode());
    }

    /** "code not received" on Login -> Feedback: the phone is reported and the page closes. */
    @Test
    public void codeNotReceivedIsReported() {
        launch();
        LoginActivity login = start(LoginActivity.class, null);
        click(login, R.id.tv_login_register);
        FeedbackActivity page = next(login, FeedbackActivity.class);
        String phone = newPhone();
        type(page, R.id.et_feedback_phone, phone);
        click(page, R.id.bt_feedback);
        assertTrue(waitFor(page::isFinishing));
        Map<String, String> report = last(server.received("report"));
        assertEquals("2", report.get("type"));
        assertEquals(phone, report.get("phone"));
    }

    static Map<String, String> last(List<Map<String, String>> l) {
        return l.get(l.size() - 1);
    }

    /** The agreement and the try page open in the browser. */
    @Test
    public void agreementAndTryOpenInBrowser() {
        launch();
        LoginActivity login = start(LoginActivity.class, null);
        click(login, R.id.agreement);
        assertTrue(shadowOf(login).getNextStartedActivity().getStringExtra("URLKEY").endsWith("/h5/protocol_agree"));
        click(login, R.id.ll_login_try);
        assertTrue(shadowOf(login).getNextStartedActivity().getStringExtra("URLKEY").endsWith("/h5/try"));
    }

    /** Help's scan entry opens the QR screen; a scanned web-login code, confirmed, logs the web session in. */
    @Test
    public void scannedWebLoginIsConfirmed() {
        launch();
        login(newPhone(), null);
        HelpActivity help = start(HelpActivity.class, null);
        click(help, R.id.tv_san);
        assertEquals(CaptureActivity.class.getName(), shadowOf(help).getNextStartedActivity().getComponent().getClassName());
        // the camera is the host's: the decoded text goes where CaptureActivity.handleDecode sends it
        SchemeRouter.dispatchUrl(new AppNavigator(help), "kaojibang://?act=weblogin&url=web/login&ukey=K42&method=post", null);
        WebLoginActivityActivity page = next(help, WebLoginActivityActivity.class);
        click(page, R.id.tv_confirm);
        assertTrue(waitFor(page::isFinishing));
        assertEquals("K42", last(server.received("weblogin")).get("ukey"));
    }

    /** The Mine tab asks for login, then shows the user and the beans; its entries open; logout (bus 1001) asks for login again. */
    @Test
    public void mineTabShowsUserAndEntries() {
        launch();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.rl_indicator_mine);
        Intent toLogin = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());
        String phone = newPhone();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, toLogin).setup().get();
        type(login, R.id.et_login_password, smsCode(login, R.id.et_login_username, R.id.code, phone));
        click(login, R.id.bt_login);
        assertTrue(waitFor(login::isFinishing));
        shadowOf(main).receiveResult(toLogin, shadowOf(login).getResultCode(), null);
        assertTrue(waitFor(() -> main.findViewById(R.id.tv_mine_nickname) != null
                && ("考生" + phone.substring(7)).equals(((TextView) main.findViewById(R.id.tv_mine_nickname)).getText().toString())));
        assertEquals("考级新人", ((TextView) main.findViewById(R.id.tv_mine_soltano_honor)).getText().toString());
        assertEquals("0个", ((TextView) main.findViewById(R.id.tv_mine_bean)).getText().toString());
        Object[][] entries = {{R.id.rl_mine_personal_profile, PersonalProfileActivity.class}, {R.id.iv_mine_setting, SettingActivity.class},
                {R.id.rl_mine_collection, MineCollectionActivity.class}, {R.id.rl_invited, InvitedActivity.class},
                {R.id.tv_mine_bean, BrowserActivity.class}, {R.id.rl_mine_post, BuyCourseActivity.class}};
        for (Object[] e : entries) {
            click(main, (Integer) e[0]);
            assertEquals(((Class<?>) e[1]).getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
        Message bye = Message.obtain();
        bye.what = 1001;
        EventBusManager.getInstance().post(bye);
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
