package com.soltano.bang.view.dialog;

import android.view.View;

class BuddhistWordsDialog$3 implements View.OnClickListener {
    final BuddhistWordsDialog dialog;

    BuddhistWordsDialog$3(final BuddhistWordsDialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(final View view) {
        // The close tap only notifies the callback and does not dismiss the dialog here.
        this.dialog.callback.onClose();
    }
}
