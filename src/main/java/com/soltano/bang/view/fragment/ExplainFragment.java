/*
 * Renders the review of exercise questions: a question pager, options marked right or wrong, a
 * summary of right and wrong answers, numbered answer cards, explanation text, and audio and video
 * controls. ExerciseQuestionPresenter drives the screen. initViews creates it, bindListeners adds
 * it as the pager's page-change listener and forwards arrow, audio and video clicks to it, and
 * initData binds this fragment as its view and calls loadQuestion with the arguments. The
 * presenter then calls back into the show methods. initData alone sets the inflater, so
 * showResult, showQuestionList and option building depend on it. Pause, resume and destroy forward
 * to the presenter's video calls, and onDestroyView unbinds the view.
 */
package com.soltano.bang.view.fragment;

import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.soltano.bang.R;
import com.soltano.bang.model.bean.ExerOptionBean;
import com.soltano.bang.model.bean.ExerQuestionBean;
import com.soltano.bang.presenter.controller.ExerciseQuestionPresenter;
import com.soltano.bang.presenter.util.CommonUtils;
import com.soltano.bang.presenter.viewcallback.BaseCallBack;
import com.soltano.bang.presenter.viewcallback.ExerciseViewCallBack;
import com.soltano.bang.view.AppNavigator;
import com.soltano.bang.view.adapter.ViewListPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class ExplainFragment extends BaseFragment implements View.OnClickListener, ExerciseViewCallBack {
    private RelativeLayout container;
    ViewPager questionPager;
    private RelativeLayout voiceLayout;
    private ImageView voiceIcon;
    private TextView voiceText;
    private TextView voiceIndexText;
    private TextView contentIndexText;
    private ImageView selectLeftIcon;
    private ImageView selectRightIcon;
    private TextView stemText;
    private LinearLayout optionContainer;
    private TextView resultText;
    private TextView answerInfoText;
    private LinearLayout answerInfoLayout;
    private View line1;
    private TextView contentText;
    private LinearLayout radioLayout;
    private ImageView radioIcon;
    private View line;

    /**
     * Set only in initData; every inflating method below runs after the presenter is bound there.
     */
    private LayoutInflater inflater;

    protected ExerciseQuestionPresenter controller;

    @Override
    public View createView() {
        return View.inflate(getActivity(), R.layout.fragment_explain_page, null);
    }

    @Override
    public void initViews() {
        container = (RelativeLayout) findView(R.id.rl_container);
        questionPager = (ViewPager) findView(R.id.vp_explain_question);
        voiceLayout = (RelativeLayout) findView(R.id.rl_voice);
        voiceIcon = (ImageView) findView(R.id.iv_voice);
        voiceText = (TextView) findView(R.id.tv_voice);
        voiceIndexText = (TextView) findView(R.id.iv_voice_index);
        contentIndexText = (TextView) findView(R.id.tv_explain_content_index);
        selectLeftIcon = (ImageView) findView(R.id.iv_select_left);
        selectRightIcon = (ImageView) findView(R.id.iv_select_right);
        stemText = (TextView) findView(R.id.tv_explain_stem);
        optionContainer = (LinearLayout) findView(R.id.tv_explain_option);
        resultText = (TextView) findView(R.id.tv_explain_result);
        answerInfoText = (TextView) findView(R.id.tv_answer_info);
        answerInfoLayout = (LinearLayout) findView(R.id.ll_answer_info);
        line1 = findView(R.id.tv_explain_line_1);
        contentText = (TextView) findView(R.id.tv_explain_content);
        radioLayout = (LinearLayout) findView(R.id.soltano_explain_radio);
        radioIcon = (ImageView) findView(R.id.soltano_explain_radio_icon);
        line = findView(R.id.tv_explain_line);
        // Created here so that bindListeners, which follows, can register it as the page-change
        // listener and as the click target.
        controller = new ExerciseQuestionPresenter();
    }

    @Override
    public void showQuestionIndex(int visible) {
        selectLeftIcon.setVisibility(visible);
        selectRightIcon.setVisibility(visible);
        contentIndexText.setVisibility(visible);
    }

    @Override
    public void showUserAnswer(String index) {
        contentIndexText.setText(index);
    }

    @Override
    public boolean isAnswerShown() {
        // Reports whether the fragment is attached to its activity; the presenter receives this as
        // its answer.
        return isAdded();
    }

    @Override
    public void bindListeners() {
        // Touches on the whole container go to ExplainTouchListener, which receives this fragment.
        container.setOnTouchListener(new ExplainTouchListener(this));
        findView(R.id.soltano_explain_radio).setOnClickListener(this);
        questionPager.addOnPageChangeListener(controller);
        voiceIcon.setOnClickListener(this);
        selectLeftIcon.setOnClickListener(this);
        selectRightIcon.setOnClickListener(this);
    }

    @Override
    public void showExplain(String text) {
        // An empty text hides only the stem and leaves line1 as it was; a non-empty one also shows
        // line1.
        if (TextUtils.isEmpty(text)) {
            stemText.setVisibility(View.GONE);
        } else {
            line1.setVisibility(View.VISIBLE);
            stemText.setVisibility(View.VISIBLE);
            stemText.setText(text);
        }
    }

    @Override
    public void showOptions(List<ExerOptionBean> exerOptionBeans) {
        fillOptions(exerOptionBeans, optionContainer);
    }

    @Override
    public void showSubmitButton(boolean enable) {
        // Toggles only the left arrow's image between the selected and unselected resources.
        selectLeftIcon.setImageResource(enable ? R.mipmap.soltano_left_select : R.mipmap.soltano_left_unselect);
    }

    @Override
    public void showNextButton(boolean enable) {
        // Toggles only the right arrow's image in the same way.
        selectRightIcon.setImageResource(enable ? R.mipmap.soltano_right_select : R.mipmap.soltano_unright_select);
    }

    @Override
    public void showQuestion(ExerQuestionBean currentQuestion) {
        // A null question hides the result line.
        if (currentQuestion == null) {
            resultText.setVisibility(View.GONE);
        } else {
            resultText.setVisibility(View.VISIBLE);
            SpannableStringBuilder spanBuilder = new SpannableStringBuilder();
            String resultPrefix = "正确：";
            String result = resultPrefix + currentQuestion.cdata;
            SpannableString correctResult = new SpannableString(result);
            ForegroundColorSpan span = new ForegroundColorSpan(getResources().getColor(R.color.plain_kjd_textcolor_right));
            // The colour covers only the answer and not the prefix. For example, cdata "A" gives
            // "正确：A", and the span runs from 3 to 4.
            correctResult.setSpan(span, resultPrefix.length(), result.length(),
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            spanBuilder.append(correctResult);

            // 用户回答错误
            if (currentQuestion.is_right == 0 && !TextUtils.isEmpty(currentQuestion.sdata)) {
                String wrongPrefix = " 错误：";
                String wrong = wrongPrefix + currentQuestion.sdata;
                SpannableString wrongResult = new SpannableString(wrong);
                ForegroundColorSpan wrongSpan = new ForegroundColorSpan(getResources().getColor(R.color.plain_kjd_textcolor_wrong));
                wrongResult.setSpan(wrongSpan, wrongPrefix.length(), wrong.length(),
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                spanBuilder.append(wrongResult);
            }
            resultText.setText(spanBuilder);
        }
    }


    @Override
    public void showQuestionCards(List<ExerQuestionBean> questions) {
        //题卡
        if (questions == null || questions.size() == 0) {
            // An empty or null list hides only the heading text; answerInfoLayout keeps whatever
            // cards it already holds.
            answerInfoText.setVisibility(View.GONE);
        } else {
            line1.setVisibility(View.VISIBLE);
            answerInfoText.setVisibility(View.VISIBLE);
            // Clearing first stops repeated calls from adding cards on top of old ones.
            answerInfoLayout.removeAllViews();
            int cardSize = CommonUtils.dpToPx(19f, getActivity());
            int margin = CommonUtils.dpToPx(5f, getActivity());
            for (int i = 0; i < questions.size(); i++) {
                ExerQuestionBean question = questions.get(i);
                TextView card = new TextView(getContext());
                // Only is_right == 1 gets the right style; any other value is drawn as wrong.
                card.setBackgroundResource(question.is_right == 1 ? R.drawable.result_right_oval : R.drawable.result_wrong_oval);
                card.setTextColor(question.is_right == 1 ? getResources().getColor(R.color.plain_kjd_textcolor_right) : getResources().getColor(R.color.plain_kjd_textcolor_wrong));
                card.setGravity(Gravity.CENTER);
                // Cards are numbered from 1, so three questions give cards 1, 2 and 3, each 19dp
                // square with a 5dp left margin.
                card.setText((i + 1) + "");

                LinearLayout.LayoutParams cardParams = new LinearLayout.LayoutParams(cardSize, cardSize);
                cardParams.leftMargin = margin;
                answerInfoLayout.addView(card, cardParams);
            }
        }
    }

    @Override
    public void showMessage(String message) {
        if (TextUtils.isEmpty(message)) {
            voiceIndexText.setVisibility(View.GONE);
        } else {
            voiceIndexText.setVisibility(View.VISIBLE);
            voiceIndexText.setText(message);
        }
    }

    @Override
    public void showTitle(String groupTitle) {
        // The voice row is always shown, even when the title is empty and only the title text is
        // hidden.
        voiceLayout.setVisibility(View.VISIBLE);
        if (TextUtils.isEmpty(groupTitle)) {
            voiceText.setVisibility(View.GONE);
        } else {
            voiceText.setVisibility(View.VISIBLE);
            voiceText.setText(groupTitle);
        }
    }

    @Override
    public void showCorrectAnswer(String result) {
        CommonUtils.setHtmlText(contentText, result);
    }

    @Override
    public void showResult(String textResult, String imageResult) {
        // Builds one pager page from HTML text, plus an image loaded with Glide when imageResult
        // is non-empty, and replaces the pager's adapter with a single-page one.
        View resultView = inflater.inflate(R.layout.view_explain_question_text, null);
        TextView resultText = (TextView) resultView.findViewById(R.id.tv_explain_question_content);
        ImageView resultImage = (ImageView) resultView.findViewById(R.id.iv_translatewrite_img);
        if (!TextUtils.isEmpty(imageResult)) {
            com.bumptech.glide.Glide.with(getContext()).load(imageResult).into(resultImage);
        }
        CommonUtils.setHtmlText(resultText, textResult);
        List<View> viewList = new ArrayList<>();
        viewList.add(resultView);
        ViewListPagerAdapter adapter = new ViewListPagerAdapter(viewList);
        questionPager.setAdapter(adapter);
    }

    @Override
    public void showQuestionList(List<ExerQuestionBean> exerQuestionBeanList) {
        // A null or empty list returns early, so the pager keeps its current adapter.
        if (exerQuestionBeanList == null || exerQuestionBeanList.size() == 0) {
            return;
        }
        List<View> viewList = new ArrayList<>();
        // Each question becomes one pager page whose option rows come from that question's answer
        // list.
        for (ExerQuestionBean abc : exerQuestionBeanList) {
            View question = inflater.inflate(R.layout.view_explain_question_option, null);
            LinearLayout option = (LinearLayout) question.findViewById(R.id.ll_option);
            fillOptions(abc.answer, option);
            viewList.add(question);
        }

        ViewListPagerAdapter adapter = new ViewListPagerAdapter(viewList);
        questionPager.setAdapter(adapter);
    }

    private void fillOptions(List<ExerOptionBean> exerQuestionBeanList, LinearLayout parent) {
        // The parent is cleared first. A null list leaves it empty; n options give 2n-1 children,
        // because a divider goes between neighbouring options but not after the last one.
        parent.removeAllViews();
        if (exerQuestionBeanList != null) {
            for (int i = 0; i < exerQuestionBeanList.size(); i++) {
                parent.addView(createOptionView(exerQuestionBeanList.get(i)));
                if (i != exerQuestionBeanList.size() - 1) {
                    View line = new View(getContext());
                    line.setBackgroundResource(R.drawable.listen_decoration);
                    parent.addView(line);
                }
            }
        }
    }

    private View createOptionView(ExerOptionBean option) {
        View result = inflater.inflate(R.layout.item_answer_option_view, null);
        TextView check = (TextView) result.findViewById(R.id.tv_radio_check);
        TextView content = (TextView) result.findViewById(R.id.tv_radio_check_content);
        ImageView rightOrWrong = (ImageView) result.findViewById(R.id.tv_radio_right_wrong);
        // There are four cases. Selected with state 1 gets the right style; selected with any
        // other state gets the wrong style; not selected with state 1 still gets the right style,
        // marking a correct option the user missed; otherwise the grey default is used.
        if (TextUtils.equals(option.select, "1")) {
            if (option.state == 1) {
                // answer result correct if state =1 otherwise answer result wrong
                //正确答案状态
                check.setTextColor(getResources().getColor(R.color.white_ffffff));
                check.setBackgroundResource(R.drawable.option_check_oval);
                content.setTextColor(getResources().getColor(R.color.plain_kjd_textcolor_right));
            } else {
                //取错答案状态
                check.setTextColor(getResources().getColor(R.color.white_ffffff));
                check.setBackgroundResource(R.drawable.option_wrong_check_oval);
                content.setTextColor(getResources().getColor(R.color.plain_kjd_textcolor_wrong));
            }
        } else {
            // answer not picked show different style if state = 1 otherwise default
            //没有选中的答案状态
            if (option.state == 1) {
                // answer style check if state=1 otherwise default
                check.setTextColor(getResources().getColor(R.color.white_ffffff));
                check.setBackgroundResource(R.drawable.option_check_oval);
                content.setTextColor(getResources().getColor(R.color.plain_kjd_textcolor_right));
            } else {
                check.setTextColor(getResources().getColor(R.color.gray_999999));
                check.setBackgroundResource(R.drawable.option_uncheck_oval);
                content.setTextColor(getResources().getColor(R.color.black_333333));
            }
        }

        //show right or wrong icon if right or selected
        if (option.state == 1 || TextUtils.equals(option.select, "1")) {
            rightOrWrong.setVisibility(View.VISIBLE);
            rightOrWrong.setImageResource(option.state == 1 ? R.mipmap.soltano_exervises_right : R.mipmap.soltano_word_wrong);
        }
        check.setText(option.title);
        content.setText(option.content);
        return result;
    }

    @Override
    public void showProgress(int state) {
        // state is a View visibility constant that shows or hides the video line, row and icon
        // together.
        line.setVisibility(state);
        radioLayout.setVisibility(state);
        radioIcon.setVisibility(state);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_select_left:
                controller.prevSub();
                break;
            case R.id.iv_select_right:
                controller.nextSub();
                break;
            case R.id.soltano_explain_radio:
                controller.openVideo();
                break;
            case R.id.iv_voice:
                controller.play();
                break;
            default:
                break;
        }
    }

    @Override
    public void initData() {
        inflater = LayoutInflater.from(getContext());
        controller.setView(new AppNavigator(getActivity()));
        controller.bindView(this);
        controller.loadQuestion(getArguments());
    }

    @Override
    public void onStateChanged(BaseCallBack.State state) {

    }

    @Override
    public String getTitle() {
        return null;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        controller.stopVideo();
        controller.unbindView(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        controller.pauseVideo();
    }

    @Override
    public void onResume() {
        super.onResume();
        controller.startIfReady();
    }

    @Override
    public void showLoading(boolean visible) {
        // While loading, the voice icon shows the starting image; otherwise it shows the normal
        // voice image.
        voiceIcon.setImageResource(visible ? R.mipmap.soltano_radio_starting : R.mipmap.soltano_exervises_voice);
    }
}
