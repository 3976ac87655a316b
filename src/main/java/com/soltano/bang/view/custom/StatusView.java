/*
 * Covers its area with a status panel that shows a loading animation, an error, an empty-data
 * notice or nothing at all. The panel is inflated once in the constructor and filled by
 * showStatus, which sets the image, the main and small texts and whether the image can be clicked.
 * A retry callback set with setOnclickCallBack goes on the whole panel, and the image's own click
 * listener falls back to the context when it implements OnClickListener.
 */
package com.soltano.bang.view.custom;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.soltano.bang.R;
import com.soltano.bang.view.listener.OnRetryListener;

public class StatusView extends RelativeLayout {

    private Context context = null;
    private View contentView = null;
    private ImageView statusImage = null;
    private TextView statusText = null;
    private AnimationDrawable loadingAnimation = null;
    OnRetryListener retryListener = null;
    /**
     * Starts INVISIBLE, but the view's own visibility is only changed once showStatus runs.
     */
    private STATUS status = STATUS.INVISIBLE;

    private TextView smallText = null;

    public StatusView(Context context) {
        this(context, null);
    }

    public StatusView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StatusView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        contentView = LayoutInflater.from(this.context).inflate(R.layout.list_status_main, null);

        statusImage = (ImageView) contentView.findViewById(R.id.list_status_image);
        statusText = (TextView) contentView.findViewById(R.id.list_status_text);
        smallText = (TextView) contentView.findViewById(R.id.list_status_text_small);

        // At this point retryListener still holds its initial null, so the image gets the context
        // as its listener when the context implements OnClickListener, otherwise none.
        statusImage.setOnClickListener(retryListener != null ? new OnClickListener() {
            @Override
            public void onClick(View v) {
                retryListener.onRetry();
            }
        } : (this.context instanceof OnClickListener ? (OnClickListener) this.context : null));

        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        params.addRule(CENTER_IN_PARENT);

        contentView.setLayoutParams(params);

        setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Log.d("tag", "dd");

            }
        });

        this.addView(contentView);

        // 解决点击statusview以下view也可以触发点击事件
        setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

            }
        });
    }

    /**
     * Binds the retry action to the whole content panel, not just the image, so a tap anywhere on
     * it calls onRetry.
     */
    public void setOnclickCallBack(OnRetryListener retryListener) {
        this.retryListener = retryListener;
        if (this.statusImage != null) {
            contentView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    StatusView.this.retryListener.onRetry();
                }
            });
        }
    }

    /**
     * Remembers the status before drawing, so getStatus returns the last requested state.
     */
    public void showStatus(STATUS status, String... infos) {
        this.status = status;
        if (status == STATUS.INVISIBLE) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
            if (status == STATUS.ERROR) {
                smallText.setText("");
                setImageClickable(true);
                statusImage.setBackgroundResource(R.mipmap.soltano_error);
                // Uses the first extra argument when there is one, otherwise the default retry
                // prompt.
                String tips = (infos != null && infos.length > 0) ? infos[0] : "点击加载重试";
                statusText.setText(tips);
                smallText.setText("");
            } else if (status == STATUS.NOTHING) {
                setImageClickable(true);
                statusImage.setBackgroundResource(R.mipmap.soltano_no_data);
                String tipsBig = (infos != null && infos.length > 0) ? infos[0] : "这里什么都没有";
                statusText.setText(tipsBig);
                // The small line is filled only when exactly two texts are given; one or three
                // leave it blank.
                if (infos != null && infos.length == 2) {
                    String tipsSmall = infos[1];
                    smallText.setText(tipsSmall);
                } else {
                    smallText.setText("");
                }
            } else {
                smallText.setText("");
                setImageClickable(false);
                // Any status other than ERROR, NOTHING or INVISIBLE falls here and shows the
                // animation. The animation background must be set before startLoading reads it.
                statusImage.setBackgroundResource(R.drawable.list_status_animation);
                String tips = (infos != null && infos.length > 0) ? infos[0] : "";
                statusText.setText(tips);
                startLoading();
            }
        }
    }

    public STATUS getStatus() {
        return status;
    }

    private void setImageClickable(boolean clickable) {
        if (clickable) {
            // Stops a running loading animation when moving to a tappable error or empty state.
            if (loadingAnimation != null && loadingAnimation.isRunning())
                loadingAnimation.stop();
            statusImage.setClickable(true);
        } else {
            statusImage.setClickable(false);
        }
    }

    /**
     * The image background must be an AnimationDrawable, as LOADING sets it, or the cast throws
     * ClassCastException. Starting it a second time does nothing.
     */
    public void startLoading() {
        loadingAnimation = (AnimationDrawable) statusImage.getBackground();
        if (!loadingAnimation.isRunning()) {
            loadingAnimation.start();
        }
    }

    public static enum STATUS {
        LOADING, NOTHING, ERROR, INVISIBLE
    }

    public void setTips(String tipStr) {
        statusText.setText(tipStr);
    }
}
