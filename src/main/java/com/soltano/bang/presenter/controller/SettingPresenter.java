/*
 * Backs the settings screen: cache size and clearing, message settings through SettingDataSupport,
 * word upload through WordsTestDataSupport, social sign-in results through the Umeng share
 * service, and logout. attachView must run before the other methods, as it creates both data
 * supports, registers on the event bus, adds the QQ, QZone and Sina handlers and reads the current
 * user. Logout starts in setSuccess, which requests it; logoutResponse with state 1 clears the
 * session, picks the word tables from the stored plan level, recomputes the daily word target,
 * posts message 1001 and closes the screen.
 */
package com.soltano.bang.presenter.controller;

import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;

import com.soltano.bang.R;
import com.soltano.bang.model.bean.BaseResponseBean;
import com.soltano.bang.model.bean.SettingMessageReponseBean;
import com.soltano.bang.model.bean.UserInfoBean;
import com.soltano.bang.model.bean.WordStats;
import com.soltano.bang.model.datacallback.SettingDataCallBack;
import com.soltano.bang.model.datacallback.WordsTestDataCallBack;
import com.soltano.bang.model.datasupport.SettingDataSupport;
import com.soltano.bang.model.datasupport.WordsTestDataSupport;
import com.soltano.bang.model.db.DBManager;
import com.soltano.bang.model.db.WordPlanTableManager;
import com.soltano.bang.model.db.WordTableManager;
import com.soltano.bang.presenter.manager.EventBusManager;
import com.soltano.bang.presenter.manager.ImageLoader;
import com.soltano.bang.presenter.manager.UserSession;
import com.soltano.bang.presenter.util.CommonUtils;
import com.soltano.bang.presenter.util.DateUtil;
import com.soltano.bang.presenter.util.LogUtil;
import com.soltano.bang.presenter.viewaction.SettingAction;
import com.soltano.bang.presenter.viewcallback.BaseCallBack;
import com.soltano.bang.presenter.viewcallback.SettingView;
import com.soltano.bang.view.AppNavigator;
import com.squareup.otto.Subscribe;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.QZoneSsoHandler;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.sso.UMSsoHandler;

import java.util.Calendar;
import java.util.Date;

public class SettingPresenter extends BasePresenter implements SettingDataCallBack, WordsTestDataCallBack, SettingAction {

    private SettingView settingView;
    private SettingDataSupport settingDataSupport;
    private WordsTestDataSupport wordsTestDataSupport;
    /**
     * Handlers added to this service's config are looked up by request code in onActivityResult.
     */
    final UMSocialService shareService = UMServiceFactory.getUMSocialService("com.umeng.share");
    private UserInfoBean userInfo;



    @Override
    public void detachCallBack(BaseCallBack view) {
        detachView((SettingView) view);
    }

    @Override
    public void attachCallBack(BaseCallBack view) {
        attachView((SettingView) view);
    }

    public void attachView(SettingView view){
        this.settingView=view;
    settingDataSupport =new SettingDataSupport(this);
    wordsTestDataSupport =new WordsTestDataSupport(this);
        EventBusManager.getInstance().register(this);
        // Needs the view's Activity, so settingView has to be set on the line above first.
        new UMQQSsoHandler(settingView.getActivity(),
                "YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY")
                .addToSocialSDK();

        new QZoneSsoHandler(settingView.getActivity(),
                "YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY")
                .addToSocialSDK();

        shareService.getConfig().
                setSsoHandler(new SinaSsoHandler());

        // The loader's cache size is formatted and given an "M" suffix.
        settingView.setCacheSize(CommonUtils.formatFileSize(ImageLoader.getInstance().getCacheSize()) + "M");
        // getUserInfo returns the user read here at attach time.
        userInfo = UserSession.getInstance().getUserInfo();
}
    public UserInfoBean getUserInfo() {
        return userInfo;
    }

    /**
     * Only unregisters from the event bus; the argument is ignored and settingView stays set.
     */
    public void detachView(SettingView view){
        EventBusManager.getInstance().unregister(this);
    }


    @Override
    public void setView(AppNavigator iView) {
        this.view =iView;
    }

    @Override
    public void clearCache() {
        ImageLoader.getInstance().clearCache();
        // Shows "0M" directly instead of reading the size again after clearing.
        settingView.setCacheSize("0M");
        settingView.showToast("清除成功");
    }

    @Override
    public void onShowCacheCleared() {
        showCacheCleared();
    }



    @Override
    public void onRegisterMessageChanged(boolean isRegisterMessage) {
    }

    @Override
    public void onAudioOnlyChanged(boolean isAudioOnly) {
    }

    @Override
    public void onImageLargeChanged(boolean isImageLarge) {
    }


    @Override
    public void openFeedback() {
        view.startWriteFeedbackActivity();
    }

    @Override
    public void openAbout() {
        view.startAboutActivity();
    }

    @Override
    public void onSwitchClick() {

    }

    @Override
    public void onVipClick() {

    }

    @Override
    public void uploadWords() {
        wordsTestDataSupport.uploadWords();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The request code selects the SSO handler; when none matches the result is ignored.
        UMSsoHandler ssoHandler = shareService.getConfig().getSsoHandler(requestCode);
        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }


    @Override
    public void loadMessageSetting() {
        settingDataSupport.getMessage();
    }

    @Override
    public void saveMessageSetting() {
        settingDataSupport.setMessage();
    }

    @Override
    public void logoutResponse(BaseResponseBean responseBean) {
        // Only state exactly 1 logs out, unlike the other handlers here, which accept any positive
        // state; errmsg is shown either way.
        if (responseBean.state == 1) {
            UserSession.getInstance().clearUser();

           switchWordTables();


            // Otto delivers this to every registered Message subscriber, this presenter's
            // onMessageEvent included, which only reads what.
            Message msg = Message.obtain();
            msg.what = 1001;
            EventBusManager.getInstance().post(msg);

            settingView.showLoading(false);
            settingView.close();


        }
        if(!TextUtils.isEmpty(responseBean.errmsg)){
            settingView.showToast(responseBean.errmsg);
        }
    }

    private void switchWordTables() {

        // Any level other than "CET4" after trimming, for example "CET6", selects the kj_word6 and
        // wordstats6 tables.
        String word_lev = WordPlanTableManager.getWordPlan("level");
        if (word_lev.trim().equals("CET4")) {
            // These are static fields, so the choice applies to all later code that reads them.
            DBManager.KJ_WORD = "kj_word";
            DBManager.WORDSTATS = "wordstats";
        } else {
            DBManager.KJ_WORD = "kj_word6";
            DBManager.WORDSTATS = "wordstats6";
        }
        updateWordPlan();
    }

    private void updateWordPlan() {
        Calendar calendar = Calendar.getInstance();
        // Calendar.add keeps the day within the target month, so a month end lands on that month's
        // last day.
        calendar.add(Calendar.MONTH, 3);

        // Despite its name, months holds the year; MONTH is zero-based, hence the +1 on the next
        // line.
        int months = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        // The date is built without zero padding and parsed back by DateUtil.parseDate, so the
        // same text is stored as etime below.
        Date newTime = DateUtil.parseDate(months + "-" + month + "-" + day);
        Date nowTime = new Date();
        int wt = DateUtil.daysBetween(nowTime, newTime);
        // The "ishe" plan value must parse as an int, or NumberFormatException stops the logout
        // steps that follow.
        int wordsTotal = WordTableManager.getRestWordsTotal(Integer.parseInt(WordPlanTableManager.getWordPlan("ishe")));//剩余未背的单词总数
        WordStats.TYPE = Integer.parseInt(WordPlanTableManager.getWordPlan("ishe"));//重新得到类型
        LogUtil.log("剩余单词" + wordsTotal);
        LogUtil.log("相差天数" + wt);
        // Integer division: 1000 remaining words over 91 days gives 10 a day, dropping the
        // remainder.
        int wa = wordsTotal / wt;// 三个月内每天需背的单词数
        WordPlanTableManager.updateWordsPlan("etime", months + "-" + month + "-" + day);
        UserSession.getInstance().initWordPlan(wa);
    }

    @Override
    public void setMessage(SettingMessageReponseBean response) {
               if(response!= null ){
                   if(response.state >0){
                       // ismsg is parsed as an int and only applied when state is positive; the
                       // toast is shown regardless.
                       settingView.setSystemMessageChecked(Integer.parseInt(response.res.ismsg));
                   }
                   if(!TextUtils.isEmpty(response.errmsg)){
                       settingView.showToast(response.errmsg);
                   }
               }
    }

    @Subscribe
    public void onMessageEvent(Message event) {
         int eventType = event.what;
    }



    @Override
    public void netError(int... error) {
        // Needs setView to have run, since the error text comes from the navigator's resources.
        settingView.showLoading(false);
        settingView.showToast(view.getString(R.string.net_error));
    }

    private void showCacheCleared() {
    }

    @Override
    public void setSuccess(BaseResponseBean result) {

       // The logout request is sent before result is checked, so it goes out even for a null or
       // failed result.
       settingDataSupport.requestLogout();
        if (result != null) {
            if (result.state >0) {
            }
            if(!TextUtils.isEmpty(result.errmsg)){
                settingView.showToast(result.errmsg);
            }

        }
    }


}
