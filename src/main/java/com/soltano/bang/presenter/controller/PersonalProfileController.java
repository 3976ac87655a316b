/*
 * Edits the user profile: avatar upload, school and name changes, and a resync of learned words
 * when the level changes. bindView creates the data support, sets the HTTP headers, registers on
 * the event bus, copies the session's user info and creates the main-thread handler; unbindView
 * unregisters. Edits arrive as picks or bus events and go out through updateInfo. The reply
 * reaches setUerInfoResponse, which either saves and notifies or, when the level differs, fetches
 * the learn record. LearnRecordSaveTask then saves that record on a single background thread and
 * calls back into refreshWordPlanStats and notifyUserChanged.
 */
package com.soltano.bang.presenter.controller;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.soltano.bang.model.bean.LearnRecordRespsonse;
import com.soltano.bang.model.bean.UserInfoBean;
import com.soltano.bang.model.bean.UserLoginResponseBean;
import com.soltano.bang.model.bean.WordStats;
import com.soltano.bang.model.datacallback.PersonalProfileDataCallBack;
import com.soltano.bang.model.datasupport.PersonalProfileDataSupport;
import com.soltano.bang.model.db.WordPlanTableManager;
import com.soltano.bang.model.db.WordTableManager;
import com.soltano.bang.model.event.EditorEvent;
import com.soltano.bang.model.event.SelectSchoolEvent;
import com.soltano.bang.presenter.KJApplication;
import com.soltano.bang.presenter.manager.EventBusManager;
import com.soltano.bang.presenter.manager.OkHttpClientManager;
import com.soltano.bang.presenter.manager.UserSession;
import com.soltano.bang.presenter.util.DateUtil;
import com.soltano.bang.presenter.util.LogUtil;
import com.soltano.bang.presenter.viewaction.ImagePickAction;
import com.soltano.bang.presenter.viewcallback.BaseCallBack;
import com.soltano.bang.presenter.viewcallback.PersonalProfileView;
import com.soltano.bang.view.AppNavigator;
import com.squareup.otto.Subscribe;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class PersonalProfileController extends BasePresenter implements PersonalProfileDataCallBack, ImagePickAction {
	PersonalProfileView profileView;
	private PersonalProfileDataSupport dataSupport;
	private UserInfoBean userInfo;

	public UserInfoBean getUserInfo() {
		return userInfo;
	}

	@Override public void bindView(BaseCallBack view) {
		this.profileView = (PersonalProfileView) view;
		dataSupport = new PersonalProfileDataSupport(this);
		OkHttpClientManager.getInstance().setHeaders(KJApplication.getInstance().getHeaders());
		EventBusManager.getInstance().register(this);
		// Profile edits are applied to this clone; upLoadResponse writes the new picture into the
		// session's object separately.
		userInfo = UserSession.getInstance().getUserInfo().clone();
		initCacheHandler();
	}

	@Override public void unbindView(BaseCallBack view) {
		EventBusManager.getInstance().unregister(this);
	}

	@Override public void setView(AppNavigator view) {
		this.view = view;
	}

	@Override public void onUriPicked(Uri uri) {
		dataSupport.upLoadPic(uri);
	}

	@Override public void cancelPick() {
		Bundle bundle = new Bundle();
		bundle.putInt("type", 1);
		// This opens school selection with type 1, the only type that onSchoolSelected acts on.
		view.startSelectSchoolActivity(bundle);
	}

	@Subscribe public void onSchoolSelected(SelectSchoolEvent event) {
		// Type 0, and any type other than 1, is ignored.
		if (event.type == 0) return;
		if (event.type == 1) {
			userInfo.schid = String.valueOf(event.id);
			profileView.setSchoolName(event.sname);
			Map<String, String> map = new HashMap<>();
			map.put("schid", userInfo.schid);
			updateInfo(map);
		}
	}

	@Subscribe public void onEditorChanged(EditorEvent bean) {
		if (bean == null) return;
		// An empty name is neither shown nor sent.
		if (!TextUtils.isEmpty(bean.content)) {
			profileView.setNameText(bean.content);
			Map<String, String> map = new HashMap<>();
			map.put("uname", bean.content);
			updateInfo(map);
		}
	}

	public void updateInfo(Map<String, String> map) {
		dataSupport.updateInfo(map);
	}

	@Override public void netError(int... reqCode) {

	}

	@Override public void uploadWrong() {

	}

	@Override public void upLoadResponse(UserLoginResponseBean responseBean) {
		LogUtil.log("responseBean" + responseBean);
		if (responseBean != null) {
			if (responseBean.res != null && responseBean.state > 0) {
				userInfo.setOnpic(responseBean.res.onpic);
				profileView.loadHeader(userInfo.onpic);
				// The new picture is also written into the session's user info and saved back
				// before the user-changed message goes out.
				UserSession.getInstance().getUserInfo().onpic = responseBean.res.onpic;
				UserSession.getInstance().replaceUserInfo(UserSession.getInstance().getUserInfo());
				notifyUserChanged();
			}
			if (!TextUtils.isEmpty(responseBean.errmsg)) {
				profileView.showToast(responseBean.errmsg);
			}
		}
	}

	@Override public void setUerInfoResponse(UserLoginResponseBean responseBean) {
		if (responseBean != null) {
			if (!TextUtils.isEmpty(responseBean.errmsg)) {
				profileView.showToast(responseBean.errmsg);
			}
			if (responseBean.res != null && responseBean.state > 0) {
				// The stored plan level, trimmed, is compared with the server's level. When they
				// differ, the config is saved, the learn record is requested and the new level is
				// stored, and setLoading(false) is not called on this path. When they match, the
				// config is saved, listeners are notified and loading stops.
				if (!WordPlanTableManager.getWordPlan("level").trim().equals(responseBean.res.level)) {
					UserSession.getInstance().saveUserInfoAndConfig(responseBean.res);
					profileView.showToast("正在同步您之前学过的单词记录,请您稍后");
					dataSupport.getList();
					WordPlanTableManager.updateWordsPlan("level", responseBean.res.level);
				} else {
					UserSession.getInstance().saveUserInfoAndConfig(responseBean.res);
					notifyUserChanged();
					profileView.setLoading(false);
				}
			}
		}
	}

	/**
	 * A single thread runs the save tasks one at a time, in the order they were submitted.
	 */
	private ExecutorService executor = Executors.newSingleThreadExecutor();
	Handler mainHandler;

	private void initCacheHandler() {
		// The handler is bound to the main looper, so tasks posted from the executor thread run on
		// the UI thread.
		mainHandler = new Handler(Looper.getMainLooper());
	}

	@Override public void setList(LearnRecordRespsonse learnRecordRespsonse) {
		if (learnRecordRespsonse != null && learnRecordRespsonse.res != null) {
			// Nothing is saved for a null response or body; otherwise the save runs off the
			// calling thread.
			executor.execute(new LearnRecordSaveTask(this, learnRecordRespsonse));
		}
	}

	final void notifyUserChanged() {
		Message message = Message.obtain();
		// MineController handles what 1002 by re-reading the session and refreshing its view.
		message.what = 1002;
		EventBusManager.getInstance().post(message);
	}

	final void refreshWordPlanStats() {
		// The daily word target is the number of remaining words divided by the days until the
		// plan's end date, and an empty or "0" end date means 90 days. Example: 450 remaining
		// words with no end date give 450 / 90 = 5. If daysBetween returns zero or less, Math.max
		// turns it into 1, so the whole remainder becomes the target.
		String etime = WordPlanTableManager.getWordPlan("etime");
		int days = 0;

		if (TextUtils.isEmpty(etime) || etime.trim().equals("0")) {
			days = 90;
		} else {
			// etime must split on '-' into at least year, month and day; the three parts are
			// rejoined before parsing.
			String[] array = etime.split("-");
			String year = array[0];
			String month = array[1];
			String day = array[2];
			days = DateUtil.daysBetween(new Date(), DateUtil.parseDate(year + "-" + month + "-" + day));
		}
		// ishe must hold an integer string. It chooses which words count as remaining and is also
		// stored as WordStats.TYPE.
		int restWords = WordTableManager.getRestWordsTotal(Integer.parseInt(WordPlanTableManager.getWordPlan("ishe")));
		WordStats.TYPE = Integer.parseInt(WordPlanTableManager.getWordPlan("ishe"));
		int plan = restWords / Math.max(days, 1);
		UserSession.getInstance().initWordPlan(plan);
	}
}
