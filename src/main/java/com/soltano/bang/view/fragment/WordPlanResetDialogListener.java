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
     * Clears the database, refreshes the counts, then reloads the "ishe" plan from the cleared
     * tables.
     */
    @Override
    public void onRightClick() {
        fragment.tipDialog.dismiss();
        DBManager.clearDbInfo();
        fragment.refreshWordCounts();
        fragment.presenter.loadWordPlan(WordPlanTableManager.getWordPlan("ishe"));
    }
}
