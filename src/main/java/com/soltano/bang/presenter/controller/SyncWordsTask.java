package com.soltano.bang.presenter.controller;

import android.os.Process;

import com.soltano.bang.model.bean.LearnRecordRespsonse;
import com.soltano.bang.model.bean.kj_word;
import com.soltano.bang.presenter.manager.UserSession;

import java.util.Iterator;
import java.util.Map;

/**
 * Runs on the login executor. It applies the downloaded word states, recomputes the daily goal,
 * then posts SyncDoneCallback to the main thread. A null list still finishes.
 */
class SyncWordsTask implements Runnable {
	final LoginPresenter presenter;
	final LearnRecordRespsonse response;

	SyncWordsTask(LoginPresenter presenter, LearnRecordRespsonse response) {
		this.presenter = presenter;
		this.response = response;
	}

	@Override
	public void run() {
		Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
		if (response.res != null && response.res.list != null) {
			Iterator<Map.Entry<Integer, kj_word>> iterator = response.res.list
					.entrySet().iterator();
			UserSession.getInstance().updateWordStates(iterator);
		}
		presenter.updateDailyGoal();
		presenter.handler.post(new SyncDoneCallback(this));
	}
}
