/*
 * Posted to the main handler by SyncWordsTask after a sync; it hides loading and finishes the
 * login screen.
 */
package com.soltano.bang.presenter.controller;

class SyncDoneCallback implements Runnable {

	final SyncWordsTask task;

	SyncDoneCallback(SyncWordsTask syncWordsTask) {
		task = syncWordsTask;
	}

	@Override
	public void run() {
		task.presenter.loginView.showLoading(false);
		task.presenter.loginView.finishWithSuccess();
	}
}
