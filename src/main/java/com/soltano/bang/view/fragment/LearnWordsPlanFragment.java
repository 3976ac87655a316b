/*
 * Lets the user pick a target finish date for a word-learning plan on three year/month/day wheels
 * and turns it into a daily word quota. initData reads the plan type from the arguments and counts
 * the words left for that type. initCalendar then presets the wheels to a suggested date and calls
 * showRemainingDays, which divides the remaining words by the days left. The plan* fields,
 * dailyWords and the static remainingDays hold the current choice, and each wheel listener is
 * given this fragment. Pressing finish stores the plan locally through finishPlan, then submits
 * the date and type through LearnPlanPresenter.
 */
package com.soltano.bang.view.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.soltano.bang.R;
import com.soltano.bang.model.bean.WordPlaneResponse;
import com.soltano.bang.model.bean.WordStats;
import com.soltano.bang.model.db.WordPlanTableManager;
import com.soltano.bang.model.db.WordStatsTableManager;
import com.soltano.bang.model.db.WordTableManager;
import com.soltano.bang.presenter.KJApplication;
import com.soltano.bang.presenter.controller.LearnPlanPresenter;
import com.soltano.bang.presenter.interpolator.EasingType;
import com.soltano.bang.presenter.interpolator.WheelInterpolator;
import com.soltano.bang.presenter.manager.AppPreferences;
import com.soltano.bang.presenter.manager.EventBusManager;
import com.soltano.bang.presenter.manager.UserSession;
import com.soltano.bang.presenter.util.CommonUtils;
import com.soltano.bang.presenter.util.DateUtil;
import com.soltano.bang.presenter.util.LogUtil;
import com.soltano.bang.presenter.util.UiUtil;
import com.soltano.bang.presenter.viewcallback.BaseCallBack;
import com.soltano.bang.presenter.viewcallback.WordPlanView;
import com.soltano.bang.view.AppNavigator;
import com.soltano.bang.view.custom.wheelView.NumericWheelAdapter;
import com.soltano.bang.view.custom.wheelView.WheelView;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 *学习计划
 */
public class LearnWordsPlanFragment extends BaseFragment implements View.OnClickListener,WordPlanView{

    /**
     * Date pickers: initCalendar sets their adapters, current items and easing, and initData
     * attaches the scroll and scroll-finished listeners.
     */
    WheelView yearWheel; // 年
    WheelView monthWheel;// 月
    WheelView dayWheel; // 日

    //学习进度
    private ProgressBar learnProgress;
    //复习进度
    private ProgressBar reviewProgress;
    /**
     * Third bar of the trio; showRemainingDays gives it the same value as the learn and review
     * bars.
     */
    private ProgressBar timeProgress;

    private TextView wordsPerDayText;
    private TextView totalWordsText;
    private TextView tipText;
    private Button finishButton;
    /**
     * Shown in place of finishButton for the third plan type when the isPayFoWords preference is
     * false; bindListeners attaches no click listener to it.
     */
    private Button disableFinishButton;
    private TextView resetTimeText;

    private LearnPlanPresenter presenter;
    private AppNavigator navigator;
    /**
     * Lower bound of the year wheel. A year's wheel index is the year minus this value, e.g. 2025
     * is item 80.
     */
    int minYear = 1945; //最小年份


    private int maxYear = 2049;
    /**
     * Month numbers as 1-based strings. initCalendar compares String.valueOf(planMonth + 1) with
     * these lists to choose a 31- or 30-day wheel; a month in neither list gets 28 or 29 days.
     */
    private String[] longMonths = new String[]{"1", "3", "5", "7", "8", "10", "12"};
    private String[] shortMonths = new String[]{"4", "6", "9", "11"};
    private Calendar calendar;
    int calendarYear; //日历当前年
    int calendarMonth;//日历当前月
    int calendarDay;  //日历当前日
    /**
     * Chosen date. After initCalendar, planMonth is 1-based (January is 1), and onClick and
     * finishPlan build dates from it in that form.
     */
    int planYear; //滚轮当前年
    int planMonth;//滚轮当前月
    int planDay;  //滚轮当前日
    List<String> longMonthList;
    List<String> shortMonthList;
    /**
     * Read from the "type" argument, and 0 when there are no arguments or the key is absent. It
     * picks the word filter and button state in initData and whether the tip shows in
     * showRemainingDays.
     */
    private int planType; //计划类型
    /**
     * Static, so it is shared by all instances; initCalendar sets it to the day count between
     * today and the preset date.
     */
    public static int remainingDays;//剩余天数
    /**
     * Words still to learn for planType. initArguments loads it before initCalendar uses it.
     */
    private int restWordTotal; //需要完成的单词
    /**
     * Quota from the latest positive showRemainingDays call. It stays 0 until then, and it is also
     * 0 when fewer words remain than days, e.g. 20 words over 30 days.
     */
    private int dailyWords;

    @Override
    public View createView() {
        return View.inflate(getContext(),R.layout.fragment_learn_words_plan,null);
    }

    @Override
    public void initViews() {
        yearWheel = (WheelView) findView(R.id.wv_year);
        monthWheel = (WheelView) findView(R.id.wv_month);
        dayWheel = (WheelView) findView(R.id.wv_day);
        learnProgress = (ProgressBar) findView(R.id.pb_learn_words_learn);
        reviewProgress = (ProgressBar) findView(R.id.pb_learn_words_learn_review);
        timeProgress = (ProgressBar) findView(R.id.pb_learn_words_learn_time);
        wordsPerDayText = (TextView) findView(R.id.tv_word_number); //每天要学的单词
        totalWordsText = (TextView) findView(R.id.tv_word_total); //单词总量
        tipText = (TextView) findView(R.id.learn_words_plan_tip); //小提示
        finishButton = (Button) findView(R.id.bt_finish);
        disableFinishButton = (Button) findView(R.id.bt_disable_finish);
        resetTimeText = (TextView) findView(R.id.tv_reset_time); //设置时间
    }

    @Override
    public void bindListeners() {
        finishButton.setOnClickListener(this);
    }

    @Override
    public void initData() {
        presenter = new LearnPlanPresenter();
        presenter.attachCallBack(this);
        navigator = new AppNavigator(getContext());

        // Order matters: initArguments sets planType and restWordTotal, and initCalendar needs
        // both for the preset date and the first quota.
        initArguments();

        initCalendar();
        LearnPlanYearListener yearListener = new LearnPlanYearListener(this);
        LearnPlanMonthListener monthListener = new LearnPlanMonthListener(this);
        LearnPlanDayListener dayListener = new LearnPlanDayListener(this);

        yearWheel.addScrollingListener(yearListener);
        monthWheel.addScrollingListener(monthListener);
        dayWheel.addScrollingListener(dayListener);


        yearWheel.addScrollFinishedListener(new LearnPlanScrollFinishNoAnim(this));
        monthWheel.addScrollFinishedListener(new LearnPlanScrollFinishNoLog(this));
        dayWheel.addScrollFinishedListener(new LearnPlanScrollFinish(this));

        // Plan type 0 counts all words with a null filter, and type 1 counts rows matching the
        // "ishe" condition. Any other type counts the "isfo" condition and enables finishing only
        // when isPayFoWords is true.
        HashMap<String, String> map = new HashMap<>();
        String wo = "";
        if (planType == 0){
            finishButton.setVisibility(View.VISIBLE);
            disableFinishButton.setVisibility(View.GONE);
            wo = String.valueOf(WordTableManager.getCount(null));
        }else if (planType == 1){
            finishButton.setVisibility(View.VISIBLE);
            disableFinishButton.setVisibility(View.GONE);
            map.clear();
            map.put("ishe = ", "1");
            wo = String.valueOf(WordTableManager.getCount(map));
        }else {
            if (!AppPreferences.getInstance(KJApplication.getInstance()).isPayFoWords()) {
                finishButton.setVisibility(View.GONE);
                disableFinishButton.setVisibility(View.VISIBLE);
            } else {
                finishButton.setVisibility(View.VISIBLE);
                disableFinishButton.setVisibility(View.GONE);
            }
            map.clear();
            map.put("isfo = ", "1");
            wo = String.valueOf(WordTableManager.getCount(map));
        }

        // Shows the count large and dark with the unit small and grey, e.g. "1200" followed by
        // "词".
        setTwoPartText(totalWordsText, wo, "词");
    }

    /**
     * tex1 gets a dark colour and size 28, converted through CommonUtils.toPixels; tex2 gets a
     * lighter grey at size 12. Span bounds come from tex1's length, e.g. "350"+"词" gets spans 0–3
     * and 3–4.
     */
    private void setTwoPartText(TextView textView, String tex1, String tex2) {
        ForegroundColorSpan colorSpan1 = new ForegroundColorSpan(Color.parseColor("#333333"));
        ForegroundColorSpan colorSpan2 = new ForegroundColorSpan(Color.parseColor("#999999"));
        SpannableStringBuilder builder = new SpannableStringBuilder(tex1 + tex2);
        builder.setSpan(colorSpan1, 0, tex1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new AbsoluteSizeSpan(CommonUtils.toPixels(28,getContext())), 0, tex1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new AbsoluteSizeSpan(CommonUtils.toPixels(12,getContext())), tex1.length(), tex1.length() + tex2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(colorSpan2, tex1.length(), tex1.length() + tex2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(builder);
    }

    /**
     * Same layout in three parts with colours only: grey, then orange for the middle value, then
     * grey. For example, "还剩"+"30"+"天" gets spans 0–2, 2–4 and 4–5.
     */
    private void setThreePartText(TextView textView, String tex1, String tex2, String tex3) {
        ForegroundColorSpan colorSpan1 = new ForegroundColorSpan(Color.parseColor("#999999"));
        ForegroundColorSpan colorSpan2 = new ForegroundColorSpan(Color.parseColor("#FD8035"));
        ForegroundColorSpan colorSpan3 = new ForegroundColorSpan(Color.parseColor("#999999"));
        SpannableStringBuilder builder = new SpannableStringBuilder(tex1 + tex2+tex3);
        LogUtil.log("数据"+builder.toString());
        builder.setSpan(colorSpan1, 0, tex1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(colorSpan2, tex1.length(), tex1.length() + tex2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(colorSpan3, tex1.length() + tex2.length(), tex1.length() + tex2.length()+tex3.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        textView.setText(builder);
    }

    @Override
    public String getTitle() {
        return "背词计划";
    }



    private void initArguments() {
        // With no arguments, planType stays 0, so restWordTotal is counted for type 0.
        Bundle arguments = getArguments();
        if (arguments != null){
            planType = arguments.getInt("type");
        }
        //剩余单词数
        restWordTotal = WordTableManager.getRestWordsTotal(planType);
        LogUtil.log(planType+"剩余单词数"+restWordTotal);
    }

    /**
     * 根据剩余天数和剩余单词，设置还剩*天、每天*个单词及进度
     * @param day 剩余天数
     */
    void showRemainingDays(int day) {
        LogUtil.log("相差天数"+day);
        // A day count of zero or less changes nothing, so the texts, progress bars and dailyWords
        // keep their previous values.
        if (day   > 0){
            String d = String.valueOf(day);
            setThreePartText(resetTimeText,"还剩",d,"天");

            // Integer division rounds down, e.g. 1000 words over 30 days gives 33 a day. day is
            // positive here, so it never divides by zero.
            dailyWords = restWordTotal /day;
            LogUtil.log("要学的天数:"+day+"每次要学的单词数:"+dailyWords);
            String per;
            // At 200 or more a day the text shows "200+", and only plan type 0 also gets the
            // tight-schedule tip.
            if (dailyWords >= 200){
                if (planType == 0) {
                    tipText.setText("亲，时间太紧重新计划一下呗!");
                    tipText.setVisibility(View.VISIBLE);
                }else {
                    tipText.setVisibility(View.GONE);
                }
                per = "200+";
            }else {
                per = String.valueOf(dailyWords);
                tipText.setVisibility(View.GONE);
            }
            setThreePartText(wordsPerDayText,"每天学习",per,"个单词");

            // All three bars get half the daily quota, e.g. 33 a day sets each to 16.
            learnProgress.setProgress(dailyWords /2);
            reviewProgress.setProgress(dailyWords /2);
            timeProgress.setProgress(dailyWords /2);
        }
    }

    boolean initialized = false;

    /**
     * Presets the finish date. With a positive stored "everycount" it is today plus restWordTotal
     * / everycount days, e.g. 900 words at 30 a day is 30 days on. With an empty or non-positive
     * value it is three months on.
     */
    private void initCalendar() {
        calendar = Calendar.getInstance();
        int max = 0;
        if (!TextUtils.isEmpty(WordStatsTableManager.getWordStats("everycount"))) {
            max = Integer.parseInt(WordStatsTableManager.getWordStats("everycount"));
        }
        if (max > 0) {
            // 按每日单词数推算完成日期
            calendar.add(Calendar.DATE, restWordTotal / max);
        } else { //默认三个月后
            calendar.add(Calendar.MONTH, 3);
        }

        /** 设置滚轮默认值*/
        calendarYear = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is 0-based, so planMonth stays 0-based until the last step of this
        // method.
        calendarMonth = calendar.get(Calendar.MONTH);
        calendarDay = calendar.get(Calendar.DATE);
        planYear = calendar.get(Calendar.YEAR);
        planMonth = calendar.get(Calendar.MONTH);
        planDay = calendar.get(Calendar.DATE);

        //算天数传值
        remainingDays = DateUtil.daysBetween(new Date(),DateUtil.parseDate(planYear+"-"+(planMonth+1)+"-"+planDay));
        showRemainingDays(remainingDays);

        /** 判断大小月及是否闰年*/
        longMonthList = Arrays.asList(longMonths);
        shortMonthList = Arrays.asList(shortMonths);

        yearWheel.setAdapter(new NumericWheelAdapter(minYear, maxYear));
        yearWheel.setCyclic(true);//是否可循环
        yearWheel.setLabel("年");
        // Wheel items are 0-based indices. The year's index is the year minus minYear, the 0-based
        // month is already its index in 1..12, and the day's index is planDay - 1.
        yearWheel.setCurrentItem(planYear - minYear);//初始年份
        yearWheel.setInterpolator(new WheelInterpolator(EasingType.WheelType.OUT, 1f, 0.3f));

        monthWheel.setAdapter(new NumericWheelAdapter(1, 12));
        monthWheel.setCyclic(true);
        monthWheel.setLabel("月");
        monthWheel.setCurrentItem(planMonth);
        monthWheel.setInterpolator(new WheelInterpolator(EasingType.WheelType.OUT, 1f, 0.3f));

        dayWheel.setCyclic(true);
        // The day range follows the preset month: 31 or 30 from the lists, otherwise the leap-year
        // rule. For example, 2024 and 2000 give 29 days and 2100 gives 28.
        if (longMonthList.contains(String.valueOf(planMonth + 1))) {
            dayWheel.setAdapter(new NumericWheelAdapter(1, 31));
        } else if (shortMonthList.contains(String.valueOf(planMonth + 1))) {
            dayWheel.setAdapter(new NumericWheelAdapter(1, 30));
        } else {
            // 闰年
            if ((planYear % 4 == 0 && planYear % 100 != 0)
                    || planYear % 400 == 0)
                dayWheel.setAdapter(new NumericWheelAdapter(1, 29));
            else
                dayWheel.setAdapter(new NumericWheelAdapter(1, 28));
        }

        dayWheel.setLabel("日");
        dayWheel.setCurrentItem(planDay - 1);
        dayWheel.setInterpolator(new WheelInterpolator(EasingType.WheelType.OUT, 1f, 0.3f));

        // Switches planMonth to 1-based only after the wheels are positioned. Doing it earlier
        // would shift the month wheel and the day range by one month.
        planMonth = planMonth + 1;
        LogUtil.log("初始化"+planMonth);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.bt_finish:
                // A zero quota means no positive day count was shown or fewer words remain than
                // days, so the plan is refused.
                if (dailyWords == 0){
                    showToast("请您重新计划,每日目标必须大于0");
                }else {
                    LogUtil.log("类型"+planType);
                    LogUtil.log("dayin" + (restWordTotal));
                    LogUtil.log("2dayin" + (dailyWords));
                    WordStats.TYPE = planType;
                    // finishPlan finishes the activity and opens the word main screen, but
                    // finish() does not end this method, so the submit below still runs.
                    finishPlan(dailyWords);
                    // Zero-pads the month and day into yyyyMMdd, e.g. 2025, 3, 7 gives "20250307".
                    String mm = planMonth < 10 ? "0" + planMonth : String.valueOf(planMonth);
                    String dd = planDay < 10 ? "0" + planDay : String.valueOf(planDay);
                    String date = String.valueOf(planYear)+ mm + dd;
                    presenter.submitPlan(date, String.valueOf(planType));
                }
                break;
        }
    }

    @Override
    public void onStateChanged(BaseCallBack.State state) {

    }
    /** 完成计划*/
    private void finishPlan(int dailyWords) {
        // Stores the plan type under "ishe" and the end date as unpadded year-month-day, e.g.
        // "2025-3-7", unlike the padded form sent in onClick.
        WordPlanTableManager.updateWordsPlan("ishe", String.valueOf(WordStats.TYPE));
        WordPlanTableManager.updateWordsPlan("etime", planYear + "-" + planMonth + "-" + planDay);
        UserSession.getInstance().initWordPlan(dailyWords);
        // Posts a Message whose what is 1101 on the event bus before closing this screen and
        // starting the word main activity.
        Message message = Message.obtain();
        message.what = 1101;
        EventBusManager.getInstance().post(message);
        getActivity().finish();
        navigator.startWordMainActivity();
    }

    @Override
    public void onPlanResponse(WordPlaneResponse response) {

    }

    @Override
    public void showToast(String content) {
        UiUtil.showToast(content);
    }
}
