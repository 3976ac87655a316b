/*
 * Centered dialog for an update prompt, made of a scrollable title, a submit button, a close
 * control and a progress bar. The views are found in onCreate, so setTitleText keeps a title given
 * earlier in pendingTitle. setProgress, setProgressVisibility, setSubmitVisibility and
 * setSubmitText use the views directly and need onCreate to have run. Submit and close taps go
 * through the static listener classes, which read the dialog's listener field at click time.
 */
package com.soltano.bang.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.soltano.bang.R;

public class UpdateDialog extends Dialog {

    private ProgressBar progressBar;
    private TextView titleView;
    private TextView submitButton;
    OnUpdateClickListener listener;
    private String pendingTitle;
    private RelativeLayout closeButton;

    /**
     * progressBar is not assigned here; like the other views, it stays null until onCreate.
     */
    public UpdateDialog(Context context) {
        super(context, R.style.CommonDialog);
        this.titleView = null;
        this.submitButton = null;
        this.listener = null;
        this.pendingTitle = null;
        this.closeButton = null;
    }

    public UpdateDialog(Context context, int n) {
        super(context, n);
        this.titleView = null;
        this.submitButton = null;
        this.listener = null;
        this.pendingTitle = null;
        this.closeButton = null;
    }

    protected void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(R.layout.common_dialog_update);
        // 17 is Gravity.CENTER.
        this.getWindow().setGravity(17);
        (this.titleView = (TextView) this.findViewById(R.id.common_dialog_title)).setMovementMethod(ScrollingMovementMethod.getInstance());
        // Applies a title that setTitleText stored before the view existed.
        if (this.pendingTitle != null) {
            this.titleView.setText(this.pendingTitle);
        }
        (this.submitButton = (TextView) this.findViewById(R.id.common_dialog_submit)).setOnClickListener(new SubmitClickListener(this));
        (this.closeButton = (RelativeLayout) this.findViewById(R.id.common_dialog_close)).setOnClickListener(new CloseClickListener(this));
        this.progressBar = (ProgressBar) this.findViewById(R.id.update_progress);
    }

    // Before onCreate the title is kept and applied once the view exists
    public void setTitleText(final String pendingTitle) {
        // After onCreate the title goes straight to the view, and pendingTitle keeps whatever it
        // already held.
        if (this.titleView != null) {
            this.titleView.setText(pendingTitle);
            return;
        }
        this.pendingTitle = pendingTitle;
    }

    public void setListener(final OnUpdateClickListener listener) {
        this.listener = listener;
    }

    /**
     * The value is passed unchanged to ProgressBar.setProgress, which clamps it to the bar's
     * range. For example, 150 on a bar with max 100 shows as full.
     */
    public void setProgress(final int n) {
        this.progressBar.setProgress(n);
    }

    public void setProgressVisibility(final int visibility) {
        this.progressBar.setVisibility(visibility);
    }

    public void setSubmitVisibility(final int visibility) {
        this.submitButton.setVisibility(visibility);
    }

    public void setSubmitText(final String text) {
        this.submitButton.setText(text);
    }

    public interface OnUpdateClickListener {
        void onSubmit();

        void onClose();
    }

    static class SubmitClickListener implements View.OnClickListener {
        final UpdateDialog dialog;

        SubmitClickListener(final UpdateDialog dialog) {
            this.dialog = dialog;
        }

        /**
         * setListener must have been called with a non-null listener before the tap.
         */
        public void onClick(final View view) {
            this.dialog.listener.onSubmit();
        }
    }

    static class CloseClickListener implements View.OnClickListener {
        final UpdateDialog dialog;

        CloseClickListener(final UpdateDialog dialog) {
            this.dialog = dialog;
        }

        public void onClick(final View view) {
            this.dialog.listener.onClose();
        }
    }
}
