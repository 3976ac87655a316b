/*
 * Shows a calendar paged by week together with the word history for a chosen day, and acts as the
 * view for CalendarPresenter. initData creates the presenter, attaches this view and an
 * AppNavigator, then posts a CalendarSendMessageRunnable on the handler. The presenter then drives
 * the screen through createDayGrid, setPages, setCurrentPage, setTitle and showWordHistory. The
 * presenter is also the ViewPager page-change listener and the item-click listener of every day
 * grid, so the calendarPresenter field must be set before createDayGrid or setPages runs.
 */
package com.soltano.bang.view.activity;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.soltano.bang.R;
import com.soltano.bang.model.bean.WordHistoryItemBean;
import com.soltano.bang.presenter.controller.CalendarPresenter;
import com.soltano.bang.presenter.viewcallback.BaseCallBack;
import com.soltano.bang.presenter.viewcallback.WordHistoryView;
import com.soltano.bang.view.AppNavigator;
import com.soltano.bang.view.adapter.CalendarPagerAdapter;
import com.soltano.bang.view.adapter.DateAdapter;
import com.soltano.bang.view.adapter.WordHistoryAdapter;
import com.soltano.bang.view.custom.StatusView;
import com.soltano.bang.view.custom.TitleBar;
import com.soltano.bang.view.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 背词单日历控制类。
 */
public class CalendarActivity extends BaseActivity implements WordHistoryView {
    //ViewPager


    private ViewPager viewPager;
    private TitleBar titleBar;
    private LinearLayout selectBackground;
    private RecyclerView contentList;
    private StatusView statusView;
    private LoadingDialog loadingDialog;
    CalendarPresenter calendarPresenter;
    //adapter
    private CalendarPagerAdapter pagerAdapter;
    /**
     * Set to true only by showState(ERROR) and cleared by SUCCESS or NODATA; LODDING leaves it as
     * it was.
     */
    boolean hasError = false;
    /**
     * The same instance is handed to the presenter through getHandler, and initData posts on it,
     * so the runnable runs on a later pass of the handler's queue rather than inside initData.
     */
    Handler handler = new CalendarHandler(this);

    @Override
    public int getLayoutId() {
        return R.layout.activity_calendar;
    }


    @Override
    public void initView() {
        viewPager = findView(R.id.vp_calendar);
        titleBar = findView(R.id.tb_plan);
        selectBackground = findView(R.id.ll_select_bg);
        contentList = findView(R.id.rv_content);
        statusView = findView(R.id.sv_state);
        contentList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setMessage(getString(R.string.loading_string));
    }

    @Override
    public String getPageName() {
        return "背词/背词历史";
    }

    @Override
    public void initListener() {
        // The month text is only the initial title; setTitle replaces it. The right-hand text
        // button "今天" and the back button both report to CalendarTitleBarListener.
        titleBar.setup(true, "2015年6月", TitleBar.FUNCTION_TYPE.FUNCTION_TEXT, "今天", new CalendarTitleBarListener(this));
        statusView.setOnclickCallBack(new CalendarRefreshListener(this));

    }

    @Override
    public void setPages(List<GridView> gridViewList) {
        pagerAdapter = new CalendarPagerAdapter(gridViewList);
        viewPager.setAdapter(pagerAdapter);
        // addOnPageChangeListener adds to the pager's listener list instead of replacing it, so
        // each call to setPages registers the presenter once more.
        viewPager.addOnPageChangeListener(calendarPresenter);
    }

    @Override
    public LinearLayout getSelectBackground() {
        return selectBackground;
    }

    @Override
    public void setCurrentPage(int pos) {
        viewPager.setCurrentItem(pos);
    }

    @Override
    public void setCurrentPage(int pos, boolean smooth) {
        viewPager.setCurrentItem(pos, smooth);
    }

    @Override
    public void initData() {
        calendarPresenter = new CalendarPresenter();
        calendarPresenter.attachView(this);
        calendarPresenter.setView(new AppNavigator(this));
        // Posting rather than running directly lets initData return first, with the presenter
        // already attached.
        handler.post(new CalendarSendMessageRunnable(this));
    }

    @Override
    public WindowManager getWindowManager() {
        getApplicationContext();
        // Returns the window service looked up through this activity's own getSystemService.
        return (WindowManager) getSystemService(Context.WINDOW_SERVICE);
    }

    @Override
    public void showState(BaseCallBack.State state) {
        switch (state) {
            case SUCCESS:
                hasError = false;
                statusView.showStatus(StatusView.STATUS.INVISIBLE);
                break;
            case NODATA:
                hasError = false;
                statusView.showStatus(StatusView.STATUS.NOTHING);
                break;
            case ERROR:
                hasError = true;
                statusView.showStatus(StatusView.STATUS.ERROR);
                break;
            // Loading shows the spinner state but does not touch hasError, so an earlier error
            // flag survives a reload until SUCCESS or NODATA arrives.
            case LODDING:
                statusView.showStatus(StatusView.STATUS.LOADING);
                break;
        }
    }

    @Override
    public int getCurrentPage() {
        return viewPager.getCurrentItem();
    }

    @Override
    public GridView createDayGrid(Date date) {
        GridView gridView = new GridView(this);
        gridView.setGravity(Gravity.CENTER);
        List<Date> values = new ArrayList<>();
        gridView.setClickable(true);
        gridView.setFocusable(true);
        gridView.setNumColumns(7);
        gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        gridView.setOnItemClickListener(calendarPresenter);
        Calendar cal = Calendar.getInstance();
        for (int i = 0; i < 7; i++) {
            // Resetting to date on each pass makes day i equal to date plus i days, rather than an
            // offset added on top of the previous day.
            cal.setTime(date);
            cal.add(Calendar.DATE, i);
            values.add(cal.getTime());
        }
        DateAdapter adapter = new DateAdapter(values);
        gridView.setAdapter(adapter);
        return gridView;
    }

    @Override
    public Handler getHandler() {
        return handler;
    }

    @Override
    public void showWordHistory(List<WordHistoryItemBean> beanList) {
        // A null list and an empty list are handled alike: the old adapter is removed so no stale
        // words remain, and the status view shows the "not found" message.
        if (beanList == null || beanList.size() == 0) {
            contentList.setAdapter(null);
            statusView.showStatus(StatusView.STATUS.NOTHING, "sorry,没找到该天背诵的单词");
        } else {
            statusView.showStatus(StatusView.STATUS.INVISIBLE);
            WordHistoryAdapter adapter = new WordHistoryAdapter(beanList);
            contentList.setAdapter(adapter);
        }
    }

    @Override
    public int getPageCount() {
        // Throws NullPointerException if called before setPages has given the pager an adapter.
        return viewPager.getAdapter().getCount();
    }

    @Override
    public void setTitle(String string) {
        titleBar.setTitle(string);
    }

    @Override
    public void showLoading(boolean show) {
        // loadingDialog is null after onDestroy, so a late call from the presenter does nothing.
        if (loadingDialog != null) {
            if (show) {
                loadingDialog.show();
            } else {
                loadingDialog.dismiss();
            }

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (loadingDialog != null) {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            // Nulling the field is what makes the null guard in showLoading skip calls that arrive
            // after destroy.
            loadingDialog = null;
        }
    }
}
