/*
 * Centered dialog with a scrollable title and select, submit and close controls, each of which
 * passes its tap to a BuddhistWordsCallback. The views are created only in onCreate, so
 * setTitleText holds its text in pendingTitle until then. setSubmitVisibility and setSubmitText
 * use submitButton directly and need onCreate to have run first, for example after show(). The
 * three static listener classes keep a reference to the dialog and read its callback field at
 * click time, so a callback set after onCreate still takes effect.
 */
package com.soltano.bang.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.soltano.bang.R;

public class BuddhistWordsDialog extends Dialog {
    private TextView titleView;
    private TextView selectButton;
    private TextView submitButton;
    BuddhistWordsCallback callback;
    private String pendingTitle;
    private RelativeLayout closeButton;

    /**
     * Both constructors leave every view field null and differ only in the theme; this one uses
     * CommonDialog.
     */
    public BuddhistWordsDialog(Context context) {
        super(context, R.style.CommonDialog);
        this.titleView = null;
        this.selectButton = null;
        this.submitButton = null;
        this.callback = null;
        this.pendingTitle = null;
        this.closeButton = null;
    }

    public BuddhistWordsDialog(Context context, int n) {
        super(context, n);
        this.titleView = null;
        this.selectButton = null;
        this.submitButton = null;
        this.callback = null;
        this.pendingTitle = null;
        this.closeButton = null;
    }

    protected void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(com.soltano.bang.R.layout.common_dialog_buddhistwords);
        // 17 is Gravity.CENTER, which places the dialog in the middle of the window.
        this.getWindow().setGravity(17);
        (this.titleView = (TextView) this.findViewById(com.soltano.bang.R.id.common_dialog_title)).setMovementMethod(ScrollingMovementMethod.getInstance());
        // A title given before onCreate is applied here. The title view scrolls through
        // ScrollingMovementMethod, so long text can be read inside its fixed area.
        if (this.pendingTitle != null) {
            this.titleView.setText(this.pendingTitle);
        }
        (this.selectButton = (TextView) this.findViewById(com.soltano.bang.R.id.common_dialog_select)).setOnClickListener(new SelectClickListener(this));
        (this.submitButton = (TextView) this.findViewById(com.soltano.bang.R.id.common_dialog_submit)).setOnClickListener(new SubmitClickListener(this));
        (this.closeButton = (RelativeLayout) this.findViewById(com.soltano.bang.R.id.common_dialog_close)).setOnClickListener(new CloseClickListener(this));
    }

    // Before onCreate the title is kept and applied once the view exists
    public void setTitleText(final String pendingTitle) {
        // Once the view exists, the text goes straight to it and pendingTitle is left unchanged.
        if (this.titleView != null) {
            this.titleView.setText(pendingTitle);
            return;
        }
        this.pendingTitle = pendingTitle;
    }

    public void setCallback(final BuddhistWordsCallback callback) {
        this.callback = callback;
    }

    /**
     * Needs submitButton, which stays null until onCreate has run.
     */
    public void setSubmitVisibility(final int visibility) {
        this.submitButton.setVisibility(visibility);
    }

    public void setSubmitText(final String text) {
        this.submitButton.setText(text);
    }

    public interface BuddhistWordsCallback {
        void onSelect();

        void onSubmit();

        void onClose();
    }

    static class SelectClickListener implements View.OnClickListener {
        final BuddhistWordsDialog dialog;

        SelectClickListener(final BuddhistWordsDialog dialog) {
            this.dialog = dialog;
        }

        /**
         * Reads the dialog's callback at the moment of the click, so setCallback must have been
         * given a non-null value before the user taps.
         */
        public void onClick(final View view) {
            this.dialog.callback.onSelect();
        }
    }

    static class SubmitClickListener implements View.OnClickListener {
        final BuddhistWordsDialog dialog;

        SubmitClickListener(final BuddhistWordsDialog dialog) {
            this.dialog = dialog;
        }

        public void onClick(final View view) {
            this.dialog.callback.onSubmit();
        }
    }

    static class CloseClickListener implements View.OnClickListener {
        final BuddhistWordsDialog dialog;

        CloseClickListener(final BuddhistWordsDialog dialog) {
            this.dialog = dialog;
        }

        public void onClick(final View view) {
            this.dialog.callback.onClose();
        }
    }
}
