/*
 * Two-button dialog: confirm runs the caller's listener, and cancel just dismisses the dialog.
 */
package com.soltano.bang.view.custom;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.soltano.bang.R;

public class HandPaperDialog extends Dialog {
    private View.OnClickListener confirmListener;

    public HandPaperDialog(Context context, View.OnClickListener listener) {
        super(context, R.style.correct_dialog);
        // Stored before initView runs, because initView reads it to wire the confirm button.
        confirmListener = listener;
        initView();
    }

    private void initView() {
        setContentView(R.layout.view_hand_paper);
        // This line only wires the listener; the dialog does not dismiss itself on confirm.
        findViewById(R.id.tv_confirm).setOnClickListener(confirmListener);
        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HandPaperDialog.this.dismiss();
            }
        });
    }


}
