package com.soltano.bang.view.dialog;

import android.view.View;

class EditDialog$1 implements View.OnClickListener {
    final EditDialog dialog;

    EditDialog$1(final EditDialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(final View view) {
        // Sends the raw text, which may be empty. The field is not cleared here.
        this.dialog.listener.onSend(this.dialog.inputField.getText().toString());
    }
}
