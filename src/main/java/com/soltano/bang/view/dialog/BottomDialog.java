/*
 * Shows a full-width panel docked at the bottom of the window with three rows (take photo, choose
 * photo, cancel) and passes each tap to an OnPhotoChooseListener. The layout is inflated and wired
 * in the constructor, so the views exist before show() is called. onCreate then only adjusts the
 * window: it matches the screen width, wraps its content height and sits at the bottom. show() and
 * dismiss() also switch the root view's visibility along with the window.
 */
package com.soltano.bang.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.soltano.bang.R;

public class BottomDialog extends Dialog implements View.OnClickListener {
    private View rootView;
    private boolean touchOutsideCancelable;
    private LinearLayout takePhotoButton;
    private LinearLayout choosePhotoButton;
    private LinearLayout cancelButton;
    private OnPhotoChooseListener listener = null;

    /**
     * The content view is inflated and bound here, before onCreate runs. The listener is stored
     * afterwards, which is enough because no click can arrive until the dialog is shown.
     */
    public BottomDialog(Context context, int theme, OnPhotoChooseListener listener) {
        super(context, R.style.bottom_dialog);
        initView(context);
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window attributes are changed after super.onCreate so that the panel spans the full
        // width, wraps its height and docks at the bottom edge.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(params);
    }

    private void initView(Context context) {
        View view = View.inflate(context, R.layout.view_choose_photo, null);
        bindView(context, view);
    }

    /**
     * Sets the inflated view as the content and sends clicks from all three rows to this dialog's
     * onClick, which tells them apart by view id.
     */
    private void bindView(Context context, View view) {
        rootView = view;
        setContentView(rootView);
        takePhotoButton = (LinearLayout) rootView.findViewById(R.id.account_userinfo_take_photo);
        choosePhotoButton = (LinearLayout) rootView.findViewById(R.id.account_userinfo_choice_photo);
        cancelButton = (LinearLayout) rootView.findViewById(R.id.account_userinfo_camera_cancle);
        takePhotoButton.setOnClickListener(this);
        choosePhotoButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    public void setTouchOutsideCancelable(boolean touchOutsideCancelable) {
        this.touchOutsideCancelable = touchOutsideCancelable;
        setCanceledOnTouchOutside(touchOutsideCancelable);
    }

    @Override
    public void show() {
        super.show();
        // Reverses the GONE that dismiss() sets, so a dialog shown again after being dismissed
        // displays its content.
        rootView.setVisibility(View.VISIBLE);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        rootView.setVisibility(View.GONE);
    }

    /**
     * Each row id maps to one listener method. The listener is called without a null check, so it
     * must be non-null when the user taps.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.account_userinfo_take_photo:
                listener.onTakePhoto();
                break;
            case R.id.account_userinfo_choice_photo:
                listener.onChoosePhoto();
                break;
            case R.id.account_userinfo_camera_cancle:
                listener.onCancel();
            default:
                break;
        }
    }

    public interface OnPhotoChooseListener {
        void onTakePhoto();

        void onChoosePhoto();

        void onCancel();
    }
}
