/*
 * Compound view for a listening exercise: it inflates its layout, lists answer options in a
 * vertical RecyclerView and, after submission, fills a result panel with a right/wrong banner, a
 * colored score, a mastery progress bar and either per-question badges or an answer comparison.
 * showOptions must run before revealAnswers, since it creates the adapter that revealAnswers
 * updates. Option clicks pass through the adapter to the listener set with setListener, which is
 * checked only when a click arrives, so it can be set before or after showOptions.
 */
package com.soltano.bang.view.custom;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.soltano.bang.R;
import com.soltano.bang.model.bean.ExerCommitBean;
import com.soltano.bang.model.bean.ExerCommitResultBean;
import com.soltano.bang.model.bean.ExerOptionBean;
import com.soltano.bang.presenter.util.CommonUtils;
import com.soltano.bang.view.adapter.ExerOptionAdapter;
import com.soltano.bang.view.listener.OptionClickListener;

import java.util.List;

public class ListenOptionView extends LinearLayout{

    private LinearLayout resultLayout;
    private RecyclerView optionList;
    private TextView rightWrongImage;//对错图标
    private TextView answerText;//对错情况
    private TextView scoreText;//考级豆
    private ProgressBar graspProgress;//掌握进度
    private TextView graspText;//掌握进度文本
    private LinearLayout checkResultLayout;
    private TextView commitButton;//提交按钮
    /**
     * Created by showOptions; null until then.
     */
    ExerOptionAdapter optionAdapter;
    public ListenOptionView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.view_listen_option, this);
        initViews();
    }
    private void initViews(){
        resultLayout = (LinearLayout) findViewById(R.id.ll_listen_result);
        optionList = (RecyclerView) findViewById(R.id.rv_listen_option);
        rightWrongImage = (TextView) findViewById(R.id.tv_listen_right_wrong_img);
        answerText = (TextView) findViewById(R.id.tv_listen_right_wrong_result);
        scoreText = (TextView) findViewById(R.id.tv_listen_right_wrong_kjd);
        graspText = (TextView) findViewById(R.id.tv_listen_grasp);
        commitButton = (TextView) findViewById(R.id.tv_listen_commit);
        graspProgress = (ProgressBar) findViewById(R.id.progress_listen_grasp);
        checkResultLayout = (LinearLayout)findViewById(R.id.ll_listen_result_layout);
        optionList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
    }
    /**
     * Options start with icons, results and checking all off; revealAnswers later turns them on
     * for the same adapter.
     */
    public void showOptions(List<ExerOptionBean> options){
        optionAdapter = new ExerOptionAdapter(getContext(), options);
        optionAdapter.setShowIcon(false);
        optionAdapter.setShowResult(false);
        optionAdapter.setCheckable(false);
        optionList.setAdapter(optionAdapter);
        optionList.addItemDecoration(new ListenDecoration(getContext()));
        optionAdapter.setOptionClickListener(new OptionClickListener() {
            @Override
            public void onClick(ExerOptionBean optionBean, String id) {
                if (listener != null) {
                    listener.onClick(optionBean, id);
                }
            }
        });
    }


    /**
     * Shows the result panel with a badge per sub-question; answerText is not touched here, unlike
     * showResultWithAnswers.
     */
    public void showCommitResult(ExerCommitBean result){
        resultLayout.setVisibility(VISIBLE);
        // Only isright == 1 counts as right; any other value shows the wrong banner.
        showRightWrongImage(result.isright == 1? true : false);
        setCheckResult(result.sub);
        setResult(result);
    }
    /**
     * An empty or null text hides the button, but the click listener is attached in both cases.
     */
    public void setCommitButton(View.OnClickListener click, String text) {
        if (TextUtils.isEmpty(text)){
            commitButton.setVisibility(GONE);
        }else{
            commitButton.setVisibility(VISIBLE);
            commitButton.setText(text);
        }
        commitButton.setOnClickListener(click);
    }
    private void setCheckResult(List<ExerCommitResultBean> result){
        // A null list leaves existing badges in place; an empty list just clears them.
        if (result != null){
            checkResultLayout.removeAllViews();
            // Each badge is a 19 dp square with 5 dp on both sides, so neighbouring badges sit 10
            // dp apart.
            int wh = CommonUtils.dpToPx(19f,getContext());
            int margin = CommonUtils.dpToPx(5f,getContext());
            for (int i = 0 ;i<result.size();i++){
                ExerCommitResultBean itemBean = result.get(i);
                TextView orderTextView = new TextView(getContext());
                // isright 1 gives the right style, 2 the gray unchecked style, and any other value
                // the wrong style.
                orderTextView.setBackgroundResource(itemBean.isright == 1? R.drawable.result_right_oval : itemBean.isright == 2?R.drawable.option_uncheck_oval:R.drawable.result_wrong_oval);
                orderTextView.setTextColor(itemBean.isright == 1? getResources().getColor(R.color.plain_kjd_textcolor_right) : itemBean.isright == 2?getResources().getColor(R.color.gray_999999):getResources().getColor(R.color.plain_kjd_textcolor_wrong));
                orderTextView.setGravity(Gravity.CENTER);
                // Badges are numbered from 1 in list order.
                orderTextView.setText((i + 1) + "");
                LayoutParams lp = new LayoutParams(wh, wh);
                lp.leftMargin = margin;
                lp.rightMargin = margin;
                checkResultLayout.addView(orderTextView, lp);
            }
        }
    }
    private void showRightWrongImage(boolean showRight){
        Drawable drawable;
        if (showRight)
            drawable = getResources().getDrawable(R.mipmap.soltano_exercises_right);
        else
            drawable = getResources().getDrawable(R.mipmap.soltano_exercises_wrong);
        // setCompoundDrawables draws nothing without bounds, so they are set to the drawable's
        // minimum size first.
        drawable.setBounds(0,0,drawable.getMinimumWidth(),
                drawable.getMinimumHeight());
        rightWrongImage.setCompoundDrawables(drawable,null,null,null);
        rightWrongImage.setText(showRight?"哎吆,不错哦~":"唉呀妈呀~");
    }
    //设置结果
    private void setResult(ExerCommitBean result) {
        String ori = "我的考级豆：" +result.scores;
        SpannableString spanTitle = new SpannableString(ori);
        // The span starts after the prefix, so only the score is colored: with scores 12, the
        // 8-character string gets color on characters 6 to 8.
        spanTitle.setSpan(result.isright == 1? new ForegroundColorSpan(getResources().getColor(R.color.plain_kjd_textcolor_right)) : new ForegroundColorSpan(getResources().getColor(R.color.plain_kjd_textcolor_wrong)), "我的考级豆：".length(), ori.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        scoreText.setText(spanTitle);
        // total is passed to the bar unchanged as its progress value.
        graspProgress.setProgress(result.total);
        graspText.setText(result.percent);
        graspText.setTextColor(result.isright == 1? getResources().getColor(R.color.plain_kjd_textcolor_right) : getResources().getColor(R.color.plain_kjd_textcolor_wrong));
    }
    /**
     * Same panel as showCommitResult, but answerText shows the chosen and correct options instead
     * of the badge row being rebuilt.
     */
    public void showResultWithAnswers(ExerCommitBean result, ExerOptionBean answerOption, ExerOptionBean selectedOption) {
        resultLayout.setVisibility(VISIBLE);
        showRightWrongImage(result.isright == 1? true : false);
        showAnswerComparison(answerOption, selectedOption);
        setResult(result);
    }

    /**
     * May stay null; option clicks are then ignored.
     */
    OptionClickListener listener;

    public void setListener(OptionClickListener listener) {
        this.listener = listener;
    }

    /**
     * Throws NullPointerException if showOptions has not run, since optionAdapter is still null.
     */
    public void revealAnswers() {
        optionAdapter.setShowResult(true);
        optionAdapter.setShowIcon(true);
        optionAdapter.setCheckable(true);
        // The full refresh redraws every row with the new flags.
        optionAdapter.notifyDataSetChanged();
    }

    private void showAnswerComparison(ExerOptionBean answerOption, ExerOptionBean selectedOption) {
        SpannableStringBuilder spanBuilder = new SpannableStringBuilder();
        spanBuilder.append("作答情况： ");
        // Each part is skipped when its option or title is null, so with neither the text is just
        // the label.
        if (selectedOption != null && selectedOption.title != null) {
            SpannableString selectedOptionString = new SpannableString(selectedOption.title+ " ");
            // The selected title is colored as wrong and the answer as right whether or not they
            // match; the trailing space stays uncolored.
            selectedOptionString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.plain_kjd_textcolor_wrong)), 0, selectedOption.title.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            spanBuilder.append(selectedOptionString);
        }
        if (answerOption != null && answerOption.title != null) {
            SpannableString answerOptionString = new SpannableString(answerOption.title);
            answerOptionString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.plain_kjd_textcolor_right)), 0, answerOption.title.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            spanBuilder.append(answerOptionString);
        }
        answerText.setText(spanBuilder);
    }


}
