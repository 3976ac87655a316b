package com.soltano.bang.view.dialog;

import android.view.View;

class UpdateDialog$2 implements View.OnClickListener {
    final UpdateDialog dialog;

    UpdateDialog$2(final UpdateDialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(final View view) {
        // The close tap only notifies the listener, so dismissing is left to it.
        this.dialog.listener.onClose();
    }
}
