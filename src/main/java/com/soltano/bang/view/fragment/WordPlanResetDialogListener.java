/*
 * Listener for the reset confirmation dialog. The left button only dismisses the dialog; the right
 * button dismisses it and then runs the reset steps described on onRightClick.
 */
package com.soltano.bang.view.fragment;

import com.soltano.bang.model.db.DBManager;
import com.soltano.bang.model.db.WordPlanTableManager;
import com.soltano.bang.view.dialog.TipDialog.OnTipClickListener;

class WordPlanResetDialogListener implements OnTipClickListener {

    final WordFragment fragment;

    WordPlanResetDialogListener(WordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLeftClick() {
        fragment.tipDialog.dismiss();
    }

    /**
     * Clears the database, reloads the "ishe" plan from the cleared tables, then refreshes the
     * counts.
     */
    @Override
    public void onRightClick() {
        fragment.tipDialog.dismiss();
        DBManager.clearDbInfo();
        fragment.presenter.loadWordPlan(WordPlanTableManager.getWordPlan("ishe"));
        fragment.refreshWordCounts();
    }
}
