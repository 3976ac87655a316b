/*
 * Drives the course screens end to end against the stub server: the course tab list and banner,
 * course detail with its tabs, free enrolment, the three-step purchase (address, pay, classroom),
 * the 我的 course list, the browser page with its JS bridge and file chooser, and the QR scanner.
 * Shared helpers build activities through Robolectric, wait on the paused main looper with waitFor
 * or settle, and chain screens with next. Tests that need a user sign in first through login() or
 * signIn. toPayStep and payPaid fix the order of steps the purchase flow needs.
 */
package com.soltano.bang;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.SurfaceView;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.soltano.bang.model.UrlConstant;
import com.soltano.bang.presenter.manager.UserSession;
import com.soltano.bang.view.AppNavigator;
import com.soltano.bang.view.activity.BrowserActivity;
import com.soltano.bang.view.activity.BuyCourseActivity;
import com.soltano.bang.view.activity.CaptureActivity;
import com.soltano.bang.view.activity.CourseBuyDetailActivity;
import com.soltano.bang.view.activity.CourseDetailActivity;
import com.soltano.bang.view.activity.HelpActivity;
import com.soltano.bang.view.activity.LoginActivity;
import com.soltano.bang.view.activity.MainActivity;
import com.soltano.bang.view.fragment.PayCourseFragment;

import in.srain.cube.views.ptr.PtrFrameLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CourseTest extends AppTest {

    /**
     * Logs out by swapping in an empty UserInfoBean; after it, freeCourseEnrolsAfterLogin expects
     * the buy button to open LoginActivity.
     */
    static void logout() {
        UserSession.getInstance().setUserInfo(new com.soltano.bang.model.bean.UserInfoBean());
    }

    /**
     * Turns an interrupt into an AssertionError, so a test cannot carry on after a cut-short wait,
     * unlike waitFor, which returns false.
     */
    static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Tests compare with "expected".equals(toast()), so a missing toast just fails the wait rather
     * than throwing.
     */
    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * All visible non-empty texts of the whole window in view order; contains checks need the text
     * to match one TextView exactly.
     */
    static List<String> screen(Activity a) {
        return texts(a.getWindow().getDecorView());
    }

    /**
     * Throws ClassCastException if the view is not a TextView, and NullPointerException if the id
     * is absent from the layout.
     */
    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Starts MainActivity and switches to the course tab through the rl_indicator_do_exercises
     * indicator.
     */
    static MainActivity courseTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rl_indicator_do_exercises).performClick();
        // Waits for a title from the stub's course list, so callers get a list already filled from
        // COURSE_ALL.
        assertTrue(waitFor(() -> screen(main).contains("四级冲刺直播班")));
        return main;
    }

    /**
     * Opens CourseDetailActivity with the id as its Course_Detail_Id extra.
     */
    static CourseDetailActivity detail(String id) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), CourseDetailActivity.class).putExtra("Course_Detail_Id", id);
        CourseDetailActivity d = Robolectric.buildActivity(CourseDetailActivity.class, i).setup().get();
        // A non-empty title is taken as the sign that the detail response has been bound.
        assertTrue(waitFor(() -> text(d, R.id.tv_title).length() > 0));
        return d;
    }

    /** Buys course 1 up to the pay step: detail button, address with the region wheel, ORDER_ADD. */
    static BuyCourseActivity toPayStep() {
        // The order step needs a session, so a user is signed in before the detail page loads and
        // its buy button is tapped.
        login();
        CourseDetailActivity d = detail("1");
        d.findViewById(R.id.tv_confirm).performClick();
        return toPayStep(d);
    }

    /** From the detail's buy tap: the address with the region wheel, ORDER_ADD. */
    static BuyCourseActivity toPayStep(CourseDetailActivity d) {
        // Fails unless the buy tap started BuyCourseActivity; next then builds the page from that
        // very intent.
        BuyCourseActivity buy = next(d, BuyCourseActivity.class);
        // Runs the buy page's start-up calls before the form is typed into.
        settle();
        ((EditText) buy.findViewById(R.id.et_name)).setText("张三");
        ((EditText) buy.findViewById(R.id.et_phoneNum)).setText("13912345678");
        ((EditText) buy.findViewById(R.id.et_address)).setText("长安街1号");
        // Opens the region picker; settle gives the popup time to appear before it is fetched as
        // the latest PopupWindow.
        buy.findViewById(R.id.rl_area).performClick();
        settle();
        PopupWindow wheel = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Commits the wheel's default choice without scrolling, which the next line expects to
        // read 北京 东城区.
        wheel.getContentView().findViewById(R.id.popupwindow_selectcity_commit).performClick();
        assertEquals("北京 东城区", text(buy, R.id.tv_area));
        // Submits the address; the pay step is recognised only by its 立即支付 text appearing on
        // screen.
        buy.findViewById(R.id.tv_next).performClick();
        assertTrue(waitFor(() -> screen(buy).contains("立即支付")));
        return buy;
    }

    /** Logs a fresh user in on the LoginActivity that from asked for, with the SMS code the server sent, and hands back its result. */
    static void signIn(Activity from) {
        // Fails unless from had started LoginActivity; building login from that intent lets its
        // result be fed back to from.
        LoginActivity login = next(from, LoginActivity.class);
        ((EditText) login.findViewById(R.id.et_login_password)).setText(AccountTest.smsCode(login, R.id.et_login_username, R.id.code, AccountTest.newPhone()));
        login.findViewById(R.id.bt_login).performClick();
        // Finishing the login page is the sign that the server accepted the SMS code.
        assertTrue(waitFor(login::isFinishing));
        // Feeds the login result back to from as the system would on return;
        // buyAfterLoginReloadsSamePage checks that this starts a refresh of the detail page.
        shadowOf(from).receiveResult(login.getIntent(), shadowOf(login).getResultCode(), null);
    }

    /** The page's pull-to-refresh without animation: the host clock stands still while the looper runs. */
    static PtrFrameLayout still(Activity a) {
        // Without these zeros, closing the refresh would wait on durations measured by a clock
        // that settle and waitFor never move.
        PtrFrameLayout ptr = a.findViewById(R.id.ptr_find_layout);
        ptr.setDurationToClose(0);
        ptr.setDurationToCloseHeader(0);
        ptr.setLoadingMinTime(0);
        return ptr;
    }

    /** Pays with the billing stand-in set to the paid answer; the payment notice reaches the server before the order query. */
    static void payPaid(BuyCourseActivity buy) {
        PayTask.nextResult = "resultStatus={9000};memo={};result={}";
        buy.findViewById(R.id.tv_next).performClick();
        // One main-thread task at a time, so the pay result waits in the queue until the notice is in
        long end = System.currentTimeMillis() + 10000;
        // Runs at most one main-thread task per round, then polls up to 60 × 5 ms = 300 ms for the
        // field to clear; the whole wait gives up after 10 s even if it never clears.
        while (PayTask.nextResult != null && System.currentTimeMillis() < end) {
            // The isIdle check keeps runOneTask from being called on an empty queue.
            if (!shadowOf(Looper.getMainLooper()).isIdle()) {
                shadowOf(Looper.getMainLooper()).runOneTask();
            }
            for (int i = 0; i < 60 && PayTask.nextResult != null; i++) {
                sleep(5);
            }
        }
        // The order id is read from the arguments of the fragment tagged PayCourseFragment.TAG,
        // then marked paid on the server.
        server.markPaid(buy.getSupportFragmentManager().findFragmentByTag(PayCourseFragment.TAG).getArguments().getString("oid"));
        // Step 3 is recognised by its 进入课堂 button text.
        assertTrue(waitFor(() -> screen(buy).contains("进入课堂")));
    }

    /** The course tab lists COURSE_ALL under the banner row. */
    @Test
    public void courseTabListsAllCourses() {
        MainActivity main = courseTab();
        // The list is looked up under fragment_container, since rv_container ids may occur in more
        // than one page of the activity.
        RecyclerView rv = (RecyclerView) main.findViewById(R.id.fragment_container).findViewById(R.id.rv_container);
        // Adapter position 0 is the banner row, a SlideViewPager, not a course card.
        assertTrue(rv.findViewHolderForAdapterPosition(0).itemView instanceof com.soltano.bang.view.custom.SlideViewPager);
        // Scrolls so the last row is laid out; rows never laid out have no views and would not
        // show in screen().
        rv.scrollToPosition(4);
        settle();
        assertTrue(screen(main).toString(), screen(main).contains("四级听力精讲班（已满）"));
        // Five adapter items: the banner row plus four more.
        assertEquals(5, rv.getAdapter().getItemCount());
    }

    /** A card opens the detail with info, countdown and the three tabs. */
    @Test
    public void detailShowsInfoAndTabs() {
        MainActivity main = courseTab();
        RecyclerView rv = (RecyclerView) main.findViewById(R.id.fragment_container).findViewById(R.id.rv_container);
        // Position 1 is the first card after the banner.
        rv.findViewHolderForAdapterPosition(1).itemView.performClick();
        CourseDetailActivity d = next(main, CourseDetailActivity.class);
        assertTrue(waitFor(() -> "四级冲刺直播班".equals(text(d, R.id.tv_title))));
        // Lesson count and title come with the detail response.
        assertEquals("共3课时", text(d, R.id.tv_class_date));
        // The countdown text is filled in later than the title, hence its own waitFor.
        assertTrue(waitFor(() -> text(d, R.id.tv_stopbuy).startsWith("距离停售")));
        TabLayout tabs = (TabLayout) d.findViewById(R.id.tab_course_detail);
        // Tab 1 lists the lessons and tab 2 the teacher; settle lets each tab's content bind
        // before screen() is read.
        tabs.getTabAt(1).select();
        settle();
        assertTrue(screen(d).toString(), screen(d).contains("第1讲 听力高分技巧"));
        tabs.getTabAt(2).select();
        settle();
        assertTrue(screen(d).toString(), screen(d).contains("十年四六级教学经验，擅长听力与阅读。") && screen(d).contains("王明"));
    }

    /** The buy button asks for login first; then the free course enrols, toasts and reloads as bought. */
    @Test
    public void freeCourseEnrolsAfterLogin() {
        // Starts logged out, so the first tap must go to LoginActivity rather than enrol.
        logout();
        CourseDetailActivity d = detail("2");
        d.findViewById(R.id.tv_confirm).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(d).getNextStartedActivity().getComponent().getClassName());
        // Signs in through the client instead of the login page, then taps again on the same
        // detail page.
        login();
        d.findViewById(R.id.tv_confirm).performClick();
        assertTrue(waitFor(() -> "报名成功".equals(toast())));
        // Moves the paused clock on a second, so anything the page posted with a delay after
        // enrolling falls due before 已购买 is checked.
        advance(1000);
        assertTrue(waitFor(() -> "已购买".equals(text(d, R.id.tv_confirm))));
    }

    /** 我的 lists the bought course with its next live; a tap opens its lessons, a lesson its live link. */
    @Test
    public void mineTabListsBoughtCourses() {
        // Enrols in free course 2 first, so the 我的 list has one course to show.
        login();
        CourseDetailActivity d = detail("2");
        d.findViewById(R.id.tv_confirm).performClick();
        assertTrue(waitFor(() -> "报名成功".equals(toast())));
        MainActivity main = courseTab();
        // Switches to 我的; that list is taken from the ViewPager child at index 1 below.
        main.findViewById(R.id.rl_course_mine).performClick();
        assertTrue(waitFor(() -> screen(main).contains("六级词汇公开课")));
        assertTrue(screen(main).toString(), screen(main).stream().anyMatch(s -> s.startsWith("最近直播 : ")));
        // getChildAt(1) is the child view at index 1, which this test treats as the 我的 page.
        RecyclerView rv = (RecyclerView) ((android.support.v4.view.ViewPager) main.findViewById(R.id.vp_container)).getChildAt(1).findViewById(R.id.rv_container);
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        CourseBuyDetailActivity b = next(main, CourseBuyDetailActivity.class);
        assertTrue(waitFor(() -> screen(b).contains("六级高频词串讲")));
        android.widget.ListView lessons = (android.widget.ListView) b.findViewById(R.id.lv_container);
        // ListView positions count header views, so the first lesson row is at
        // getHeaderViewsCount(); with 2 headers it is position 2 and child 2.
        int first = lessons.getHeaderViewsCount();
        lessons.performItemClick(lessons.getChildAt(first), first, 0);
        Intent live = shadowOf(b).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), live.getComponent().getClassName());
        // The live link must end with the lesson's id 21 from the stub data.
        assertTrue(live.getStringExtra("URLKEY"), live.getStringExtra("URLKEY").endsWith("h5/live?id=21"));
    }

    /** Step 1 takes the address with the region wheel and ORDER_ADD leads to the pay step with the price. */
    @Test
    public void addressStepOrdersAndOpensPay() {
        BuyCourseActivity buy = toPayStep();
        // ¥99.00 is course 1's price as the pay step shows it.
        assertTrue(screen(buy).contains("¥99.00"));
    }

    /** The unpaid answer toasts and stays on step 2; the paid answer goes to step 3. */
    @Test
    public void payStepStaysUnpaidAndMovesOnWhenPaid() {
        BuyCourseActivity buy = toPayStep();
        // This first tap is made without setting PayTask.nextResult; the test expects the failure
        // toast and the page still on step 2.
        buy.findViewById(R.id.tv_next).performClick();
        assertTrue(waitFor(() -> "支付失败,请重新支付".equals(toast())));
        assertTrue(screen(buy).contains("立即支付"));
        // payPaid itself waits for step 3; the success toast is checked only after it returns.
        payPaid(buy);
        assertEquals("支付成功", toast());
    }

    /** Step 3 shows the paid order and its button opens the bought course's lessons. */
    @Test
    public void enterClassroomShowsOrderAndOpensLessons() {
        BuyCourseActivity buy = toPayStep();
        payPaid(buy);
        assertTrue(screen(buy).contains("99.00"));
        // Step 3 shows the amount and a trade number starting with PAY.
        assertTrue(text(buy, R.id.tv_trade_number).startsWith("PAY"));
        // On step 3 the same tv_next button enters the classroom.
        buy.findViewById(R.id.tv_next).performClick();
        CourseBuyDetailActivity b = next(buy, CourseBuyDetailActivity.class);
        assertTrue(waitFor(() -> screen(b).contains("第1讲 听力高分技巧")));
    }

    /** Help opens HelpActivity; the consult button toasts when QQ is absent. */
    @Test
    public void titleButtonsOpenHelpAndConsult() {
        MainActivity main = courseTab();
        // checkActivities(true) makes starting an activity that nothing resolves fail, so the QQ
        // intent takes its not-installed path and toasts.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // title_bar_help acts as the consult button here, and title_bar_back opens HelpActivity.
        main.findViewById(R.id.title_bar_help).performClick();
        assertEquals("请安装QQ", toast());
        main.findViewById(R.id.title_bar_back).performClick();
        next(main, HelpActivity.class);
    }

    /** The browser shows its title and shares; the page's JS bridge hides share, scheme links route, the file chooser takes a picked image or a photo. */
    @Test
    public void browserShowsTitleSharesAndServesThePage() {
        HelpActivity a = Robolectric.buildActivity(HelpActivity.class).setup().get();
        // Opens the browser through AppNavigator, so the intent carries the URL and title as the
        // app builds them.
        new AppNavigator(a).openBrowser(UrlConstant.DOMAIM + "h5/bean", "考级豆", 10);
        BrowserActivity br = next(a, BrowserActivity.class);
        assertTrue(screen(br).contains("考级豆"));
        View share = br.findViewById(R.id.title_bar_function_container);
        // The share entry is the title bar's function container; its success toast is awaited, not
        // read at once.
        share.performClick();
        assertTrue(waitFor(() -> "分享成功".equals(toast())));

        android.webkit.WebView web = (android.webkit.WebView) br.findViewById(R.id.wv_browser_content);
        // The page's bridge is registered under the JavaScript name android and is called by
        // reflection, as a page script would call it.
        Object bridge = shadowOf(web).getJavascriptInterface("android");
        try {
            // setAccessible lets the call go through even when the bridge class itself is not
            // public.
            java.lang.reflect.Method js = bridge.getClass().getMethod("setShareState", String.class);
            js.setAccessible(true);
            // Passing 1 must hide the share entry; settle runs whatever the bridge queued before
            // the visibility check.
            js.invoke(bridge, "1");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        settle();
        assertTrue(share.getVisibility() != View.VISIBLE);

        // Scheme links inside the page go through the WebViewClient and must open the native
        // course page.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "kaojibang://?act=course_detail&jid=2");
        assertEquals(CourseDetailActivity.class.getName(), shadowOf(br).getNextStartedActivity().getComponent().getClassName());

        // Holder that the callback lambda fills with the URIs the chooser hands back.
        final android.net.Uri[][] picked = new android.net.Uri[1][];
        shadowOf(web).getWebChromeClient().onShowFileChooser(web, uris -> picked[0] = uris, null);
        // The chooser is a dialog with gallery and camera choices; the same dialog object is
        // clicked again for the second pick.
        android.app.Dialog chooser = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        chooser.findViewById(R.id.account_userinfo_choice_photo).performClick();
        Intent gallery = shadowOf(br).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        android.net.Uri image = android.net.Uri.parse("content://media/external/images/1");
        // Returning RESULT_OK with the image URI as data must reach the callback as its first
        // element.
        shadowOf(br).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(image));
        assertEquals(image, picked[0][0]);

        shadowOf(web).getWebChromeClient().onShowFileChooser(web, uris -> picked[0] = uris, null);
        // For a photo the camera intent carries EXTRA_OUTPUT, and the callback must get that same
        // URI although the returned intent is empty.
        chooser.findViewById(R.id.account_userinfo_take_photo).performClick();
        Intent camera = shadowOf(br).getNextStartedActivity();
        shadowOf(br).receiveResult(camera, Activity.RESULT_OK, new Intent());
        assertEquals("the photo the camera wrote", camera.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT), picked[0][0]);
    }

    /** The help page's scan opens the capture screen; a decoded course QR opens the course. */
    @Test
    public void scannedCourseCodeOpensCourse() {
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class).setup().get();
        help.findViewById(R.id.tv_san).performClick();
        CaptureActivity cap = next(help, CaptureActivity.class);
        // surfaceCreated is called by hand, since no real surface appears, before the capture
        // handler is used.
        cap.surfaceCreated(((SurfaceView) cap.findViewById(R.id.capture_preview)).getHolder());
        // Posts a decoded QR Result to the capture handler as message 2; settle then lets the
        // scanner route the scheme link.
        Message.obtain(cap.getHandler(), 2, new Result("kaojibang://?act=course_detail&jid=1", null, null, BarcodeFormat.QR_CODE)).sendToTarget();
        settle();
        CourseDetailActivity d = next(cap, CourseDetailActivity.class);
        assertTrue(waitFor(() -> "四级冲刺直播班".equals(text(d, R.id.tv_title))));
    }

    /** A scanned text with a stray "%" closes the scanner without a crash; such a link still opens in the browser. */
    @Test
    public void scannedStrayPercentDoesNotCrash() {
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class).setup().get();
        CaptureActivity cap = null;
        // The first text ends in a bare %, the second holds %25zz; each is scanned on a fresh
        // CaptureActivity.
        for (String scanned : new String[] {"kaojibang://?act=course_detail&jid=1&x=5%", "https://example.org/?a=%25zz"}) {
            help.findViewById(R.id.tv_san).performClick();
            cap = next(help, CaptureActivity.class);
            cap.surfaceCreated(((SurfaceView) cap.findViewById(R.id.capture_preview)).getHolder());
            Message.obtain(cap.getHandler(), 2, new Result(scanned, null, null, BarcodeFormat.QR_CODE)).sendToTarget();
            settle();
            // Each scan must end its scanner, whether the text was routed or not.
            assertTrue(cap.isFinishing());
        }
        // Only the last scanner's intent is checked: the https link opens in the browser.
        Intent i = shadowOf(cap).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), i.getComponent().getClassName());
        // %25 must arrive decoded to %, giving %zz in the URL handed to the browser.
        assertEquals("https://example.org/?a=%zz", i.getStringExtra("URLKEY"));
    }

    /** A lesson tap toasts before buying and opens the live link in the browser once enrolled. */
    @Test
    public void lessonTapOpensLiveWhenBought() {
        login();
        CourseDetailActivity d = detail("2");
        ((TabLayout) d.findViewById(R.id.tab_course_detail)).getTabAt(1).select();
        settle();
        RecyclerView rv = (RecyclerView) d.findViewById(R.id.rv_container);
        // Taps the row at adapter position 1, the same row both before and after enrolling.
        rv.findViewHolderForAdapterPosition(1).itemView.performClick();
        // Before enrolling, the tap only toasts and starts nothing.
        assertEquals("您未购买该课程", toast());
        d.findViewById(R.id.tv_confirm).performClick();
        assertTrue(waitFor(() -> "报名成功".equals(toast())));
        // Lets any delayed work after enrolling fall due before 已购买 is awaited.
        advance(1000);
        assertTrue(waitFor(() -> "已购买".equals(text(d, R.id.tv_confirm))));
        // settle lets the reloaded detail rebind the list before the same row is tapped again.
        settle();
        rv.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent i = shadowOf(d).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), i.getComponent().getClassName());
        assertTrue(i.getStringExtra("URLKEY"), i.getStringExtra("URLKEY").endsWith("h5/live?id=21"));
    }

    /** A banner tap dispatches its url (here the scheme link of a course). */
    @Test
    public void bannerTapOpensItsUrl() {
        MainActivity main = courseTab();
        RecyclerView rv = (RecyclerView) main.findViewById(R.id.fragment_container).findViewById(R.id.rv_container);
        com.soltano.bang.view.custom.SlideViewPager banner = (com.soltano.bang.view.custom.SlideViewPager) rv.findViewHolderForAdapterPosition(0).itemView;
        android.support.v4.view.ViewPager vp = (android.support.v4.view.ViewPager) banner.findViewById(R.id.vp);
        // Clicks only the page whose left edge equals the ViewPager's scroll position, that is,
        // the banner page now shown, since neighbour pages may also be laid out.
        for (int i = 0; i < vp.getChildCount(); i++) {
            if (vp.getChildAt(i).getLeft() == vp.getScrollX()) {
                vp.getChildAt(i).performClick();
            }
        }
        CourseDetailActivity d = next(main, CourseDetailActivity.class);
        assertTrue(waitFor(() -> "四级冲刺直播班".equals(text(d, R.id.tv_title))));
    }

    /** Logged out, the buy button asks for login; back on the same page, reloaded, a second tap goes on to pay (unpaid). */
    @Test
    public void buyAfterLoginReloadsSamePage() {
        // AccountTest.launch runs the first-launch splash and level choice, so MainActivity starts
        // as after a real first run.
        AccountTest.launch();
        MainActivity main = courseTab();
        // row finds the RecyclerView row holding the title, so the tap lands on the card, not just
        // on its text.
        row(main.findViewById(R.id.fragment_container), "四级冲刺直播班").performClick();
        CourseDetailActivity d = next(main, CourseDetailActivity.class);
        assertTrue(waitFor(() -> "四级冲刺直播班".equals(text(d, R.id.tv_title))));
        d.findViewById(R.id.tv_confirm).performClick();
        // still is applied before signIn, so the reload started on return can finish while the
        // clock stands still.
        PtrFrameLayout ptr = still(d);
        signIn(d);
        // The returned login must start a refresh at once, and the refresh must then finish.
        assertTrue(ptr.isRefreshing());
        assertTrue(waitFor(() -> !ptr.isRefreshing()));
        // The reload starts no screen; the buy flow only goes on after the second tap.
        assertEquals(null, shadowOf(d).getNextStartedActivity());
        assertEquals("立即购买", text(d, R.id.tv_confirm));
        d.findViewById(R.id.tv_confirm).performClick();
        BuyCourseActivity buy = toPayStep(d);
        buy.findViewById(R.id.tv_next).performClick();
        assertTrue(waitFor(() -> "支付失败,请重新支付".equals(toast())));
        // The last order request must be for course 1.
        List<Map<String, String>> orders = server.received("order");
        assertEquals("1", orders.get(orders.size() - 1).get("gid"));
        // It must carry the signed-in user's uid as _uid.
        assertEquals(UserSession.getInstance().getUserInfo().uid, orders.get(orders.size() - 1).get("_uid"));
    }

    /** 我的 offers a retry while logged out; after a login from a course page (全部 on screen) and its free enrolment, it lists the course. */
    @Test
    public void mineTabListsCourseTakenAfterLogin() {
        AccountTest.launch();
        MainActivity main = courseTab();
        main.findViewById(R.id.rl_course_mine).performClick();
        // Logged out, the 我的 list lands in its retry state.
        assertTrue(waitFor(() -> screen(main).contains("点击加载重试")));
        // Back on 全部, scrolls to row 2 so the free course's card is laid out for row().
        main.findViewById(R.id.rl_course_all).performClick();
        RecyclerView all = (RecyclerView) main.findViewById(R.id.fragment_container).findViewById(R.id.rv_container);
        all.scrollToPosition(2);
        settle();
        row(all, "六级词汇公开课").performClick();
        CourseDetailActivity d = next(main, CourseDetailActivity.class);
        // 免费报名 marks the free course, whose tap enrols without the pay steps.
        assertTrue(waitFor(() -> "免费报名".equals(text(d, R.id.tv_confirm))));
        d.findViewById(R.id.tv_confirm).performClick();
        // The return value is not needed; only the zeroed durations matter here.
        still(d);
        signIn(d);
        d.findViewById(R.id.tv_confirm).performClick();
        assertTrue(waitFor(() -> "报名成功".equals(toast())));
        // Closes the detail page before MainActivity is switched back to 我的.
        d.finish();
        main.findViewById(R.id.rl_course_mine).performClick();
        // The 我的 page is the ViewPager child at index 1; waitFor covers its reload.
        View mine = ((android.support.v4.view.ViewPager) main.findViewById(R.id.vp_container)).getChildAt(1);
        assertTrue(waitFor(() -> texts(mine).contains("六级词汇公开课")));
    }

    /** A failed COURSE_ALL shows the error state, and a tap on it loads the list again. */
    @Test
    public void courseListRetriesAfterError() {
        // The stub fails the next course/all request, so the list opens in its error state.
        server.failNext("course/all");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rl_indicator_do_exercises).performClick();
        settle();
        // The 全部 list is the first child fragment of the fragment tagged CourseFragment.TAG.
        android.support.v4.app.Fragment all = main.getSupportFragmentManager().findFragmentByTag(com.soltano.bang.view.fragment.CourseFragment.TAG)
                .getChildFragmentManager().getFragments().get(0);
        com.soltano.bang.view.custom.StatusView status = (com.soltano.bang.view.custom.StatusView) all.getView().findViewById(R.id.status_view);
        assertTrue(waitFor(() -> status.getStatus() == com.soltano.bang.view.custom.StatusView.STATUS.ERROR));
        // Tapping the status view's first child must load the list again, this time from a stub
        // that answers normally.
        status.getChildAt(0).performClick();
        assertTrue(waitFor(() -> texts(all.getView()).contains("四级冲刺直播班")));
    }
}
