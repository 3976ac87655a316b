/*
 * Backs the word home screen. onReset switches to learning mode, asks the view for today's words
 * and, when the user is logged in, fetches the day count and rank. loadWordPlan rebuilds a
 * three-month plan and asks the server to delete the old record. Replies land in setCountData and
 * deleteSucceed, and both check that the view is still attached.
 */
package com.soltano.bang.presenter.controller;

import android.text.TextUtils;

import com.soltano.bang.model.bean.BaseResponseBean;
import com.soltano.bang.model.bean.WordConutResponse;
import com.soltano.bang.model.bean.WordPlaneResponse;
import com.soltano.bang.model.bean.WordStats;
import com.soltano.bang.model.datacallback.WordDataCallBack;
import com.soltano.bang.model.datasupport.WordDataSupport;
import com.soltano.bang.model.db.WordPlanTableManager;
import com.soltano.bang.model.db.WordTableManager;
import com.soltano.bang.presenter.manager.LoginManager;
import com.soltano.bang.presenter.manager.UserSession;
import com.soltano.bang.presenter.util.DateUtil;
import com.soltano.bang.presenter.viewcallback.BaseCallBack;
import com.soltano.bang.presenter.viewcallback.UserInfoView;
import com.soltano.bang.view.AppNavigator;

import java.util.Calendar;
import java.util.Date;

/**
 * 背词首页：今日单词、背词天数与排名、重置计划
 */
public class WordPresenter extends BasePresenter implements WordDataCallBack {
    private UserInfoView wordView;
    private WordDataSupport dataSupport;

    @Override
    public void setView(AppNavigator view) {
        this.view = view;
    }

    @Override
    public void attachCallBack(BaseCallBack callBack) {
        wordView = (UserInfoView) callBack;
        dataSupport = new WordDataSupport(this);
    }

    @Override
    public void detachCallBack(BaseCallBack callBack) {
        wordView = null;
    }

    /**
     * 先取今日单词（学习模式），登录后再取背词天数和排名
     */
    public void onReset() {
        WordStats.ISREVIEW = 0;
        // wordView is not null-checked, so onReset requires an attached view.
        wordView.loadTodayWords();
        if (LoginManager.getInstance().isLoggedIn()) {
            dataSupport.getConut();
        }
    }

    /**
     * 重置后按三个月重新生成计划和今日单词，并删除服务器上的记录
     */
    public void loadWordPlan(String ishe) {
        Calendar calendar = Calendar.getInstance();
        // The end date is three months from now. Calendar.MONTH is zero-based, hence the +1, and
        // the month and day are written without zero padding.
        calendar.add(Calendar.MONTH, 3);
        String etime = calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1) + "-" + calendar.get(Calendar.DATE);
        int days = DateUtil.daysBetween(new Date(), DateUtil.parseDate(etime));
        // TYPE is set before getRestWordsTotal reads it, so the remaining total is counted for the
        // chosen type. ishe must be an integer string, or parseInt throws.
        WordStats.TYPE = Integer.parseInt(ishe);
        WordPlanTableManager.updateWordsPlan("etime", etime);
        // The daily quota is the remaining words divided by the days left, with integer division.
        // For example, 2700 words over 90 days gives 30 a day.
        UserSession.getInstance().initWordPlan(WordTableManager.getRestWordsTotal(WordStats.TYPE) / days);
        // The plan is stored and the quota set before the view reloads, so today's words come from
        // the new plan.
        wordView.loadTodayWords();
        dataSupport.deleteRecord(ishe);
    }

    @Override
    public void setCountData(WordConutResponse response) {
        if (wordView != null && response != null && response.state > 0 && response.res != null) {
            wordView.showBackDays(response.res.learndays);
            // The server's errmsg is passed as the rank text alongside ordernum.
            wordView.showRank(response.errmsg, response.res.ordernum);
        }
    }

    @Override
    public void deleteSucceed(BaseResponseBean response) {
        // The message is shown regardless of state, so both success and failure texts reach the
        // user.
        if (wordView != null && response != null && !TextUtils.isEmpty(response.errmsg)) {
            wordView.showToast(response.errmsg);
        }
    }

    @Override
    public void setPlane(WordPlaneResponse wordPlaneResponse) {
    }

    @Override
    public void signInSucceed(BaseResponseBean baseResponseBean) {
    }

    @Override
    public void netError(int... codes) {
    }
}
