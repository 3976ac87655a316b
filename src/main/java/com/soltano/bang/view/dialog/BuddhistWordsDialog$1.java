package com.soltano.bang.view.dialog;

import android.view.View;

class BuddhistWordsDialog$1 implements View.OnClickListener {
    final BuddhistWordsDialog dialog;

    BuddhistWordsDialog$1(final BuddhistWordsDialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(final View view) {
        // This tap needs setCallback to have been called first, because the callback is read at
        // click time.
        this.dialog.callback.onSelect();
    }
}
