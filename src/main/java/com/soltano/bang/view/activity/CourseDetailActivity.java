/*
 * Shows one course's detail page: a header image, the course facts, a three-tab list and a bottom
 * buy bar. These are filled from a CourseDetailBean that CourseDetailPresenter hands to
 * showCourseDetail. initView binds the views and initListener wires the title bar,
 * pull-to-refresh, scroll and item listeners and the header geometry; initData then adds the tabs
 * and gives the presenter the launching intent. Each bean resets isBought and isPreSale and the
 * confirm button, then shows a stopped or sold-out label or starts a one-second Timer from
 * secondsLeft. Buying needs a login, and a login that returns RESULT_OK under code 108 reloads the
 * page.
 */
package com.soltano.bang.view.activity;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soltano.bang.R;
import com.soltano.bang.model.bean.CourseDetailBean;
import com.soltano.bang.model.bean.CourseDetailListBean;
import com.soltano.bang.presenter.controller.CourseDetailPresenter;
import com.soltano.bang.presenter.manager.ImageLoader;
import com.soltano.bang.presenter.manager.LoginManager;
import com.soltano.bang.presenter.util.CommonUtils;
import com.soltano.bang.presenter.util.UiUtil;
import com.soltano.bang.presenter.viewcallback.BaseCallBack;
import com.soltano.bang.presenter.viewcallback.CourseDetailView;
import com.soltano.bang.view.AppNavigator;
import com.soltano.bang.view.adapter.CourseDetailAdapter;
import com.soltano.bang.view.custom.StatusView;
import com.soltano.bang.view.custom.TitleBar;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Implements CourseDetailView so the presenter can push state changes, toasts and detail data back
 * to this page.
 */
public class CourseDetailActivity extends BaseActivity implements View.OnClickListener, CourseDetailView {

    @Override
    public int getLayoutId() {
        return R.layout.activity_course_detail;
    }

    //标题栏和tab栏
    private TabLayout tabLayout;
    private ImageView headerImage;
    private TitleBar titleBar;
    private LinearLayout contentLayout;
    private AppNavigator loginNavigator;

    //中间内容栏，recycleview的布局
    private TextView limitCountView; //限售人数
    TextView stopBuyView; //停售
    private TextView titleView; //课程名称。
    private TextView priceView; //课程价格。
    private TextView classDateView; //共多少课时
    private TextView dateView; //从某日到某日。
    private TextView bottomPriceView;
    private TextView bottomBuyNumberView;
    private TextView confirmView;
    private StatusView statusView; //强提示模块。
    private TextView introView;
    private PtrClassicFrameLayout refreshLayout;

    //课程详情
    RecyclerView recyclerView;
    CourseDetailAdapter adapter;
    CourseDetailPresenter controller;

    private Timer countdownTimer = null;
    long secondsLeft;

    private boolean isBought;

    @Override
    public void initView() {
        tabLayout = (TabLayout) findView(R.id.tab_course_detail);
        headerImage = (ImageView) findView(R.id.iv_header_img);
        titleBar = (TitleBar) findView(R.id.tb_course_detail);
        contentLayout = (LinearLayout) findView(R.id.ll_content);
        // Stays hidden until showCourseDetail gets a non-null bean, so a failed first load shows
        // only the status view.
        contentLayout.setVisibility(View.GONE);
        recyclerView = (RecyclerView) findView(R.id.rv_container);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new CourseDetailAdapter(this);
        recyclerView.setAdapter(adapter);
        limitCountView = (TextView) findView(R.id.tv_limit);
        stopBuyView = (TextView) findView(R.id.tv_stopbuy);
        titleView = (TextView) findView(R.id.tv_title);
        priceView = (TextView) findView(R.id.tv_price);
        classDateView = (TextView) findView(R.id.tv_class_date);
        dateView = (TextView) findView(R.id.tv_date);
        bottomPriceView = (TextView) findView(R.id.tv_bottom_price);
        bottomBuyNumberView = (TextView) findView(R.id.tv_bottom_buy_number);
        confirmView = (TextView) findView(R.id.tv_confirm);
        statusView = (StatusView) findView(R.id.sv_state);
        introView = (TextView) findView(R.id.tv_intro);
        // The pull-to-refresh container; showCourseDetail and the ERROR state both end its
        // refresh.
        refreshLayout=(PtrClassicFrameLayout) findView(R.id.ptr_find_layout);
    }

    @Override
    public String getPageName() {
        return "课程/商品详情页";
    }

    //顶部的返回和QQ咨询
    @Override
    public void initListener() {
        titleBar.setup(true, "课程详情", TitleBar.FUNCTION_TYPE.FUNCTION_TEXT, "QQ咨询", new CourseDetailTitleListener(this));
        refreshLayout.setLastUpdateTimeRelateObject(this);
        refreshLayout.setPtrHandler(new CourseDetailRefreshHandler(this));
        // Header geometry in pixels. scrollRange is how far contentLayout can move: if dpToPx
        // gives 488 for 244dp and 90 for 45dp, scrollRange is 398.
        headerHeight = CommonUtils.dpToPx(244.0F, this);
        contentMinOffset = CommonUtils.dpToPx(45.0F, this);
        scrollRange = headerHeight - contentMinOffset;
        recyclerView.setFocusable(true);
        recyclerView.addOnScrollListener(new CourseDetailScrollListener(this));
        adapter.setItemClickListener(new CourseDetailItemListener(this));
    }
    /**
     * Offset from the last updateHeaderOffset call: negative as the header moves up, down to
     * -scrollRange.
     */
    private int scrollOffset;

    /**
     * Live entries open only for a bought course whose item kstate is "1", "2" or "3". They open
     * item.no_login_url in the browser; any other kstate gets the not-started toast.
     */
    public void onLiveClick(CourseDetailListBean item) {
        if (!isBought) {
            showToast("您未购买该课程");
        }else if (TextUtils.equals(item.kstate, "1") || (TextUtils.equals(item.kstate, "3"))||TextUtils.equals(item.kstate, "2")) {
            new AppNavigator(this).openBrowser(item.no_login_url, "");
        } else {
            showToast("没开始直播呢");
        }
    }

    @Override
    public void initData() {
        // Tab order 0, 1, 2 matches the tabIndex branches in showCourseDetail: intro HTML, channel
        // list, teacher list.
        TabLayout.Tab introTab = tabLayout.newTab().setText("课程介绍");
        tabLayout.addTab(introTab);
        TabLayout.Tab listTab = tabLayout.newTab().setText("课程列表");
        tabLayout.addTab(listTab);
        TabLayout.Tab teacherTab = tabLayout.newTab().setText("老师介绍");
        tabLayout.addTab(teacherTab);
        tabLayout.addOnTabSelectedListener(new CourseDetailTabListener(this));
        loginNavigator = new AppNavigator(this);
        controller = new CourseDetailPresenter();
        // The view and navigator are handed to the presenter before onCourseIntent receives the
        // launching intent.
        controller.attachView(this);
        controller.setView(loginNavigator);
        controller.onCourseIntent(getIntent());
    }

    /**
     * Chooses which bean section the adapter gets; it starts at 0, the intro tab.
     */
    int tabIndex;

    /**
     * Only ERROR is handled: it ends any running refresh and shows the error status. Other states
     * leave the page as it is.
     */
    @Override
    public void onStateChanged(State state) {
        if (state == State.ERROR) {
            if (refreshLayout.isRefreshing()){
                refreshLayout.refreshComplete();
            }
            statusView.showStatus(StatusView.STATUS.ERROR);
        }
    }

    /**
     * True only when an unbought course has kstate "21", "22" or "2"; reset to false for each new
     * bean.
     */
    boolean isPreSale;

    @Override
    public void showCourseDetail(CourseDetailBean detailBean) {
        // The refresh ends even for a null bean, so the pull indicator never stays spinning.
        if (refreshLayout.isRefreshing()){
            refreshLayout.refreshComplete();
        }
        if (detailBean != null) {
            adapter.setHasHeader(true);
            statusView.showStatus(StatusView.STATUS.INVISIBLE);
            contentLayout.setVisibility(View.VISIBLE);
            isPreSale = false;
            ImageLoader.getInstance().displayImage(headerImage, detailBean.bigpic, R.mipmap.soltano_kc_bg_img);
            bottomBuyNumberView.setText(detailBean.buy_txt);
            bottomPriceView.setText("¥" + detailBean.price);
            introView.setText("");
            // isbuy "1" overrides kstate: the button turns gray and reads "已购买".
            if (TextUtils.equals(detailBean.isbuy, "1")) {
                isBought = true;
                confirmView.setText("已购买");
                confirmView.setTextColor(getResources().getColor(R.color.gray_999999));
                confirmView.setBackgroundColor(getResources().getColor(R.color.gray_dddddd));
            } else {
                isBought = false;
                // Unbought mapping: kstate "1" and "3" are white on course_buy; "4", "5", "6" and
                // "21" are gray. "22" and "2" are white on plain_kjd_textcolor_right. Any other
                // kstate keeps the button text and colors from before.
                if (TextUtils.equals(detailBean.kstate, "1")) {
                    confirmView.setText(detailBean.kstate_txt);
                    confirmView.setTextColor(getResources().getColor(R.color.white_ffffff));
                    confirmView.setBackgroundColor(getResources().getColor(R.color.course_buy));
                } else if (TextUtils.equals(detailBean.kstate, "3")) {
                    confirmView.setText(detailBean.kstate_txt);
                    confirmView.setTextColor(getResources().getColor(R.color.white_ffffff));
                    confirmView.setBackgroundColor(getResources().getColor(R.color.course_buy));
                } else if (TextUtils.equals(detailBean.kstate, "4")) {
                    confirmView.setText(detailBean.kstate_txt);
                    confirmView.setTextColor(getResources().getColor(R.color.gray_999999));
                    confirmView.setBackgroundColor(getResources().getColor(R.color.gray_dddddd));
                } else if (TextUtils.equals(detailBean.kstate, "5")) {
                    confirmView.setText(detailBean.kstate_txt);
                    confirmView.setTextColor(getResources().getColor(R.color.gray_999999));
                    confirmView.setBackgroundColor(getResources().getColor(R.color.gray_dddddd));
                } else if (TextUtils.equals(detailBean.kstate, "21")) {
                    isPreSale = true;
                    introView.setText("即将开售");
                    confirmView.setText(detailBean.kstate_txt);
                    confirmView.setTextColor(getResources().getColor(R.color.gray_999999));
                    confirmView.setBackgroundColor(getResources().getColor(R.color.gray_dddddd));
                } else if (TextUtils.equals(detailBean.kstate, "22") || TextUtils.equals(detailBean.kstate, "2")) {
                    isPreSale = true;
                    introView.setText("即将开售");
                    confirmView.setText(detailBean.kstate_txt);
                    confirmView.setTextColor(getResources().getColor(R.color.white_ffffff));
                    confirmView.setBackgroundColor(getResources().getColor(R.color.plain_kjd_textcolor_right));
                }else if (TextUtils.equals(detailBean.kstate, "6")){
                    confirmView.setText(detailBean.kstate_txt);
                    confirmView.setTextColor(getResources().getColor(R.color.gray_999999));
                    confirmView.setBackgroundColor(getResources().getColor(R.color.gray_dddddd));
                    // Counting a stopped course as bought lets onLiveClick open its live entries.
                    isBought=true;
                }
            }
            findViewById(R.id.tv_confirm).setOnClickListener(this);
            // If secondtime is null or not a number, secondsLeft keeps its previous value. That is
            // 0 on a first load, which leads to the sold-out label.
            try {
                secondsLeft = Long.valueOf(detailBean.secondtime);
            } catch (Exception e) {
            }
            // Clears any timer left from an earlier bean before deciding whether to count down
            // again.
            stopCountdown();
            // Order of checks: kstate "6" shows "已停售" first. kstate "4" or secondsLeft <= 0 shows
            // "已售罄", so secondtime "0" means sold out; anything else starts the countdown.
            if (TextUtils.equals(detailBean.kstate, "6")) {
                stopBuyView.setText("已停售");
            } else if (TextUtils.equals(detailBean.kstate, "4") || secondsLeft <= 0) {
                stopBuyView.setText("已售罄");
            } else {
                startCountdown();
            }

            limitCountView.setText("限售" + detailBean.limitcounts + "人");
            titleView.setText(detailBean.name);
            priceView.setText("¥" + detailBean.price);
            classDateView.setText("共" + detailBean.totalcounts + "课时");
            dateView.setText(detailBean.sday_txt + "-" + detailBean.eday_txt);
            if (tabIndex == 0) {
                adapter.setHtmlContent(tabIndex, detailBean.intro);
            } else if (tabIndex == 1) {
                adapter.setCourses(tabIndex, detailBean.channel);
            } else if (tabIndex == 2) {
                adapter.setCourses(tabIndex, detailBean.teacher);
            }
            // Tells the list to redraw after the adapter got the selected tab's section.
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Stopping first leaves countdownTimer null, so the null check always creates a fresh Timer.
     * That Timer runs CourseDetailCountdownTask on its own thread after 1000 ms and then every
     * 1000 ms.
     */
    public void startCountdown() {
        stopCountdown();
        if (countdownTimer == null) {
            countdownTimer = new Timer();
            CourseDetailCountdownTask countdownTask = new CourseDetailCountdownTask(this);
            countdownTimer.schedule(countdownTask, 1000, 1000);
        }
    }

    @Override
    public void showToast(String tips) {
        UiUtil.showToast(tips);
    }

    /**
     * Created with this activity when the activity object is constructed.
     */
    Handler handler = new CourseDetailCountdownHandler(this);

    /**
     * Cancels and drops the timer so startCountdown can build a new one; with no timer it does
     * nothing.
     */
    public void stopCountdown() {
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_confirm:
                // Logged-in users go straight to the presenter's buy flow. Others open login with
                // request code 108, which onActivityResult waits for.
                if (LoginManager.getInstance().isLoggedIn()) {
                    controller.onBuy();
                } else {
                    loginNavigator.startLoginForResult(108);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so the Timer thread no longer fires, then detaches this view from
        // the presenter.
        stopCountdown();
        controller.detachView(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful login reloads this page through its pull-to-refresh, so the buy button
        // follows the logged-in user.
        if (resultCode == RESULT_OK) {
            // Only request code 108, the login opened from the buy button, is handled.
            switch (requestCode) {
                case 108:
                    refreshLayout.autoRefresh();
                    break;
            }
        }
    }

    /**
     * Stays 0 until initListener converts 244dp to pixels.
     */
    private int headerHeight = 0;

    /**
     * True only when the header view's bottom is exactly headerHeight, meaning the list is at its
     * very top.
     */
    boolean headerAtTop = true;

    private int scrollRange;
    private int contentMinOffset;
    /**
     * Last offset applied to contentLayout; an unchanged offset skips the animator. It starts at
     * 0, so an offset of 0 on the first call does nothing.
     */
    private int lastScrollOffset;
    private ObjectAnimator translationAnimator;

    //列表滚动时，根据头部视图的位置移动顶部内容栏
    public void updateHeaderOffset(RecyclerView recycleView) {
        // Without an adapter header there is nothing to follow, so the content bar keeps its
        // position.
        if (adapter.getHeaderView() == null) {
            return;
        }
        int top = 0;
        if (adapter.getHeaderView() != null) {
            top = adapter.getHeaderView().getBottom();
        }
        // When the first visible child is not the header, the header has scrolled off. top becomes
        // 0, which falls into the fully collapsed branch.
        if (recycleView.getChildAt(0) != adapter.getHeaderView()) {
            headerAtTop = false;
            top = 0;
        }
        scrollOffset = 0;
        // Example with headerHeight 488 and contentMinOffset 90: top 300 gives scrollOffset -188;
        // top 80 or less gives -398; top 488 gives 0 and sets headerAtTop.
        if (top <= contentMinOffset) {
            headerAtTop = false;
            scrollOffset = -scrollRange;
        } else {
            scrollOffset = (headerHeight - top);
            scrollOffset = -scrollOffset;
            if (top == headerHeight) {
                headerAtTop = true;
            } else {
                headerAtTop = false;
            }
        }
        if (scrollOffset != lastScrollOffset) {
            // A positive offset happens only when top exceeds headerHeight. Then the content is
            // unscrolled and moved down by translationY; otherwise translation is cleared and the
            // content is scrolled up by -scrollOffset.
            if (scrollOffset > 0) {
                if (contentLayout.getScrollY() != 0) {
                    contentLayout.scrollTo(0, 0);
                }
                translationAnimator = ObjectAnimator.ofFloat(contentLayout, "translationY", scrollOffset);
                // A zero duration applies the translation at once, so the bar tracks the list
                // without lag.
                translationAnimator.setDuration(0);
                translationAnimator.start();
            } else {
                translationAnimator = ObjectAnimator.ofFloat(contentLayout, "translationY", 0f);
                translationAnimator.setDuration(0);
                translationAnimator.start();
                contentLayout.scrollTo(0, -scrollOffset);
            }
            lastScrollOffset = scrollOffset;
        }
    }
}
