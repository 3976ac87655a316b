/*
 * Dialog styled with the correct_dialog theme whose confirm button runs the caller's listener.
 */
package com.soltano.bang.view.custom;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.soltano.bang.R;

public class CorrectDialog extends Dialog {

    public CorrectDialog(Context context, View.OnClickListener listener){
        super(context, R.style.correct_dialog);
        bindConfirm(listener);
    }

    private void bindConfirm(View.OnClickListener listener) {
        // The layout must be set first, because tv_confirm exists only after it is inflated.
        setContentView(R.layout.view_correct_dialog);
        findViewById(R.id.tv_confirm).setOnClickListener(listener);
    }
}
