/*
 * Paged question view: a ViewPager holds one ListenOptionView per question, or a single
 * explanation page, along with a page index label, a listen bar and a commit button. Choosing an
 * option reports it to the SubjectController and, unless on the last page, posts SubjectPageTask
 * for the current page after 200 ms. showResult and applyCommitResult push the server result into
 * every question page. Voice and commit taps go to one outside listener. setShowCommit must come
 * before setQuestions, because the first page's commit state is computed there.
 */
package com.soltano.bang.view.custom;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.soltano.bang.R;
import com.soltano.bang.model.bean.ExerCommitBean;
import com.soltano.bang.model.bean.ExerOptionBean;
import com.soltano.bang.model.bean.ExerQuestionBean;
import com.soltano.bang.presenter.controller.SubjectController;
import com.soltano.bang.presenter.util.CommonUtils;
import com.soltano.bang.view.adapter.ViewListPagerAdapter;
import com.soltano.bang.view.listener.OptionClickListener;

import java.util.ArrayList;
import java.util.List;

public class SubjectView extends FrameLayout implements ViewPager.OnPageChangeListener, View.OnClickListener {

    /**
     * Read in showResult: when true, answers are revealed on each page as soon as results arrive.
     */
    private boolean autoNext;
    private boolean showCommit;
    SubjectController controller;

    private TextView indexText;
    private TextView commitButton;
    private TextView voiceText;
    private ImageView voiceImage;
    private RelativeLayout voiceLayout;
    ViewPager pager;

    /**
     * Number of pages last given to the adapter; it is used for the index label and the last-page
     * check.
     */
    private int pageCount;

    private OnClickListener clickListener;

    List<View> pageViews = new ArrayList<>();

    private LayoutInflater inflater;

    public SubjectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public SubjectView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SubjectView(Context context) {
        this(context, null, 0);
    }

    private void initView(Context context) {
        inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.view_subject, this);
        indexText = (TextView) findViewById(R.id.tv_plain_voice_index);
        commitButton = (TextView) findViewById(R.id.tv_meun_commit);
        voiceLayout = (RelativeLayout) findViewById(R.id.rl_plain_voice);
        voiceText = (TextView) findViewById(R.id.tv_plain_voice);
        voiceImage = (ImageView) findViewById(R.id.iv_plain_voice);
        pager = (ViewPager) findViewById(R.id.vp_plain_container);
        voiceImage.setOnClickListener(this);
        commitButton.setOnClickListener(this);
    }

    public void setQuestions(List<ExerQuestionBean> questions, boolean autoNext, String commitText, boolean addCommit) {
        // Each call replaces all pages rather than appending to them.
        pageViews.clear();
        this.autoNext = autoNext;
        for (int i = 0; i < questions.size(); i++) {
            final ExerQuestionBean bean = questions.get(i);
            ListenOptionView view = new ListenOptionView(getContext());
            view.setListener(new OptionClickListener() {
                @Override
                public void onClick(ExerOptionBean optionBean, String supplyStr) {
                    // The question id is captured per page through the final bean, so each page
                    // reports its own question.
                    if (controller != null) {
                        controller.onOptionSelected(optionBean, bean.id);
                    }
                    int currentPage = pager.getCurrentItem();
                    // No move is scheduled from the last page; for example, with 5 pages, a choice
                    // on page index 4 stays put.
                    if (currentPage < pageViews.size() -1) {
                        // Posting to the pager runs the task on the UI thread after 200 ms, with
                        // the page index the choice was made on.
                        pager.postDelayed(new SubjectPageTask(SubjectView.this, currentPage), 200);

                    }
                }
            });
            // Only the last question gets the commit button, and only when addCommit is set.
            if (addCommit && i == questions.size() -1) {
                view.setCommitButton(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        controller.requestCommit();
                    }
                }, commitText);
            }
            view.showOptions(bean.answer);
            pageViews.add(view);
        }
        updatePager();
        // Setting an adapter does not report the first page as selected, so onPageSelected is
        // called by hand to fill the index and commit state; an empty list skips this.
        if (pageCount > 0) {
            onPageSelected(pager.getCurrentItem());
        }
    }

    public void addExplainQuestion(String explainFullQuestion, String imgurl) {
        // Replaces every page with one explanation page; the index label is not updated here.
        pageViews.clear();
        View contentView = inflater.inflate(R.layout.view_explain_question_text, null);
        TextView contentTv = (TextView) contentView.findViewById(R.id.tv_explain_question_content);
        ImageView iv_img = (ImageView)contentView.findViewById(R.id.iv_translatewrite_img);
        // The image is loaded only for a non-empty url; otherwise the view keeps its layout
        // default.
        if(!TextUtils.isEmpty(imgurl))
            Glide.with(getContext()).load(imgurl).centerCrop().into(iv_img);
        CommonUtils.setHtmlText(contentTv, explainFullQuestion);
        pageViews.add(contentView);
        updatePager();
    }

    private void updatePager() {
        pageCount = pageViews.size();
        pager.setAdapter(new ViewListPagerAdapter(pageViews));
        // The limit equals the page count, so every page stays alive and keeps its selections
        // while swiping.
        pager.setOffscreenPageLimit(pageViews.size());
        pager.addOnPageChangeListener(this);
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Example: position 2 with 5 pages shows "3/5".
        setTvIndex((position + 1) + "/" + pageCount);
        // Commit shows only on the last page, and only when setShowCommit(true) came first.
        commitButton.setVisibility(showCommit && position == pageCount -1 ? VISIBLE : GONE);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    public void setTvIndex(String text) {
        indexText.setText(text);
    }

    public void setShowCommit(boolean showCommit) {
        this.showCommit = showCommit;
    }

    public void setListenView(String desc) {
        voiceLayout.setVisibility(VISIBLE);
        // An empty or null description hides the text, but the listen bar is still shown.
        if (TextUtils.isEmpty(desc)) {
            voiceText.setVisibility(GONE);
        }else {
            voiceText.setVisibility(VISIBLE);
            voiceText.setText(desc);
        }

    }

    public void setListenImg(boolean isPlaying) {
        voiceImage.setImageResource(isPlaying ? R.mipmap.soltano_radio_starting : R.mipmap.soltano_exervises_voice);
    }

    @Override
    public void onClick(View v) {
        // Both buttons go to the same outside listener, which tells them apart by view id; with no
        // listener set, taps are ignored.
        switch (v.getId()) {
            case R.id.iv_plain_voice:
                if (clickListener != null) {
                    clickListener.onClick(v);
                }
                break;
            case R.id.tv_meun_commit:
                if (clickListener != null) {
                    clickListener.onClick(v);
                }
                break;
        }
    }

    public void setListener(OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void showResult(ExerCommitBean response, ExerOptionBean selectA, ExerOptionBean selectB) {
        for (View v: pageViews) {
            // Only question pages are updated; an explanation page is skipped.
            if (v instanceof ListenOptionView) {
                ListenOptionView listenView = (ListenOptionView) v;
                listenView.showResultWithAnswers(response, selectA, selectB);
                if (autoNext) {
                    listenView.revealAnswers();
                }
            }
        }
    }

    public void applyCommitResult(ExerCommitBean commitResponse) {
        for (View v: pageViews) {
            if (v instanceof ListenOptionView) {
                ListenOptionView listenOptionView = (ListenOptionView) v;
                listenOptionView.showCommitResult(commitResponse);
                // Unlike showResult, answers are always revealed here, and the commit button is
                // hidden afterwards.
                listenOptionView.revealAnswers();
            }
        }
        commitButton.setVisibility(GONE);
    }

    public void setController(SubjectController controller) {
        this.controller = controller;
    }
}
