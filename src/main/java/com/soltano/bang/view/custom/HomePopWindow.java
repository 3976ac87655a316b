/*
 * Full-screen home popup showing a background image, a day countdown and its title. bind fills the
 * views from a HomeTopBean and styles the day suffix smaller and in its own color. startArrowAnim
 * loops a hint arrow animation and stopArrowAnim clears it, and an upward swipe handled by
 * HomePopTouchListener dismisses the popup.
 */
package com.soltano.bang.view.custom;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.soltano.bang.R;
import com.soltano.bang.model.bean.HomeTopBean;
import com.soltano.bang.presenter.KJApplication;
import com.soltano.bang.presenter.util.CommonUtils;

public class HomePopWindow extends PopupWindow {

    private View contentView;
    private Context context;
    private TextView countdownText;
    private TextView countdownName;
    private ImageView zoomImage;
    private ImageView arrowImage;


    public HomePopWindow(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    private void initView() {
        contentView = LayoutInflater.from(context).inflate(R.layout.view_home_popwindow, null);
        zoomImage = (ImageView) contentView.findViewById(R.id.date_home_zoomimg);
        arrowImage = (ImageView) contentView.findViewById(R.id.iv_arrow);
        countdownText = (TextView) contentView.findViewById(R.id.tv_countdown);
        countdownName = (TextView) contentView.findViewById(R.id.tv_countdown_name);

        setContentView(contentView);
        setAnimationStyle(R.style.home_popwin_anim_vertical_style);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(new ColorDrawable(-1879048192));
        // The interceptor sees every touch on the popup first, so the swipe-to-dismiss check can
        // run.
        setTouchable(true);
        setTouchInterceptor(new HomePopTouchListener(this));
    }

    public void bind(HomeTopBean bean) {

        // The placeholder wallpaper shows until the image has loaded.
        Glide.with(context).load(bean.img)
                .placeholder(R.mipmap.soltano_home_wallpaper_bg)
                .centerCrop().into(zoomImage);
        String str = bean.days + "天";
        int index = str.indexOf("天");
        if (index == -1) {
            countdownText.setText(str);
        }else {
            // Example: days 30 gives a three-character string with the suffix at index 2, so both
            // spans cover [2, 3), making only the suffix 14sp and recolored.
            SpannableString span = new SpannableString(str);
            span.setSpan(new AbsoluteSizeSpan(CommonUtils.spToPx(14, KJApplication.getInstance())),
                    index, index + "天".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            span.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.home_pop_day)),
                    index, index + "天".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            countdownText.setText(span);
        }
        countdownName.setText(bean.title);

    }

    public void startArrowAnim() {
        // Moves the arrow from its place to 100 pixels up over 1500 ms, restarting from the start
        // on every repeat until stopArrowAnim.
        TranslateAnimation anim = new TranslateAnimation(0, 0, 0, -100);
        anim.setDuration(1500);
        anim.setRepeatCount(Animation.INFINITE);
        arrowImage.startAnimation(anim);
    }

    public void stopArrowAnim() {
        // Clearing the animation returns the arrow to its laid-out position.
        arrowImage.clearAnimation();
    }
}
