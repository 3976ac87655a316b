/*
 * Reusable title bar that inflates title_bar into itself and exposes a back area, a centered
 * title, a right function slot showing an image or text, a second image and a close area. setup or
 * setupWithIcon store one TitleBarListener and configure the slot. Clicks on the back area and the
 * function container are routed through onClick to that listener, while the close area and second
 * image take their own listeners directly. The remaining setters toggle or restyle single parts.
 */
package com.soltano.bang.view.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.soltano.bang.R;

/**
 * 通用标题栏
 *
 */
public class TitleBar extends LinearLayout implements OnClickListener {

    private RelativeLayout backLayout = null;
    private RelativeLayout closeLayout;
    private ImageView backIcon = null;
    private TextView titleText = null;
    private ImageView functionImg = null;
    private TextView functionText = null;
    private String functionTextCache = null;

    private View rootView = null;
    private ImageView closeIcon;

    private RelativeLayout functionContainer = null;
    private TitleBarListener listener = null;
    private ImageView secondFunctionImg;

    public TitleBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Inflating with attachToRoot true returns this layout itself, so rootView.findViewById
        // and findViewById search the same tree.
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.title_bar, this, true);
        bindViews();
        bindClickListeners();
    }

    public TitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleBar(Context context) {
        this(context, null);
    }

    /**
     * 标题栏信息配置
     *
     * @param showBack 是否显示返回按钮
     * @param title 中间的标题栏
     * @param funtype 右侧按钮类型，有改变字体、图片和隐藏三种，见FUNCTION_*
     * @param text 右侧按钮显示的字体
     * @param listener 回调
     */
    public void setup(boolean showBack, String title, FUNCTION_TYPE funtype, String text, TitleBarListener listener) {

        // Replaces any earlier listener; a null listener makes back and function clicks do
        // nothing.
        this.listener = listener;
        if (showBack) {
            backLayout.setVisibility(VISIBLE);
        } else {
            backLayout.setVisibility(GONE);
        }

        // Any type other than gone or image, that is FUNCTION_TEXT, shows the text; the text
        // argument is used only in that case.
        if (funtype == FUNCTION_TYPE.FUNCTION_GONE) {
            functionImg.setVisibility(GONE);
            functionText.setVisibility(GONE);
        } else if (funtype == FUNCTION_TYPE.FUNCTION_IMG) {
            // The image slot is made visible, but its picture is not set here; setFunctionButton
            // supplies it.
            functionImg.setVisibility(VISIBLE);
            functionText.setVisibility(GONE);
        } else {
            functionImg.setVisibility(GONE);
            functionText.setVisibility(VISIBLE);
            functionText.setText(text);
        }
        titleText.setText(title);
    }

    public void setupWithIcon(boolean showBack, String title, int imgId, TitleBarListener listener) {
        this.listener = listener;
        if (showBack) {
            backLayout.setVisibility(VISIBLE);
        } else {
            backLayout.setVisibility(GONE);
        }
        // Always uses the image slot with the given resource and hides the text.
        functionImg.setVisibility(VISIBLE);
        functionImg.setImageResource(imgId);
        functionText.setVisibility(GONE);
        titleText.setText(title);
    }

    public void setColseIconVisible(int visibility) {
        closeIcon.setVisibility(visibility);
    }

    public void setColseListener(OnClickListener l) {
        // The close area bypasses TitleBarListener; its listener is set directly.
        closeLayout.setOnClickListener(l);
    }

    public void setTitle(String title) {
        titleText.setText(title);
    }

    public void setFunctionButton(int rid) {
        functionImg.setImageResource(rid);
    }

    public void setFunctionButtonVisible(int type) {
        functionImg.setVisibility(type);
    }

    private void bindViews() {
        backLayout = (RelativeLayout) rootView.findViewById(R.id.title_bar_back);
        titleText = (TextView) rootView.findViewById(R.id.title_bar_title);
        functionImg = (ImageView) rootView.findViewById(R.id.title_bar_function_img);
        functionText = (TextView) rootView.findViewById(R.id.title_bar_function_text);
        functionContainer = (RelativeLayout) rootView.findViewById(R.id.title_bar_function_container);
        backIcon = (ImageView) rootView.findViewById(R.id.title_bar_back_icon);
        secondFunctionImg = (ImageView) findViewById(R.id.title_bar_function_second_img);
        closeLayout = (RelativeLayout) findViewById(R.id.title_bar_close);
        closeIcon = (ImageView) findViewById(R.id.title_bar_close_icon);
    }

    public void setFunctionText(String text) {
        // Also makes the text visible without hiding the image, so after an image setup both slots
        // can show at once.
        if (functionText != null) {
            functionText.setVisibility(VISIBLE);
            functionText.setText(text);
        }

    }

    private void bindClickListeners() {
        backLayout.setOnClickListener(this);
        // Clicks are taken on the container around the image and text, so either kind of slot
        // reports onFunctionClick.
        functionContainer.setOnClickListener(this);
    }

    public void setTitleBackground(int redId) {
        // The same resource colors both the bar and its separator.
        rootView.findViewById(R.id.container).setBackgroundResource(redId);
        rootView.findViewById(R.id.titlebar_sep).setBackgroundResource(redId);
    }

    public enum FUNCTION_TYPE {
        FUNCTION_GONE, FUNCTION_IMG, FUNCTION_TEXT
    }

    public interface TitleBarListener {
        /**
         * 点击返回按钮时触发
         */
        void onBackClick();

        /**
         * 点击右侧按钮时触发
         */
        void onFunctionClick();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Clicks from other views never reach here, because only the back area and the
            // function container register this listener.
            case R.id.title_bar_back:
                if (listener != null) {
                    listener.onBackClick();
                }
                break;
            case R.id.title_bar_function_container:
                if (listener != null) {
                    listener.onFunctionClick();
                }
                break;
        }
    }

    public void setRightSecondImgVisible(int visibility) {
        secondFunctionImg.setVisibility(visibility);
    }

    public void setRightSecondImgClick(View.OnClickListener onclick) {
        secondFunctionImg.setOnClickListener(onclick);
    }

    public void setRightSecondImg(int imgId) {
        secondFunctionImg.setImageResource(imgId);
    }

    public void setBackImg(int imgId) {
        backIcon.setImageResource(imgId);
    }
    public void hideFunction() {
        // INVISIBLE keeps the container's space in the layout, unlike the GONE that setup applies
        // to its children.
        functionContainer.setVisibility(INVISIBLE);
    }
    public void showFunction() {
        functionContainer.setVisibility(VISIBLE);
    }
    public void hideBack() {
        // Also INVISIBLE, so the back area still takes space; setup with showBack makes it visible
        // again.
        backLayout.setVisibility(INVISIBLE);
    }

    public void setBottomSpeVisible(int visible) {
        rootView.findViewById(R.id.titlebar_sep).setVisibility(visible);
    }
    public void getTitleTextView(){

    }
}
