/*
 * Backs the user's own page. The constructor registers this object on the event bus, and posted
 * Messages make it refresh the view, start login or reload scores. Score requests go through the
 * data support, and setScores shows the scores only when the state is positive. Events keep
 * arriving until unbindView unregisters.
 */
package com.soltano.bang.presenter.controller;

import android.os.Message;

import com.soltano.bang.model.bean.ScoresResponse;
import com.soltano.bang.model.bean.UserInfoBean;
import com.soltano.bang.model.datacallback.MineDataCallBack;
import com.soltano.bang.model.datasupport.MineDataSupport;
import com.soltano.bang.presenter.manager.EventBusManager;
import com.soltano.bang.presenter.manager.UserSession;
import com.soltano.bang.presenter.viewaction.MineAction;
import com.soltano.bang.presenter.viewcallback.BaseCallBack;
import com.soltano.bang.presenter.viewcallback.MineView;
import com.soltano.bang.view.AppNavigator;
import com.squareup.otto.Subscribe;

public class MineController extends BasePresenter implements MineDataCallBack, MineAction {
	private MineView mineView;
	private MineDataSupport dataSupport;
	public MineController(MineView mineView) {
		this.mineView = mineView;
		EventBusManager.getInstance().register(this);
		dataSupport = new MineDataSupport(this);
	}

	private UserInfoBean userInfo;

	public UserInfoBean getUserInfo() {
		// This reads the session on every call rather than the userInfo field.
		return UserSession.getInstance().getUserInfo();
	}

	// Handles messages posted on the event bus
	@Subscribe public void doCustomMessage(Message message) {
		// Messages are matched on their what value, and any other code is ignored. Case 1001 uses
		// the navigator, so setView must have run first.
		switch (message.what) {
			case 1002:
				userInfo = UserSession.getInstance().getUserInfo();
				mineView.refresh();
				break;
			case 1001:
				view.startLoginForResult(1);
				break;
			case 1102:
				loadScores();
				break;
			default:
				break;
		}
	}

	@Override public void bindView(BaseCallBack view) {

	}

	@Override public void unbindView(BaseCallBack view) {
		EventBusManager.getInstance().unregister(this);
	}

	@Override public void setView(AppNavigator view) {
		this.view = view;
	}

	@Override public void play() {
	}

	@Override public void openProfile() {
		view.startPersonalProfileActivity();
	}

	@Override public void loadScores() {
		dataSupport.getScores();
	}

	@Override public void netError(int... reqCode) {

	}

	@Override public void setScores(ScoresResponse response) {
		if(response != null && response.state > 0) {
			mineView.showScores(response);
		}
	}
}
