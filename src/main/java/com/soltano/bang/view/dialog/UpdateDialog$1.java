package com.soltano.bang.view.dialog;

import android.view.View;

class UpdateDialog$1 implements View.OnClickListener {
    final UpdateDialog dialog;

    UpdateDialog$1(final UpdateDialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(final View view) {
        // The submit tap goes to the listener, which is read at click time. Nothing is dismissed
        // here.
        this.dialog.listener.onSubmit();
    }
}
