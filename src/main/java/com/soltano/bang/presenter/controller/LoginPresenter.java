/*
 * Drives the login screen. It handles password login, SMS codes and QQ or Sina OAuth, with
 * LoginDataSupport doing the requests and answering through loginSuccess, thirdVerifyResponse,
 * setList and setPhoneCodeResponse. After a login it points DBManager's static table names at the
 * CET4 or other word tables, chosen from the local level plan. It then either computes the daily
 * goal and finishes at once, or fetches the learn records, whose sync runs as SyncWordsTask on a
 * single background thread and finishes through the main-thread handler. attachView and setView
 * must run before any of this, since they supply dataSupport, handler and view.
 */
package com.soltano.bang.presenter.controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.soltano.bang.model.UrlConstant;
import com.soltano.bang.model.bean.LearnRecordRespsonse;
import com.soltano.bang.model.bean.UserLoginResponseBean;
import com.soltano.bang.model.bean.WordStats;
import com.soltano.bang.model.datacallback.LoginDataCallBack;
import com.soltano.bang.model.datasupport.LoginDataSupport;
import com.soltano.bang.model.db.DBManager;
import com.soltano.bang.model.db.WordPlanTableManager;
import com.soltano.bang.model.db.WordTableManager;
import com.soltano.bang.presenter.manager.AppPreferences;
import com.soltano.bang.presenter.manager.EventBusManager;
import com.soltano.bang.presenter.manager.UserSession;
import com.soltano.bang.presenter.util.DateUtil;
import com.soltano.bang.presenter.util.LogUtil;
import com.soltano.bang.presenter.viewaction.ActivityHostAction;
import com.soltano.bang.presenter.viewcallback.LoginView;
import com.soltano.bang.presenter.viewcallback.BaseCallBack;
import com.soltano.bang.view.AppNavigator;
import com.squareup.otto.Subscribe;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.sso.UMSsoHandler;

import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class LoginPresenter extends BasePresenter implements
		LoginDataCallBack, ActivityHostAction {

	/**
	 * Created in attachView with this presenter as its callback; the auth and user-info listeners
	 * reach its third-account bean through this field.
	 */
	LoginDataSupport dataSupport;
	/**
	 * Main-looper handler made in attachView; SyncWordsTask posts SyncDoneCallback to it.
	 */
	Handler handler;
	LoginView loginView;
	private Context context;
	/**
	 * A single-thread executor, so record syncs from setList run off the main thread, one at a
	 * time, in arrival order.
	 */
	private ExecutorService executor;
	/**
	 * The login social service, kept apart from the share descriptor; OAuth, platform info and SSO
	 * result routing all use it.
	 */
	private UMSocialService socialService;

	public LoginPresenter(Context context) {
		socialService = UMServiceFactory
				.getUMSocialService("com.umeng.login");
		executor = Executors.newSingleThreadExecutor();
		this.context = context;
	}

	@Override
	public void attachView(BaseCallBack callBack) {
		// Must run before any login call, since dataSupport and handler are created here.
		loginView = (LoginView) callBack;
		dataSupport = new LoginDataSupport(this);
		EventBusManager.getInstance().register(this);
		// The Sina SSO handler is set on the config so onActivityResult can route its result.
		socialService.getConfig().setSsoHandler(new SinaSsoHandler());
		handler = new Handler(Looper.getMainLooper());
	}

	@Subscribe
	public void onMessage(Message msg) {
		switch (msg.what) {
		case 1000:
			// Code 1000 from the bus finishes the login screen; other codes are ignored.
			loginView.finishWithSuccess();
			break;
		default:
			break;
		}
	}

	@Override
	public void detachView(BaseCallBack callBack) {
		EventBusManager.getInstance().unregister(this);
	}

	@Override
	public void setView(AppNavigator view) {
		this.view = view;
	}

	@Override
	public void netError(int... errcode) {
		// A network error only hides the loading indicator.
		loginView.showLoading(false);
	}

	@Override
	public void onEvent(String username, String password) {
		// The answer arrives in loginSuccess.
		dataSupport.login(username, password);
	}

	@Override
	public void onInit() {
	}

	@Override
	public void loginSuccess(UserLoginResponseBean userLoginResponseBean) {
		if (userLoginResponseBean != null) {
			// The error text is shown, but processing still goes on when res is set and state is
			// positive.
			if (!TextUtils.isEmpty(userLoginResponseBean.errmsg)) {
				loginView.showLoading(false);
				loginView.showToast(userLoginResponseBean.errmsg);
			}
			if (userLoginResponseBean.res != null
					&& userLoginResponseBean.state > 0) {
				UserSession.getInstance().setUserInfo(userLoginResponseBean.res);
				// An isdone of 0 takes the local path: the level comes from the local plan, and
				// applyWordTables finishes at once. Any other value, including empty, stores the
				// server level and syncs records before finishing.
				if (!TextUtils.isEmpty(userLoginResponseBean.res.isdone)
						&& Integer.parseInt(userLoginResponseBean.res.isdone) == 0) {
					String wordPlan = WordPlanTableManager.getWordPlan("level");
					// A local plan of CET4 after trimming sends level "4"; any other value sends
					// "6".
					if (wordPlan.trim().equals("CET4")) {
						dataSupport.setLevel("4");
					} else {
						dataSupport.setLevel("6");
					}
					applyWordTables();
				} else {
					// The server's level overwrites the local plan before the tables are chosen
					// from it.
					WordPlanTableManager.updateWordsPlan("level",
							userLoginResponseBean.res.level);
					String wordPlan = WordPlanTableManager.getWordPlan("level");
					if (wordPlan.trim().equals("CET4")) {
						DBManager.KJ_WORD = "kj_word";
						DBManager.WORDSTATS = "wordstats";
					} else {
						DBManager.KJ_WORD = "kj_word6";
						DBManager.WORDSTATS = "wordstats6";
					}
					AppPreferences
							.getInstance(view.getContext())
							.setLastUsername(
									UserSession.getInstance().getUserInfo().uname);
					// Requests the learn records; setList then syncs them in the background and
					// finishes the screen.
					onPauseHost();
					loginView.showToast("正在同步您之前学过的单词记录,请您稍后");
				}
				// Both branches end by posting a bus message with what 1103.
				Message msg = Message.obtain();
				msg.what = 1103;
				EventBusManager.getInstance().post(msg);
			}
		}
	}

	/**
	 * Chooses the tables from the level plan: "CET4" gives kj_word and wordstats, and anything
	 * else gives kj_word6 and wordstats6. It then computes the daily goal and finishes, all on the
	 * calling thread.
	 */
	private void applyWordTables() {
		String wordPlan = WordPlanTableManager.getWordPlan("level");
		if (wordPlan.trim().equals("CET4")) {
			DBManager.KJ_WORD = "kj_word";
			DBManager.WORDSTATS = "wordstats";
		} else {
			DBManager.KJ_WORD = "kj_word6";
			DBManager.WORDSTATS = "wordstats6";
		}
		updateDailyGoal();
		loginView.finishWithSuccess();
	}

	@Override
	public void thirdVerifyResponse(UserLoginResponseBean userLoginResponseBean) {
		if (userLoginResponseBean != null) {
			// State 0 opens the bind screen with the third-account bean, filled by the auth
			// listeners, under the key "thirdaccount".
			if (userLoginResponseBean.state == 0) {
				Bundle bundle = new Bundle();
				bundle.putSerializable("thirdaccount",
						dataSupport.getThirdAccoutBean());
				view.startBindAccountActivity(bundle);
				loginView.showLoading(false);
			}
			// A positive state sets up the session, word tables and last username, as in
			// loginSuccess's server path.
			if (userLoginResponseBean.state > 0) {
				UserSession.getInstance().setUserInfo(userLoginResponseBean.res);
				String wordPlan = WordPlanTableManager.getWordPlan("level");
				if (wordPlan.trim().equals("CET4")) {
					DBManager.KJ_WORD = "kj_word";
					DBManager.WORDSTATS = "wordstats";
				} else {
					DBManager.KJ_WORD = "kj_word6";
					DBManager.WORDSTATS = "wordstats6";
				}
				AppPreferences
						.getInstance(view.getContext())
						.setLastUsername(
								UserSession.getInstance().getUserInfo().uname);
				// isdone 0 finishes at once without recomputing the daily goal; otherwise the
				// records are fetched and synced before finishing.
				if (Integer.valueOf(userLoginResponseBean.res.isdone) == 0) {
					loginView.showLoading(false);
					loginView.finishWithSuccess();
				} else {
					onPauseHost();
				}
			}
			// Any error text is shown after the state handling, whatever the state.
			if (!TextUtils.isEmpty(userLoginResponseBean.errmsg)) {
				loginView.showToast(userLoginResponseBean.errmsg);
			}
		}
	}

	@Override
	public void setList(LearnRecordRespsonse data) {
		if (data != null) {
			if (!TextUtils.isEmpty(data.errmsg)) {
				loginView.showToast(data.errmsg);
			}
			// The task runs on the executor; null data skips both the toast and the sync.
			executor.execute(new SyncWordsTask(this, data));
		}
	}

	@Override
	public void setPhoneCodeResponse(UserLoginResponseBean responseBean) {
		if (responseBean != null && !TextUtils.isEmpty(responseBean.errmsg)) {
			loginView.showToast(responseBean.errmsg);
		}
	}

	public void sendSmsCode(String phone) {
		// The answer arrives in setPhoneCodeResponse, which only shows error text.
		dataSupport.sendCode(phone);
	}

	@Override
	public void attachContext(Context context) {
		// Starts QQ OAuth; on success QqAuthListener continues with fetchUserInfo.
		socialService.doOauthVerify(context, SHARE_MEDIA.QQ,
				new QqAuthListener(this, context));
	}

	/**
	 * Called by both auth listeners after OAuth; UserInfoListener then fills in the profile and
	 * requests registration.
	 */
	void fetchUserInfo(Context context, SHARE_MEDIA platform) {
		socialService.getPlatformInfo(context, platform, new UserInfoListener(
				this));
	}

	@Override
	public void detachContext(Context context) {
		// Starts Sina OAuth; WeiboAuthListener continues the same way.
		socialService.doOauthVerify(context, SHARE_MEDIA.SINA,
				new WeiboAuthListener(this, context));
	}

	@Override
	public void onDetach() {
		view.openBrowser(new UrlConstant().TRY, "");
	}

	@Override
	public void onResumeHost() {
		Bundle bundle = new Bundle();
		bundle.putInt("type", 1);
		view.startModifyPasswordActivity(bundle);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Forwards the result to the SSO handler registered for this request code; codes with no
		// handler are ignored.
		UMSsoHandler ssoHandler = socialService.getConfig().getSsoHandler(
				requestCode);
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}

	@Override
	public void attachActivity(Activity context) {
		// Registers a QQ SSO handler built with the given activity.
		UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler(context,
				"YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
		qqSsoHandler.addToSocialSDK();
	}

	@Override
	public void onRestore(Bundle savedInstanceState) {
	}

	@Override
	public void onPauseHost() {
		// The list arrives in setList.
		dataSupport.getList();
	}

	// Spreads the remaining words over the days until a date three months ahead
	final void updateDailyGoal() {
		// Calendar.add moves the date three months ahead, and Calendar.MONTH is zero-based, so one
		// is added for the string.
		Calendar instance = Calendar.getInstance();
		instance.add(Calendar.MONTH, 3);
		int setYear = instance.get(Calendar.YEAR);
		int setMonth = instance.get(Calendar.MONTH) + 1;
		int setDay = instance.get(Calendar.DAY_OF_MONTH);
		// The target date is rebuilt as year-month-day without zero padding and parsed back by
		// DateUtil before the days from now are counted.
		int daysBetween = DateUtil.daysBetween(
				new Date(),
				DateUtil.parseDate(setYear + "-" + setMonth + "-" + setDay));
		// The ishe plan value is parsed as an int, passed to the remaining-words count and stored
		// in WordStats.TYPE; a non-numeric value throws NumberFormatException.
		int restWords = WordTableManager.getRestWordsTotal(Integer
				.parseInt(WordPlanTableManager.getWordPlan("ishe")));
		WordStats.TYPE = Integer.parseInt(WordPlanTableManager
				.getWordPlan("ishe"));
		LogUtil.log("剩余单词" + restWords);
		LogUtil.log("相差天数" + daysBetween);
		// Integer division drops the remainder: 1000 remaining words over 90 days gives 11 per
		// day.
		int todayTarget = restWords / (daysBetween);
		// The target date is saved as etime, and the daily goal is handed to the session.
		WordPlanTableManager.updateWordsPlan("etime", setYear + "-" + setMonth
				+ "-" + setDay);
		UserSession.getInstance().initWordPlan(todayTarget);
	}
}
