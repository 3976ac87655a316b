/*
 * Runnable that switches off the loading state of the profile view, reached through the owning
 * save task's controller.
 */
package com.soltano.bang.presenter.controller;

class DelayedPresenterTask implements Runnable {
    final LearnRecordSaveTask owner;

    DelayedPresenterTask(LearnRecordSaveTask learnRecordSaveTask) {
        this.owner = learnRecordSaveTask;
    }

    @Override
    public void run() {
        this.owner.controller.profileView.setLoading(false);
    }
}
