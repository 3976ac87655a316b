package com.soltano.bang.view.dialog;

import android.view.View;

class BuddhistWordsDialog$2 implements View.OnClickListener {
    final BuddhistWordsDialog dialog;

    BuddhistWordsDialog$2(final BuddhistWordsDialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(final View view) {
        // The submit tap is forwarded through the callback, which is read at click time.
        this.dialog.callback.onSubmit();
    }
}
