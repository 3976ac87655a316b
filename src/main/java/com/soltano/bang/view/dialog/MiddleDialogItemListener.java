/*
 * Connects TimeListAdapter row clicks to MiddleDialog by passing the tapped position unchanged to
 * the dialog's Onclick listener.
 */
package com.soltano.bang.view.dialog;

import com.soltano.bang.view.adapter.TimeListAdapter;

class MiddleDialogItemListener implements TimeListAdapter.OnTimeClickListener {
    final MiddleDialog dialog;

    MiddleDialogItemListener(final MiddleDialog dialog) {
        this.dialog = dialog;
    }

    public void onTimeClick(final int n) {
        this.dialog.listener.onClick(n);
    }
}
