/*
 * Title-bar callbacks for word review: back finishes the activity, and the function button
 * collects the word shown.
 */
package com.soltano.bang.view.activity;

import com.soltano.bang.model.bean.kj_word;
import com.soltano.bang.presenter.manager.LoginManager;
import com.soltano.bang.view.custom.TitleBar;

class LearnWordsReviewTitleBarListener implements TitleBar.TitleBarListener {
    final LearnWordsActivity activity;

    LearnWordsReviewTitleBarListener(LearnWordsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBackClick() {
        activity.finish();
    }

    @Override
    public void onFunctionClick() {
        if (LoginManager.getInstance().isLoggedIn()) {
            // The word collected is the presenter's entry at the current page index, with type 1;
            // a logged-out user gets the dialog shown with mode 2 instead.
            activity.presenter.collect(1, ((kj_word) activity.presenter.getWords().get(activity.currentIndex)).id);
        } else {
            activity.dialog.show(2);
        }
    }
}
