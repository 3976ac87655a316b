/*
 * Small centered dialog with a content text and two buttons; a tap on the left or right button is
 * reported to an OnTipClickListener. The views are inflated and bound in the constructor, so
 * setContent, setLeftText and setRightText work before show(). onCreate only sizes the window to
 * wrap its content and centers it vertically.
 */
package com.soltano.bang.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.soltano.bang.R;
import com.soltano.bang.presenter.util.LogUtil;
import com.soltano.bang.view.adapter.TimeListAdapter;

public class TipDialog extends Dialog implements View.OnClickListener {
    private Context context;
    private TextView contentView;
    private TextView leftButton;
    private TextView rightButton;
    private OnTipClickListener listener;
    private boolean touchOutsideCancelable;
    private TimeListAdapter adapter = null;

    public TipDialog(Context context, OnTipClickListener listener) {
        super(context, R.style.bottom_dialog);
        this.listener = listener;
        this.context = context;
        initView(context);
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Unlike the list and ad dialogs in this package, the width also wraps content, so the box
        // is only as wide as its layout needs.
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER_VERTICAL;
        getWindow().setAttributes(params);
    }

    private void initView(Context context) {
        ViewGroup view = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.dialog_tip, null, false);
        setContentView(view);
        this.leftButton = ((TextView) view.findViewById(R.id.tv_dialog_tip_left));
        this.contentView = ((TextView) view.findViewById(R.id.tv_dialog_tip_content));
        this.leftButton.setOnClickListener(this);
        this.rightButton = ((TextView) view.findViewById(R.id.tv_dialog_tip_right));
        this.rightButton.setOnClickListener(this);
    }

    public void setContent(String text) {
        this.contentView.setText(text);
    }

    public void setLeftText(String text) {
        this.leftButton.setText(text);
    }

    public void setRightText(String text) {
        this.rightButton.setText(text);
    }

    /**
     * Each button writes a log line before it calls the listener, and any other id is ignored. The
     * listener is used without a null check, so it must be non-null.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_dialog_tip_left:
                LogUtil.log("点击1");
                this.listener.onLeftClick();
                break;
            case R.id.tv_dialog_tip_right:
                LogUtil.log("点击2");
                this.listener.onRightClick();
                break;
            default:
        }
    }

    /**
     * Passes the flag to Dialog.setCanceledOnTouchOutside, so a tap outside the window either
     * cancels the dialog or is ignored.
     */
    public void setTouchOutsideCancelable(boolean canCancel) {
        this.touchOutsideCancelable = canCancel;
        setCanceledOnTouchOutside(canCancel);
    }

    public static abstract interface OnTipClickListener {
        void onLeftClick();

        public abstract void onRightClick();
    }
}
