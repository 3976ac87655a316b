/*
 * Input dialog docked at the bottom: a text field plus a send button whose tap hands the field's
 * current text to an OnEditSendListener. onCreate inflates the layout and finds the field, so
 * showWithKeyboard and clearText depend on onCreate having run. setHint only stores the hint,
 * which showWithKeyboard later applies. showWithKeyboard stretches the window to full width,
 * focuses the field and asks CommonUtils to show the soft keyboard.
 */
package com.soltano.bang.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import com.soltano.bang.R;
import com.soltano.bang.presenter.util.CommonUtils;

public class EditDialog extends Dialog {
    EditText inputField;
    private String hint;
    OnEditSendListener listener;
    private Button sendButton;

    public EditDialog(Context context) {
        super(context, R.style.CommonDialog);
        this.inputField = null;
        this.hint = null;
        this.listener = null;
        this.sendButton = null;
    }

    public EditDialog(Context context, int n) {
        super(context, n);
        this.inputField = null;
        this.hint = null;
        this.listener = null;
        this.sendButton = null;
    }

    protected void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(R.layout.item_edit_dialog);
        // 80 is Gravity.BOTTOM, which docks the dialog at the bottom edge.
        this.getWindow().setGravity(80);
        this.inputField = (EditText) this.findViewById(R.id.et_dialog_edit);
        (this.sendButton = (Button) this.findViewById(R.id.bt_dialog_send)).setOnClickListener(new SendClickListener(this));
    }

    /**
     * Does not call show() itself. It uses inputField, so onCreate must already have run, for
     * example after show(). Zeroing the decor padding and setting width -1 (MATCH_PARENT) and
     * height -2 (WRAP_CONTENT) makes the bar reach edge to edge.
     */
    public void showWithKeyboard() {
        this.getWindow().getDecorView().setPadding(0, 0, 0, 0);
        final WindowManager.LayoutParams attributes = this.getWindow().getAttributes();
        attributes.width = -1;
        attributes.height = -2;
        this.getWindow().setAttributes(attributes);
        // Focus is requested before the keyboard is asked for, so the keyboard attaches to this
        // field.
        this.inputField.requestFocus();
        this.inputField.setHint(this.hint);
        CommonUtils.setSoftInputVisible(this.inputField, true, 100);
    }

    public void clearText() {
        this.inputField.setText("");
    }

    /**
     * Only true changes anything: a dimAmount of 0 removes the shade behind the dialog. false
     * keeps the current dim.
     */
    public void setTransparentBackground(final boolean b) {
        if (b) {
            final Window window = this.getWindow();
            final WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.dimAmount = 0.0f;
            window.setAttributes(attributes);
        }
    }

    public void setListener(final OnEditSendListener listener) {
        this.listener = listener;
    }

    public void setHint(final String hint) {
        this.hint = hint;
    }

    /**
     * Unlike clearText, this checks that the field exists, so calling it before onCreate does
     * nothing.
     */
    public void resetInput() {
        if (this.inputField != null) {
            this.inputField.setText("");
        }
    }

    public interface OnEditSendListener {
        void onSend(final String p0);
    }

    static class SendClickListener implements View.OnClickListener {
        final EditDialog dialog;

        SendClickListener(final EditDialog dialog) {
            this.dialog = dialog;
        }

        /**
         * Sends the text exactly as entered, possibly empty. The listener must be set before the
         * tap.
         */
        public void onClick(final View view) {
            this.dialog.listener.onSend(this.dialog.inputField.getText().toString());
        }
    }
}
