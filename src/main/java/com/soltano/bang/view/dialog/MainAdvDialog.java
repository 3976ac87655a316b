/*
 * Full-width, vertically centered dialog with an advertisement image and a close icon; a tap on
 * either is reported to an Onclick listener. The layout is inflated and wired in the constructor.
 * loadAndShow passes an image URL to the app's ImageLoader for the image view and then shows the
 * dialog. onCreate sets the window's size and gravity the first time the dialog is shown.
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
import android.widget.ImageView;

import com.soltano.bang.R;
import com.soltano.bang.presenter.manager.ImageLoader;
import com.soltano.bang.view.adapter.TimeListAdapter;

public class MainAdvDialog
        extends Dialog
        implements View.OnClickListener {
    private Context context;
    private ImageView advImage;
    private ImageView closeImage;
    private Onclick listener;
    private String advUrl;
    private boolean touchOutsideCancelable;
    private TimeListAdapter adapter = null;

    /**
     * The listener is stored before initView, so taps are routed as soon as the views are wired.
     */
    public MainAdvDialog(Context context, String advUrl, MainAdvDialog.Onclick listener) {
        super(context, R.style.bottom_dialog);
        this.listener = listener;
        this.context = context;
        this.advUrl = advUrl;

        initView(context);
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.CENTER_VERTICAL;
        getWindow().setAttributes(params);
    }

    private void initView(Context context) {
        ViewGroup view = (ViewGroup) LayoutInflater.from(context).inflate(
                R.layout.view_mian_adv, null, false);
        setContentView(view);
        this.advImage = ((ImageView) view.findViewById(R.id.adv));
        this.closeImage = ((ImageView) view.findViewById(R.id.close));
        this.advImage.setOnClickListener(this);
        this.closeImage.setOnClickListener(this);
    }

    /**
     * The image request is made before show(), so loading can begin while the window appears. When
     * the image actually arrives depends on ImageLoader.
     */
    public void loadAndShow(String advUrl) {
        ImageLoader.getInstance().loadImage(this.advImage,advUrl);
        show();
    }

    /**
     * Dispatches by view id and ignores any other id. The listener is called without a null check,
     * so it has to be non-null.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close:
                listener.onClickClose();
                break;
            case R.id.adv:
                listener.onClickAdv();
                break;
            default:
        }
    }

    /**
     * Hands the flag to Dialog.setCanceledOnTouchOutside, which decides whether a tap outside the
     * window cancels the dialog.
     */
    public void setTouchOutsideCancelable(boolean touchOutsideCancelable) {
        this.touchOutsideCancelable = touchOutsideCancelable;
        setCanceledOnTouchOutside(touchOutsideCancelable);
    }

    public static abstract interface Onclick {
        public abstract void onClickAdv();

        public abstract void onClickClose();
    }
}
