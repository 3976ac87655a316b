/*
 * Drives a week-by-week calendar: a ViewPager of GridViews, one Sunday-to-Saturday week per page,
 * with a sliding indicator over the selected column and a list of word-history entries for the
 * selected day. attachView must run first; it builds five week pages with the current week at
 * index 2. Scroll callbacks move the indicator and add a page at either end when the pager settles
 * near it. onPageSelected and loadWeek request the history of the selected date's week, and
 * loadDataOk marks days with entries and lists the selected day's. The loading flag allows one
 * request at a time.
 */
package com.soltano.bang.presenter.controller;

import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.soltano.bang.R;
import com.soltano.bang.model.UrlConstant;
import com.soltano.bang.model.bean.WordHistoryItemBean;
import com.soltano.bang.model.bean.WordHistoryResponse;
import com.soltano.bang.model.bean.WordHistoryWeekBean;
import com.soltano.bang.model.datacallback.CalendarDataCallBack;
import com.soltano.bang.model.datasupport.CalendarDataSupport;
import com.soltano.bang.presenter.util.DateUtil;
import com.soltano.bang.presenter.viewaction.CalendarAction;
import com.soltano.bang.presenter.viewcallback.BaseCallBack;
import com.soltano.bang.presenter.viewcallback.WordHistoryView;
import com.soltano.bang.view.AppNavigator;
import com.soltano.bang.view.adapter.DateAdapter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class CalendarPresenter extends BasePresenter
        implements ViewPager.OnPageChangeListener, AdapterView.OnItemClickListener, CalendarDataCallBack, CalendarAction{

    /**
     * Message.what sent to the view's handler each time a page scroll starts settling.
     */
    public static final int DRAGGING_STATE = 1;

    private WordHistoryView view;
    private CalendarDataSupport dataSupport;
    private SimpleDateFormat parseFormat;
    private SimpleDateFormat dateFormat;
    /**
     * Week grids in pager order, pushed to the view with setPages after each change, so indexes
     * here match pager positions.
     */
    private List<GridView> pages = new ArrayList<GridView>();
    /**
     * Column of the selected day, from 0 for Sunday to 6 for Saturday. initPages stores it
     * negated, while onItemClick and jumpToToday store it positive, so readers take Math.abs.
     */
    private int todayOffset;
    /**
     * Date whose week is requested; onPageSelected takes it from the new page, onItemClick from
     * the tapped cell, jumpToToday from the cell holding today.
     */
    private Date selectedDate;
    private Date today;
    private int screenWidth;
    /**
     * Pager position last selected; 2 matches the page initPages opens on.
     */
    private int currentPage = 2;
    /**
     * positionOffsetPixels from the previous onPageScrolled call, compared with the new value to
     * tell the drag direction.
     */
    private int lastPosition = -1;
    /**
     * Indicator margins and scroll offset captured on the first scrolled callback of a drag; later
     * callbacks shift the indicator by how far the offset has moved from startOffset.
     */
    private int baseLeftMargin = 0;
    private int startOffset = 0;
    private int baseRightMargin = 0;
    protected boolean scrolling = false;
    /**
     * False until that capture; reset when a page comes to rest or settling starts, so each drag
     * captures its own base.
     */
    private boolean offsetInitialized = false;
    private List<WordHistoryItemBean> items = new ArrayList<WordHistoryItemBean>();
    /**
     * Column that showItems lists when a response arrives; it is also an index into weeks.
     */
    private int selectedIndex;
    /**
     * Per-day history of the last accepted response, indexed by grid column 0 to 6.
     */
    private List<WordHistoryWeekBean> weeks;
    /**
     * True while a history request is in flight; requests made meanwhile are not sent.
     */
    private boolean loading = false;

    @Override
    public void attach(BaseCallBack view) {
        attachView((WordHistoryView) view);
    }

    @Override
    public void detach(BaseCallBack view) {
        detachView((WordHistoryView) view);
    }

    /**
     * view must be set before initPages, which builds every page through it; dateFormat is what
     * weekStart formats with.
     */
    public void attachView(WordHistoryView view) {
        this.view = view;
        dataSupport = new CalendarDataSupport(this);
        dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        initPages();
    }

    public void detachView(WordHistoryView view) {

    }

    /**
     * Appends five week grids to pages, each started from a Sunday at todayOffset plus -14, -7, 0,
     * 7 and 14 days, so the current week sits at index 2. On a Wednesday the first grid starts -3
     * - 14 = -17 days from today.
     */
    public void initPages() {
        parseFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        selectedDate = new Date(System.currentTimeMillis());
        today = new Date(System.currentTimeMillis());
        screenWidth = view.getWindowManager().getDefaultDisplay().getWidth();
        // dayColumn gives 0 for Sunday through 6 for Saturday. On a Wednesday todayOffset is -3,
        // and adding it to today lands on this week's Sunday.
        todayOffset = -dayColumn(new Date());
        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date());
        cal.add(Calendar.DATE, todayOffset - 14);
        pages.add(view.createDayGrid(cal.getTime()));

        cal.setTime(new Date());
        cal.add(Calendar.DATE, todayOffset - 7);
        pages.add(view.createDayGrid(cal.getTime()));

        cal.setTime(new Date());
        cal.add(Calendar.DATE, todayOffset);
        pages.add(view.createDayGrid(cal.getTime()));

        cal.setTime(new Date());
        cal.add(Calendar.DATE, todayOffset + 7);
        pages.add(view.createDayGrid(cal.getTime()));

        cal.setTime(new Date());
        cal.add(Calendar.DATE, todayOffset + 14);
        pages.add(view.createDayGrid(cal.getTime()));

        view.setPages(pages);
        view.setCurrentPage(2);
        // The indicator is one column wide, a seventh of the screen width.
        ViewGroup.LayoutParams params = view.getSelectBackground().getLayoutParams();
        params.width = screenWidth / 7;
        view.getSelectBackground().setLayoutParams(params);
    }

    @Override
    public void setView(AppNavigator navigator) {
        this.navigator = navigator;
    }

    /**
     * Clearing loading lets the next page selection or loadWeek request again.
     */
    @Override
    public void netError(int... errno) {
        loading = false;
        view.showLoading(false);
        view.setState(BaseCallBack.State.ERROR);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Runs only while the user drags. A shrinking pixel offset clears the cell selection on
        // page position and a growing one on page position + 1, so the page being dragged in shows
        // no stale selection.
        if (scrolling) {
            if (lastPosition > positionOffsetPixels) {
                GridView gv = pages.get(position);
                if (gv.getAdapter() instanceof DateAdapter) {
                    ((DateAdapter) gv.getAdapter()).clearSelection();
                }
            } else if (lastPosition < positionOffsetPixels) {
                GridView gv = pages.get(position + 1);
                if (gv.getAdapter() instanceof DateAdapter) {
                    ((DateAdapter) gv.getAdapter()).clearSelection();
                }
            }

            if (!offsetInitialized) {
                offsetInitialized = true;
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getSelectBackground().getLayoutParams();
                baseLeftMargin = params.leftMargin;
                baseRightMargin = params.rightMargin;
                startOffset = positionOffsetPixels;
            }

            // The indicator follows the drag: with a base left margin of 200 and an offset that
            // has grown from 10 to 60, delta is 50, the left margin becomes 150 and the right
            // margin grows by 50.
            int delta = positionOffsetPixels - startOffset;
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getSelectBackground().getLayoutParams();
            params.setMargins(baseLeftMargin - delta, 0, baseRightMargin + delta, 0);
            view.getSelectBackground().setLayoutParams(params);
        }

        lastPosition = positionOffsetPixels;
        // positionOffset 0 means a page is at rest, so the next drag captures fresh base margins.
        if (positionOffset == 0) {
            offsetInitialized = false;
        }
    }

    /**
     * Keeps the selected weekday across weeks: the date at column |todayOffset| of the new page
     * becomes selectedDate, so column 3 picks that week's Wednesday. selectedIndex gets the same
     * column so the response lists that day, and gv travels with the request so loadDataOk can
     * tell whether it still belongs to the current page.
     */
    @Override
    public void onPageSelected(int position) {
        currentPage = position;
        GridView gv = pages.get(position);
        if (gv != null) {
            ListAdapter adapter = gv.getAdapter();
            if (adapter != null) {
                int targetIndex = Math.abs(todayOffset);
                if (adapter.getCount() > targetIndex && adapter.getItem(targetIndex) != null) {
                    Date target = (Date) adapter.getItem(targetIndex);
                    if (target != null) {
                        selectedDate = target;
                    }

                    Calendar cal = Calendar.getInstance();
                    cal.setTime(selectedDate);

                    cal.add(Calendar.WEEK_OF_YEAR, 1);
                    cal.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);

                    // The title follows the month of the newly selected date.
                    updateTitle();

                    final Map<String, String> params = new HashMap<String,String>();
                    params.put("date", weekStart(selectedDate));

                    selectedIndex = targetIndex;

                    // If a request is already in flight, this page's history is requested when it
                    // returns.
                    if (!loading) {
                        loading = true;
                        view.showLoading(true);
                        dataSupport.getDateData(new UrlConstant().EXERCISES_WORD_HISTORY, params, gv);
                    }

                }
            }
        }
    }

    /**
     * Requests the current page's week for selectedDate; loadDataOk calls it when a response
     * arrives for a page the user has already left.
     */
    @Override
    public void loadWeek() {
        final GridView gv = pages.get(currentPage);
        Map<String, String> params = new HashMap<String, String>();

        params.put("date", weekStart(selectedDate));

        if (!loading) {
            loading = true;
            view.showLoading(true);
            dataSupport.getDateData(new UrlConstant().EXERCISES_WORD_HISTORY, params, gv);
        }
    }

    @Override
    public String weekStart(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
            int r = cal.get(Calendar.DAY_OF_WEEK) - 1;
            cal.add(Calendar.DATE, -(r == 0 ? 7 : r) + 7);
        } else {
            int r = cal.get(Calendar.DAY_OF_WEEK) - 1;
            cal.add(Calendar.DATE, -(r == 0 ? 7 : r));
        }

        return dateFormat.format(cal.getTime());
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (state == ViewPager.SCROLL_STATE_DRAGGING) {
            scrolling = true;
        } else {
            scrolling = false;
        }

        // On settling, a page in the first two or last two positions gets one more week added at
        // that end, so there is still a page to swipe to; with five pages, settling on page 3
        // (size - 2) appends a sixth.
        if (state == ViewPager.SCROLL_STATE_SETTLING) {
            if (view.getCurrentPage() <= 1) {
                prependPage();
            } else if (view.getCurrentPage() >= pages.size() - 2) {
                appendPage();
            }
            Message msg = Message.obtain();
            msg.what = DRAGGING_STATE;
            view.getHandler().sendMessage(msg);
            offsetInitialized = false;
        }
    }

    @Override
    public int dayColumn(Date date) {
        int[] mArr = new int[] { 0, 1, 2, 3, 4, 5, 6 };
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        int index = cal.get(Calendar.DAY_OF_WEEK) - 1;
        if (index < 0) {
            index = 0;
        }

        return mArr[index];
    }

    /**
     * Adds the week before page 0: page 1's first cell minus 14 days is one week before page 0's
     * first cell. The insert shifts every page up by one, so setCurrentPage(2) keeps on screen the
     * week that was at position 1.
     */
    private void prependPage() {
        String first = ((TextView) pages.get(1).getChildAt(0).findViewById(R.id.tvAllDate)).getText().toString();
        Date dt;
        try {
            dt = parseFormat.parse(first);
        } catch (Exception e) {
            e.printStackTrace();
            dt = null;
        }
        Calendar before = Calendar.getInstance();
        before.setTime(dt);
        before.add(Calendar.DATE, -14);
        GridView beforeGv = view.createDayGrid(before.getTime());
        pages.add(0, beforeGv);

        view.setPages(pages);
        view.setCurrentPage(2);
    }

    /**
     * Adds the week after the last page: the first cell of page size - 2 plus 14 days. With five
     * pages, page 3's Sunday plus 14 follows page 4; the list then has six pages and
     * setCurrentPage(3) keeps the week at the old position 3 on screen.
     */
    private void appendPage() {
        String last = ((TextView) pages.get(pages.size() - 2).getChildAt(0).findViewById(R.id.tvAllDate)).getText().toString();
        Date dt;
        try {
            dt = parseFormat.parse(last);
        } catch (ParseException e) {
            e.printStackTrace();
            dt = null;
        }

        Calendar after = Calendar.getInstance();
        after.setTime(dt);
        after.add(Calendar.DATE, 14);
        GridView afterGv = view.createDayGrid(after.getTime());
        pages.add(afterGv);
        view.setPages(pages);

        view.setCurrentPage(pages.size() - 3);
    }

    /**
     * Moves the indicator to column position. If markSelected is set, it also marks that cell
     * selected on the page in view.
     */
    @Override
    public void selectColumn(int position, boolean moveIndicator, boolean markSelected) {
        selectedIndex = position;
        if (moveIndicator) {
            // Math.abs accepts the negated column from initPages. With a 1080 px screen each
            // column is 154 px, so position 3 gives a left margin of 462; the new params, one
            // column wide and -1 (MATCH_PARENT) high, drop any right margin a drag has set.
            int start = Math.abs(position) * (screenWidth / 7);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(screenWidth / 7, -1);
            params.setMargins(start, 0, 0, 0);
            view.getSelectBackground().setLayoutParams(params);
        }

        if (markSelected) {
            GridView gv = pages.get(view.getCurrentPage());
            if (gv.getAdapter() instanceof DateAdapter) {
                ((DateAdapter) gv.getAdapter()).setSelectedPosition(position);
            }
        }
    }

    @Override
    public void restoreSelection() {
        selectColumn(Math.abs(todayOffset), true, true);
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, final View view, int position, long id) {
        selectedIndex = position;
        TextView tvAllDate = (TextView) view.findViewById(R.id.tvAllDate);
        selectedDate = DateUtil.parseDate(tvAllDate.getText().toString());
        selectColumn(position, true, false);

        int offset = 0;
        if (position > todayOffset) {
            offset = -(position - Math.abs(todayOffset));
        } else if (position < todayOffset) {
            offset = Math.abs(todayOffset) - position;
        }

        if (todayOffset != position) {
            Animation anim = new TranslateAnimation(
                    TranslateAnimation.RELATIVE_TO_SELF, offset,
                    TranslateAnimation.RELATIVE_TO_SELF, 0,
                    TranslateAnimation.RELATIVE_TO_SELF, 0,
                    TranslateAnimation.RELATIVE_TO_SELF, 0);
            anim.setDuration(300);
            anim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            this.view.getSelectBackground().startAnimation(anim);
        }
        // From here todayOffset holds the tapped column as a positive value.
        todayOffset = position;
        showItems(todayOffset);
    }

    @Override
    public void updateTitle() {
        Calendar cal = Calendar.getInstance();
        cal.setTime(selectedDate);
        view.setTitle(cal.get(Calendar.YEAR) + "年" + (cal.get(Calendar.MONTH) + 1) + "月");
    }

    /**
     * Rebuilds items for day index of weeks: an entry with id "1" or "2" adds a header row of type
     * 1 with its own label, followed by its sub entries, and other ids add nothing. If weeks is
     * not loaded or index is out of range, an empty list is shown. showWordHistory receives the
     * same items instance on every call.
     */
    private void showItems(int index) {
        items.clear();

        if (weeks != null && index < weeks.size() && weeks.get(index).list != null) {
            for (WordHistoryItemBean bean : weeks.get(index).list) {
                if (TextUtils.equals("1", bean.id)) {
                    items.add(new WordHistoryItemBean(1, "背诵单词"));
                    if (bean.sub != null) {
                        items.addAll(bean.sub);
                    }
                }
                if (TextUtils.equals("2", bean.id)) {
                    items.add(new WordHistoryItemBean(1, "复习单词"));
                    if (bean.sub != null) {
                        items.addAll(bean.sub);
                    }
                }
            }
        }

        view.showWordHistory(items);
    }

    /**
     * Grid cell i is marked with option_check_oval when day i of the response has entries. A
     * response without res or list passes null to showWordHistory and keeps the previous weeks.
     */
    @Override
    public void loadDataOk(WordHistoryResponse response, GridView gv) {
        view.showLoading(false);
        // loading is cleared before the page check so the loadWeek below can send a new request.
        loading = false;

        // A response for a page the user has left is dropped, and the current page's week is
        // requested instead.
        if (gv != pages.get(currentPage)) {
            loadWeek();
            return;
        }

        if (response.res != null && response.res.list != null) {
            weeks = response.res.list;
            showItems(selectedIndex);
            // Grid child i and weeks entry i refer to the same day of the week.
            for (int i = 0; i < gv.getChildCount(); i++) {
                if (i < weeks.size() && weeks.get(i).list != null && weeks.get(i).list.size() > 0) {
                    gv.getChildAt(i).findViewById(R.id.tvArrow).setBackgroundResource(R.drawable.option_check_oval);
                }
            }
        } else {
            view.showWordHistory(null);
        }
    }

    @Override
    public void jumpToToday() {
        if (view.getPageCount() < 1) {
            return;
        }

        String selectedDateStr = DateUtil.formatDate(selectedDate);
        String todayDateStr = DateUtil.formatDate(new Date());
        if (!selectedDateStr.equals(todayDateStr)) {
            boolean isTodayExist = false;
            Date dd = null;
            int todayPage = 0;
            for (int i = 0; i < view.getPageCount(); i++) {
                GridView gv = pages.get(i);
                for (int j = 0; j < (gv.getAdapter().getCount()); j++) {
                    dd = (Date) gv.getAdapter().getItem(j);
                    if (todayDateStr.equals(DateUtil.formatDate(new Date(dd.getTime())))) {
                        isTodayExist = true;
                        todayPage = i;
                        break;
                    }
                }

                if (isTodayExist) {
                    break;
                }
            }

            if (isTodayExist) {
                selectedDate = dd;
                currentPage = todayPage;
                // dayColumn gives a positive column here, unlike the negated value initPages
                // stores.
                todayOffset = dayColumn(selectedDate);
                if (view.getCurrentPage() == todayPage) {
                    selectedDate = new Date(System.currentTimeMillis());
                    selectColumn(todayOffset, true, true);
                    showItems(todayOffset);
                } else {
                    view.setCurrentPage(currentPage, true);
                }
            }

            updateTitle();
        }
    }
}
