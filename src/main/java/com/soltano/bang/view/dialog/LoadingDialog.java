/*
 * Centered loading dialog that shows one message line. The message view exists only after
 * onCreate, so setMessage stores earlier text and onCreate applies it.
 */
package com.soltano.bang.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.soltano.bang.R;

public class LoadingDialog extends Dialog {
    private TextView messageView;
    private String pendingMessage;

    public LoadingDialog(Context context) {
        super(context, R.style.CommonDialog);
        this.messageView = null;
        this.pendingMessage = null;
    }

    public LoadingDialog(Context context, int n) {
        super(context, n);
        this.messageView = null;
        this.pendingMessage = null;
    }

    protected void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(R.layout.status_loading);
        // 17 is Gravity.CENTER.
        this.getWindow().setGravity(17);
        this.messageView = (TextView) this.findViewById(R.id.status_loading_message);
        if (this.pendingMessage != null) {
            this.messageView.setText(this.pendingMessage);
        }
    }

    // Before onCreate the message is kept and applied once the view exists
    public void setMessage(final String pendingMessage) {
        // After onCreate the text goes directly to the view, and pendingMessage is not updated.
        if (this.messageView != null) {
            this.messageView.setText(pendingMessage);
            return;
        }
        this.pendingMessage = pendingMessage;
    }
}
