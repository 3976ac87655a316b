/*
 * Lets the user pick the CET4 or CET6 word level. Both buttons start with gray text. A click marks
 * the chosen button green in background and text, and the other gray. The level is then stored in
 * the word plan table, and DBManager's static table names are pointed at that level's word and
 * stats tables. Finally the daily word target is recomputed for a deadline three calendar months
 * away, and closePage opens the main screen and finishes.
 */
package com.soltano.bang.view.activity;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.soltano.bang.R;
import com.soltano.bang.model.bean.WordStats;
import com.soltano.bang.model.db.DBManager;
import com.soltano.bang.model.db.WordPlanTableManager;
import com.soltano.bang.model.db.WordTableManager;
import com.soltano.bang.presenter.controller.WordLevelPresenter;
import com.soltano.bang.presenter.manager.UserSession;
import com.soltano.bang.presenter.util.CommonUtils;
import com.soltano.bang.presenter.util.DateUtil;
import com.soltano.bang.presenter.util.LogUtil;
import com.soltano.bang.presenter.util.UiUtil;
import com.soltano.bang.presenter.viewcallback.BaseCallBack;
import com.soltano.bang.presenter.viewcallback.WordLevelView;
import com.soltano.bang.view.AppNavigator;
import com.soltano.bang.view.dialog.LoadingDialog;

import java.util.Calendar;
import java.util.Date;

public class WordLevelActivity extends BaseActivity implements View.OnClickListener, WordLevelView {

    private TextView cet4Button;
    private TextView cet6Button;

    /**
     * The label ends with a newline so the description sits on its own line. Only the label part
     * later gets the large size span.
     */
    private String cet4Label = "CET4\n";
    private String cet4Description = "大学英语四级考试";

    private String cet6Label = "CET6\n";
    private String cet6Description = "大学英语六级考试";
    private AppNavigator activityHelper;
    private LoadingDialog loadingDialog;
    private WordLevelPresenter controller;


    @Override
    public int getLayoutId() {
        return R.layout.activity_word_level;
    }

    @Override
    public void initView() {
        cet4Button = (TextView) findView(R.id.tv_word_level_4);
        cet6Button = (TextView) findView(R.id.tv_word_level_6);
    }

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public void initListener() {
        cet4Button.setOnClickListener(this);
        cet6Button.setOnClickListener(this);
    }

    @Override
    public void initData() {
        activityHelper = new AppNavigator(this);
        highlightLevel(cet4Button, cet4Label, cet4Description, 2);
        highlightLevel(cet6Button, cet6Label, cet6Description, 2);


        loadingDialog = new LoadingDialog(this);
        loadingDialog.setMessage(this.getString(R.string.loading_string));

        controller = new WordLevelPresenter();
        controller.bindCallBack(this);
        controller.setView(activityHelper);
    }

    /**
     * A temp of 1 colors the whole text green and any other value colors it gray. Then the first
     * textBig.length() characters are set to 34dp. For example, "CET4\n" plus the 8-character
     * description gives 13 characters, all colored, with the first 5 enlarged.
     */
    private void highlightLevel(TextView button, String textBig, String textSmall, int temp) {
        ForegroundColorSpan greenColorSpan = new ForegroundColorSpan(Color.parseColor("#ff42b770"));
        ForegroundColorSpan grayColorSpan = new ForegroundColorSpan(Color.parseColor("#999999"));
        SpannableStringBuilder builder = new SpannableStringBuilder(textBig + textSmall);

        if (temp == 1) {
            builder.setSpan(greenColorSpan, 0, textBig.length() + textSmall.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            builder.setSpan(grayColorSpan, 0, textBig.length() + textSmall.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // AbsoluteSizeSpan takes pixels by default, so the 34dp size is converted first.
        builder.setSpan(new AbsoluteSizeSpan(
                        CommonUtils.dpToPx(34.0F, this)), 0, textBig.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        button.setText(builder);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_word_level_4:
                // Both buttons get a new background and new text color on every click, so only the
                // chosen one looks selected.
                cet4Button.setBackgroundResource(R.drawable.circle_corner_green);
                cet6Button.setBackgroundResource(R.drawable.circle_corner_gray);
                highlightLevel(cet4Button, cet4Label, cet4Description, 1);
                highlightLevel(cet6Button, cet6Label, cet6Description, 2);
                saveLevel("CET4");
                break;
            case R.id.tv_word_level_6:
                cet4Button.setBackgroundResource(R.drawable.circle_corner_gray);
                cet6Button.setBackgroundResource(R.drawable.circle_corner_green);
                highlightLevel(cet4Button, cet4Label, cet4Description, 2);
                highlightLevel(cet6Button, cet6Label, cet6Description, 1);
                saveLevel("CET6");
                break;
        }
    }

    private void saveLevel(String level) {
        // The level is written, then read back from the table. The table names therefore follow
        // the stored value, and any value other than CET4 after trimming picks the CET6 tables.
        WordPlanTableManager.updateWordsPlan("level", level);
        if (WordPlanTableManager.getWordPlan("level").trim().equals("CET4")) {//则说明考四级。
            // These are static fields, so any later code that reads them in this process sees the
            // chosen level's table names.
            DBManager.KJ_WORD = "kj_word";
            DBManager.WORDSTATS = "wordstats";
        } else {
            DBManager.KJ_WORD = "kj_word6";
            DBManager.WORDSTATS = "wordstats6";
        }
        // The table names are switched before the target is recomputed and before closePage leaves
        // the screen.
        updateDailyTarget();
        closePage();
    }

    private void updateDailyTarget() {
        //按三个月后的截止日期重新生成学习目标
        final int more = 3;
        // The deadline is today plus three calendar months. Calendar clamps the day when the
        // target month is shorter.
        final Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MONTH, more);
        final int year = calendar.get(Calendar.YEAR);
        // Calendar months are 0-based, so +1 gives the usual month number. Single-digit months and
        // days are not zero-padded in the strings below.
        final int month = calendar.get(Calendar.MONTH) + 1;
        final int day = calendar.get(Calendar.DATE);

        final Date now = new Date();
        final Date then = DateUtil.parseDate(year + "-" + month + "-" + day);
        final int days = DateUtil.daysBetween(now, then);
        // The "ishe" plan value must parse as an integer, or parseInt throws. It is passed to
        // getRestWordsTotal and also copied into the static WordStats.TYPE.
        final int restWords = WordTableManager.getRestWordsTotal(Integer.parseInt(WordPlanTableManager.getWordPlan("ishe")));
        WordStats.TYPE = Integer.parseInt(WordPlanTableManager.getWordPlan("ishe"));
        LogUtil.debug("剩余单词" + restWords);
        LogUtil.debug("相差天数" + days);
        // Integer division rounds the target down. For example, 1000 remaining words over 91 days
        // gives 10 a day.
        final int dailyTarget = restWords / days;
        // The deadline is stored under "etime" in the same unpadded year-month-day form that was
        // parsed above.
        WordPlanTableManager.updateWordsPlan("etime", year + "-" + month + "-" + day);
        //更新每天的学习目标值
        UserSession.getInstance().initWordPlan(dailyTarget);
    }

    @Override
    public void onStateChanged(BaseCallBack.State state) {

    }

    @Override
    public void showToast(String msg) {
        UiUtil.showToast(msg);
    }

    @Override
    public void closePage() {
        // saveLevel calls this every time, so each level choice opens the main screen and then
        // ends this one.
        activityHelper.startMainActivity(null);
        finish();
    }
}
