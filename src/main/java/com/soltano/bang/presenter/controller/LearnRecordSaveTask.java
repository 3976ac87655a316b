/*
 * Saves a fetched learning record on a background thread and then refreshes the word-plan stats.
 * It hands the response's word map to UserSession when there is one, recalculates the plan, posts
 * a user-changed message, and then posts a follow-up task to the controller's main-thread handler.
 */
package com.soltano.bang.presenter.controller;

import android.os.Process;

import com.soltano.bang.model.bean.LearnRecordRespsonse;
import com.soltano.bang.model.bean.kj_word;
import com.soltano.bang.presenter.manager.UserSession;

import java.util.Iterator;
import java.util.Map;

class LearnRecordSaveTask implements Runnable {
	final PersonalProfileController controller;
	final LearnRecordRespsonse response;
	LearnRecordSaveTask(PersonalProfileController controller, LearnRecordRespsonse response){
		this.controller = controller;
		this.response = response;
	}
	@Override public void run() {
		Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
		// With a null list the word update is skipped, but the refresh and notification still run.
		if (response.res.list != null) {
			Iterator<Map.Entry<Integer, kj_word>> it = response.res.list.entrySet().iterator();
			UserSession.getInstance().updateWordStates(it);
		}
		controller.refreshWordPlanStats();
		controller.notifyUserChanged();
		controller.mainHandler.post(new DelayedPresenterTask(this));
	}
}
