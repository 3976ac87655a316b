/*
 * Drives the exercise-answering screen: it loads one question, builds the input view that suits
 * its type, gathers answers, submits them and shows the results. loadFromIntent reads the exercise
 * type and list mode, builds the request URL and fetches the question. dataLoadOk then branches on
 * exerType to set up single-choice, compound input, paged or rating views. Answers are kept in
 * commitRequests, keyed by id, and commitAnswers sends the whole map as JSON. commitOk either
 * opens the next question (list mode 1) or shows results. currentIndex and questionCount are
 * shared by input paging, result paging and the ViewPager. A MediaPlayer plays the question's
 * audio.
 */
package com.soltano.bang.presenter.controller;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.Gson;
import com.soltano.bang.R;
import com.soltano.bang.model.UrlConstant;
import com.soltano.bang.model.bean.AnswerCardItemBean;
import com.soltano.bang.model.bean.AnswerCardResponse;
import com.soltano.bang.model.bean.CollectionBean;
import com.soltano.bang.model.bean.ExerBean;
import com.soltano.bang.model.bean.ExerCommitBean;
import com.soltano.bang.model.bean.ExerCommitRequest;
import com.soltano.bang.model.bean.ExerCommitResponse;
import com.soltano.bang.model.bean.ExerOptionBean;
import com.soltano.bang.model.bean.ExerQuestionBean;
import com.soltano.bang.model.bean.ExerResponse;
import com.soltano.bang.model.datacallback.SubjectDataCallBack;
import com.soltano.bang.model.datasupport.SubjectDataSupport;
import com.soltano.bang.presenter.KJApplication;
import com.soltano.bang.presenter.manager.LoginManager;
import com.soltano.bang.presenter.util.DateUtil;
import com.soltano.bang.presenter.viewaction.SubjectAction;
import com.soltano.bang.presenter.viewcallback.BaseCallBack;
import com.soltano.bang.presenter.viewcallback.ExerciseAnswerView;
import com.soltano.bang.view.AppNavigator;
import com.soltano.bang.view.listener.AnswerCardItemListener;
import com.soltano.bang.view.listener.OptionClickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * (考卷) Presenter
 */
public class SubjectController extends BasePresenter implements
        ViewPager.OnPageChangeListener, SubjectDataCallBack, SubjectAction,
        OptionClickListener, AnswerCardItemListener {
    /**
     * Bundle key for the question id; it holds the same "Argment_Id" string that loadFromIntent
     * and onItemClick use.
     */
    public final static String ARGMENT_ID_KEY = "Argment_Id";
    public final static String ARGMENT_DATA_KEY = "Argment_Data";
    ExerciseAnswerView subjectView;
    private SubjectDataSupport dataSupport;
    /**
     * List mode from the intent, defaulting to 2. Mode 1 uses the sheet URLs and opens the next
     * question after a commit, and modes 2 and 4 show the answer at once for type 1.
     */
    private int listType;
    private String sheetId;//科目id
    private String exerId;//试题id
    private int exerType;
    /**
     * One pending answer per id; a later answer for the same id replaces the earlier one, and
     * commitAnswers serializes the whole map.
     */
    private Map<String, ExerCommitRequest> commitRequests;
    /**
     * Id of the loaded question; collect and openFeedback do nothing while it is empty.
     */
    private String questionId;

    private ExerOptionBean selectedOption;// 选中的选项

    /**
     * -------------生命周期逻辑代码-----------
     */
    /**
     * 解除View的绑定
     */
    @Override
    public void attachView(BaseCallBack baseCallBack) {
        bindView((ExerciseAnswerView) baseCallBack);
    }

    @Override
    public void detachView(BaseCallBack baseCallBack) {
        unbindView((ExerciseAnswerView) baseCallBack);
    }

    /**
     * Creates the data support and an empty answer map; this must run before loadFromIntent or any
     * answer action, since they all use these fields.
     */
    public void bindView(ExerciseAnswerView exerciseAnswerView) {
        this.subjectView = exerciseAnswerView;
        dataSupport = new SubjectDataSupport(this);
        commitRequests = new HashMap<>();
    }


    public void unbindView(ExerciseAnswerView exerciseAnswerView) {
    }

    @Override
    public void setView(AppNavigator view) {
        this.view = view;
    }

    @Override
    public void loadFromIntent(Intent intent) {
        // Missing extras default to exercise type 1 and list mode 2.
        exerType = intent.getIntExtra("EXERCISES_TYPE", 1);
        listType = intent.getIntExtra("Type_List", 2);
        sheetId = intent.getStringExtra("Argment_Sheet");
        exerId = intent.getStringExtra("Argment_Id");//问题id
        String url;
        // subjectView and dataSupport come from bindView, so bindView must run before this method.
        if (listType == 1) {
            subjectView.configTitleBar(false);
            url = String.format(new UrlConstant().EXERCISES_ASET_CONTENT, exerType, sheetId, exerId == null ? "" : exerId);
        } else {
            subjectView.configTitleBar(true);
            url = String.format(new UrlConstant().EXERCISES_PRO_CONTENT, exerType, exerId);
        }
        subjectView.showLoading(true);
        dataSupport.getAnswer(url);
    }

    private ExerBean exerBean;
    boolean audioPrepared;

    @Override
    public void dataLoadOk(ExerResponse response) {
        subjectView.showLoading(false);
        // NODATA is set first and becomes SUCCESS only when both res and its question are present.
        subjectView.setState(BaseCallBack.State.NODATA);
        if (response.res != null && response.res.question != null) {
            this.exerBean = response.res;
            subjectView.setState(BaseCallBack.State.SUCCESS);
            // The type from the intent overrides the one in the response, so later views see the
            // type this screen was opened with.
            exerBean.question.typeid = exerType;
            questionId = exerBean.question.id;
            subjectView.updateCollectState(exerBean.question.iscoll==1);
            // From here on exerId holds the next question's id; the button label and commitOk
            // treat "0" as there being no further question.
            exerId = response.res.nextid;//获得下一个问题 id
            subjectView.showTitleText(exerBean.title);
            /*
             * 获取当前题型
             */
            switch (exerType) {
                case 1:
                case 2:
                case 3:
                case 10:
                case 11:
                    prepareAudio(exerBean.question.radiourl);
                    // In sheet mode the button label depends on whether a next question exists; in
                    // other modes it is the submit label. The last two flags are sheet mode and
                    // "not type 1".
                    subjectView.showQuestions(exerBean.question.sub, shouldShowAnswer(), listType == 1 ? (TextUtils.equals("0", exerId) ? "完成" : "下一题") : "提交",
                            listType == 1, exerType != 1);
                    subjectView.setListenText(exerBean.question.radioname);
                    break;
                case 4:

                    prepareAudio(exerBean.question.radiourl);
                    subjectView.setListenText(exerBean.question.radioname);
                    subjectView.showOptionText(exerBean.question.content, exerBean.question.imgurl);
                    // Compound questions page through their sub-questions one at a time from
                    // currentIndex, which starts at 0, so questionCount must be set before
                    // showCurrentQuestion.
                    questionCount = exerBean.question.sub.size();
                    if (listType == 1) {
                        subjectView.addSheetMeun(subjectView.createCompoundView());
                    } else {
                        subjectView.addBottomView(subjectView.createCompoundView());
                    }
                    showCurrentQuestion();
                    break;

                case 5:
                case 6:
                case 7:
                    subjectView.showOptionText(exerBean.question.content, exerBean.question.imgurl);
                    // Options the server already marks as checked are preselected and added to
                    // commitRequests, so submitting again keeps those earlier answers.
                    for (ExerQuestionBean bean : response.res.question.sub) {
                        if (bean.answer != null)
                            for (ExerOptionBean optionBean : bean.answer) {
                                if (optionBean.checked == 1) {
                                    optionBean.isSelect = true;
                                    ExerCommitRequest request = new ExerCommitRequest();
                                    request.id = bean.id;
                                    request.answer = optionBean.title;
                                    commitRequests.put(bean.id, request);
                                }
                            }
                    }
                    questionCount = exerBean.question.sub.size();
                    if (listType == 1) {
                        subjectView.addSheetMeun(subjectView.createPagingView());
                    } else {
                        subjectView.addBottomView(subjectView.createPagingView());
                    }
                    subjectView.showExercises(response.res.question.sub, commitRequests, exerType, listType == 1);
                    // The page label is 1-based: index 0 of 5 shows "1/5", and the commit button
                    // is visible only on the last page.
                    subjectView.setExercisesIndex((currentIndex + 1) + "/" + questionCount);
                    subjectView.setCommitVisible(currentIndex == questionCount - 1 ? View.VISIBLE : View.INVISIBLE);
                    break;
                case 8:
                case 9:
                    subjectView.showOptionText(exerBean.question.content, exerBean.question.imgurl);
                    if (listType == 1) {
                        subjectView.addSheetMeun(subjectView.createTranslateView());
                    } else {
                        subjectView.addBottomView(subjectView.createTranslateView());
                    }
                    break;
                // Unknown types only record the sub-question count; sheet mode still gets a menu,
                // but with no view in it.
                default:
                    questionCount = exerBean.question.sub.size();
                    if (listType == 1) {
                        subjectView.addSheetMeun(null);
                    }
                    break;
            }
        }
    }

    /**
     * The answer is shown straight away only for type 1 in list modes 2 or 4.
     */
    private boolean shouldShowAnswer() {
        return exerType == 1 && (listType == 2 || listType == 4);
    }

    /*
     * 提交答案返回结果
     */
    @Override
    public void commitOk(ExerCommitResponse response) {
        // Sheet mode closes this page and, unless the next id is "0", opens the next question with
        // the same type and sheet.
        if (listType == 1) {
            subjectView.finishPage();
            if (!TextUtils.equals(exerId, "0")) {
                Bundle bundle = new Bundle();
                bundle.putString(ARGMENT_ID_KEY, exerId);
                bundle.putInt("EXERCISES_TYPE", exerType);
                bundle.putInt("Type_List", 1);
                bundle.putString("Argment_Sheet", sheetId);
                view.startSubjectActivity(bundle);
            }

        } else {
            /*
             * 根据题型解析
             */
            switch (exerType) {
                case 1:
                    if (response.res == null) return;
                    // On a right answer the chosen option is highlighted. Otherwise each option
                    // with state 1 is shown as the correct one, next to the wrong choice.
                    if (response.res.isright == 1) {
                        subjectView.showOptionResult(response.res, selectedOption, null);

                    } else {
                        if (exerBean == null || exerBean.question == null || exerBean.question.sub == null)
                            return;
                        for (ExerOptionBean answer : exerBean.question.sub.get(0).answer) {
                            if (answer.state == 1) {
                                subjectView.showOptionResult(response.res, answer, selectedOption);
                            }
                        }
                    }
                    subjectView.showExplainView(response.res.isright == 1, listType == 4, null);
                    break;
                case 2:
                case 3:
                case 10:
                case 11:
                    if (response.res == null) return;
                    subjectView.showCommitResult(response.res);
                    subjectView.showExplainView(response.res.isright == 1, listType == 4, null);
                    break;

                case 4:
                    // Result paging reuses currentIndex, so it is reset to 0 here; if the response
                    // has no sub-results, the method returns after that reset.
                    currentIndex = 0;
                    commitBean = response.res;
                    if (commitBean == null || commitBean.sub == null) return;
                    subjectView.showExplainView(response.res.isright == 1, listType == 4, subjectView.createResultView());
                    showSubQuestion();
                    break;
                case 5:
                case 6:
                case 7:
                    currentIndex = 0;
                    commitBean = response.res;
                    if (commitBean == null || commitBean.sub == null) return;
                    subjectView.showExplainView(response.res.isright == 1, listType == 4, subjectView.createResultView());
                    showSubQuestion();
                    break;
                case 8:
                case 9:
                    // Maps the chosen difficulty "1", "2" or "3" to a label for the result view;
                    // any other value gives an empty label.
                    String diff = "";
                    if (TextUtils.equals("1", difficulty)) {
                        diff = "easy";
                    } else if (TextUtils.equals("2", difficulty)) {
                        diff = "一般";
                    } else if (TextUtils.equals("3", difficulty)) {
                        diff = "有难度";
                    }
                    if (response.res == null) return;
                    subjectView.showExplainView(response.res.isright == 1, listType == 4, subjectView.createTranslateResultView(diff));
                    break;
            }
        }
    }

    private int questionCount;// 问题个数
    private ExerCommitBean commitBean;

    /**
     * Enables the left and right arrows from the index bounds; commitBean.sub must have an element
     * at currentIndex.
     */
    private void showSubQuestion() {
        subjectView.setResultLeftSelected(currentIndex > 0);
        subjectView.setResultRightSelected(currentIndex < questionCount - 1);
        subjectView.showResultDetail(commitBean, commitBean.sub.get(currentIndex), currentIndex);
    }

    @Override
    public void netError(int... types) {
        subjectView.showLoading(false);
        subjectView.showToast(view.getString(R.string.net_error));
    }

    @Override
    public void openFeedback() {
        if (!TextUtils.isEmpty(questionId)) {
            Bundle bundle = new Bundle();
            bundle.putString(ARGMENT_ID_KEY, questionId);
            view.startExerFeedbackActivity(bundle);
        }
    }

    @Override
    public void doCollectOk(CollectionBean response) {
        subjectView.showLoading(false);
        subjectView.showToast(response.msg);
        // The item counts as collected only when is_coll is exactly "1".
        subjectView.updateCollectState(TextUtils.equals("1",response.is_coll));
    }

    @Override
    public void collect() {
        if (!TextUtils.isEmpty(questionId)) {
            subjectView.showLoading(true);
            dataSupport.doCollect(new UrlConstant().EXERCISES_HOME_COLLECT, questionId);
        }
    }

    @Override
    public void cardDataLoadOk(AnswerCardResponse response) {
        subjectView.showLoading(false);
        // Flattens the card into one list. Each section with items adds a type-1 header; an item
        // with sub-items adds a type-3 marker and then the sub-items, each given its parent's id;
        // other items are added as they are. Example: section A holding x and y(y1, y2) gives [A,
        // x, marker, y1, y2]. A section with a null list is skipped, header included.
        if (response != null && response.res != null && response.res.list != null) {
            List<AnswerCardItemBean> list1 = new ArrayList<AnswerCardItemBean>();
            for (int i = 0; i < response.res.list.size(); i++) {
                if(response.res.list.get(i).list==null){
                    continue;
                }
                AnswerCardItemBean itemBean1 = new AnswerCardItemBean();
                itemBean1.name = response.res.list.get(i).name;
                itemBean1.type = 1;
                list1.add(itemBean1);
                for (int j = 0; j < response.res.list.get(i).list.size(); j++) {
                    if (response.res.list.get(i).list.get(j).sub != null && response.res.list.get(i).list.get(j).sub.size() > 0) {
                        AnswerCardItemBean itemBean = new AnswerCardItemBean();
                        itemBean.type = 3;
                        list1.add(itemBean);
                        for (int k = 0; k < response.res.list.get(i).list.get(j).sub.size(); k++) {
                            list1.add(response.res.list.get(i).list.get(j).sub.get(k));
                            response.res.list.get(i).list.get(j).sub.get(k).id = response.res.list.get(i).list.get(j).id;
                        }
                    } else {
                        list1.add(response.res.list.get(i).list.get(j));
                    }
                }
            }
            subjectView.showAnswerCard(list1);
        }
    }

    @Override
    public void loadAnswerCard() {
        subjectView.showLoading(true);
        // A missing sheet id and an exercise type of 0 both become empty strings in the URL.
        String url = String.format(new UrlConstant().EXERCISES_ANSWER_CARD, sheetId == null ? "" : sheetId, exerType == 0 ? "" : exerType);
        dataSupport.getAnswerCardData(url);
    }

    @Override
    public void onItemClick(AnswerCardItemBean itemBean) {
        // The chosen card item replaces this page, always opening in sheet mode with the item's
        // own type and id.
        subjectView.finishPage();
        Bundle bundle = new Bundle();
        bundle.putInt("EXERCISES_TYPE", itemBean.typeid);
        bundle.putInt("Type_List", 1);
        bundle.putString("Argment_Sheet", sheetId);
        bundle.putString("Argment_Id", String.valueOf(itemBean.id));
        view.startSubjectActivity(bundle);
    }

    @Override
    public void onOptionSelected(ExerOptionBean optionBean, String id) {

        // Records the option's title under the sub-question id, replacing any earlier choice. Type
        // 1 in modes 2 or 4 commits at once, or asks for login (request 107) first.
        selectedOption = optionBean;
        if (exerBean != null && exerBean.question != null && exerBean.question.sub != null) {
            /*
             * 添加提交选项
             */
            ExerCommitRequest request = new ExerCommitRequest();
            request.id = id;
            request.answer = selectedOption.title;
            commitRequests.put(request.id, request);

            if ((listType == 2 || listType == 4) && (exerType == 1)) {
                if (LoginManager.getInstance().isLoggedIn()) {
                    commitAnswers();
                } else {
                    view.startLoginForResult(107);
                }
            }
        }

    }

    /**
     * Only a non-sheet, non-type-1 question needs an explicit submit.
     */
    public boolean isManualCommit() {
        if (listType != 1 && exerType != 1) {
            return true;
        }
        return false;
    }

    private String difficulty;

    /**
     * Submitting needs a logged-in user; otherwise the login screen opens with request code 107.
     */
    public void requestCommit() {
        if (LoginManager.getInstance().isLoggedIn()) {
            commitAnswers();
        } else {
            view.startLoginForResult(107);
        }
    }

    /**
     * 提交试题答案
     */
    @Override
    public void commitAnswers() {
        // Sheet mode and practice mode post to different URLs, but both send the whole answer map
        // as JSON along with the question and sheet ids.
        String url = listType == 1 ? new UrlConstant().EXERCISES_ASET_NOTE : new UrlConstant().EXERCISES_PRO_COMMIT;
        dataSupport.commit(new Gson().toJson(commitRequests), questionId,
                sheetId, url);
    }

    /**
     * Only the type is passed on, so the new page gets the default list mode 2 from
     * loadFromIntent.
     */
    @Override
    public void startNewExercise() {
        subjectView.finishPage();
        Bundle bundle = new Bundle();
        bundle.putInt("EXERCISES_TYPE", exerType);
        view.startSubjectActivity(bundle);
    }

    @Override
    public void openExplainPage() {
        // Nothing opens until a question has loaded.
        if (exerBean != null && exerBean.question != null) {
            Bundle bundle = new Bundle();
            bundle.putInt("EXERCISES_TYPE", exerType);
            bundle.putInt("Type_List", listType);
            bundle.putString("Argment_Sheet", sheetId);
            bundle.putString("Argment_Id", exerBean.question.id);
            view.startExplainPageActivity(bundle);
        }
    }

    @Override
    public void chooseNormal() {
        difficulty = "2";
        submitAnswer(difficulty);
    }


    @Override
    public void chooseEasy() {
        difficulty = "1";
        submitAnswer(difficulty);
    }

    @Override
    public void chooseHard() {
        difficulty = "3";
        submitAnswer(difficulty);
    }


    /**
     * The difficulty is stored as the answer under the question's own id rather than a
     * sub-question id; exerBean must already be loaded.
     */
    private void submitAnswer(String diff) {
        ExerCommitRequest request = new ExerCommitRequest();
        request.id = exerBean.question.id;
        request.answer = diff;
        commitRequests.put(request.id, request);
        if (LoginManager.getInstance().isLoggedIn()) {
            commitAnswers();
        } else {
            view.startLoginForResult(107);
        }
    }

    /**
     * 0-based position shared by compound input paging, result paging and the ViewPager; each path
     * keeps it within 0 to questionCount − 1 before it indexes a list.
     */
    private int currentIndex;

    /**
     * 上一题
     */
    @Override
    public void previousQuestion() {
        if (exerBean == null || exerBean.question == null || exerBean.question.sub == null)
            return;
        // Saves the current input under its sub-question id before moving back, so
        // showCurrentQuestion can restore it later; on the first item nothing happens.
        if (currentIndex > 0 && currentIndex <= questionCount - 1) {
            if (currentIndex < questionCount) {
                ExerCommitRequest request = new ExerCommitRequest();
                request.id = exerBean.question.sub.get(currentIndex).id;
                request.answer = subjectView.getInputText();//调用当前选择
                commitRequests.put(request.id, request);
            }
            currentIndex -= 1;
            showCurrentQuestion();
        }
    }

    /**
     * 下一题
     */
    @Override
    public void nextQuestion() {
        if (exerBean == null || exerBean.question == null || exerBean.question.sub == null)
            return;
        // Moves forward only before the last item: with 3 items, index 1 saves and moves to 2, and
        // index 2 does nothing.
        if (currentIndex >= 0 && currentIndex < questionCount - 1) {
            if (currentIndex < questionCount) {
                ExerCommitRequest request = new ExerCommitRequest();
                request.id = exerBean.question.sub.get(currentIndex).id;
                request.answer = subjectView.getInputText();//调用当前选择
                commitRequests.put(request.id, request);
            }
            currentIndex += 1;
            showCurrentQuestion();
        }
    }

    @Override
    public void showCurrentQuestion() {
        // Restores any saved input for this sub-question, or clears the field. exerBean must be
        // loaded, and the commit button appears only on the last item.
        if (commitRequests.containsKey(exerBean.question.sub.get(currentIndex).id)) {
            subjectView.setInputText(commitRequests.get(exerBean.question.sub.get(currentIndex).id).answer);
        } else {
            subjectView.setInputText("");
        }
        subjectView.setLeftSelected(currentIndex > 0);
        subjectView.setRightSelected(currentIndex < questionCount - 1);
        subjectView.setCompoundIndex((currentIndex + 1) + "/" + questionCount);
        subjectView.setCompoundCommitVisible(currentIndex == questionCount - 1);
    }


    /**
     * 提交试题答案
     */
    @Override
    public void commitCurrentAnswers() {
        // Saves the input on screen before submitting, so the last edit is included even without
        // paging away.
        if (currentIndex < questionCount) {
            ExerCommitRequest request = new ExerCommitRequest();
            request.id = exerBean.question.sub.get(currentIndex).id;
            request.answer = subjectView.getInputText();
            commitRequests.put(request.id, request);
        }
        if (LoginManager.getInstance().isLoggedIn()) {
            commitAnswers();
        } else {
            view.startLoginForResult(107);
        }

    }

    @Override
    public void previousAnalysis() {
        if (commitBean == null || commitBean.sub == null) {
            return;
        }
        // Steps back through the results within the bounds set by questionCount.
        if (currentIndex > 0 && currentIndex <= questionCount - 1) {
            currentIndex -= 1;
            showSubQuestion();
        }
    }

    @Override
    public void nextAnalysis() {
        if (commitBean == null || commitBean.sub == null) {
            return;
        }
        if (currentIndex >= 0 && currentIndex < questionCount - 1) {
            currentIndex += 1;
            showSubQuestion();
        }
    }

    @Override
    public void onClick(ExerOptionBean option, String id) {
        // ignore repeated fast clicks
        if (DateUtil.isFastClick())
            return;
        // An existing entry is updated in place and a new one is added otherwise; then it moves to
        // the next page. After the last page the index can reach questionCount without scrolling,
        // and onPageSelected sets it again on the next page change.
        if (commitRequests.containsKey(id)) {
            commitRequests.get(id).answer = option.title;
        } else {
            ExerCommitRequest request = new ExerCommitRequest();
            request.id = id;
            request.answer = option.title;
            commitRequests.put(id, request);
        }
        currentIndex += 1;
        if (currentIndex < questionCount) {
            subjectView.scrollToPage(currentIndex);
        }
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int index) {
        subjectView.setCommitVisible(index == questionCount - 1 ? View.VISIBLE : View.INVISIBLE);
        // Keeps currentIndex in step with the pager, so swiping and clicking move through the same
        // position.
        this.currentIndex = index;
        subjectView.setExercisesIndex((currentIndex + 1) + "/" + questionCount);
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }


    @Override
    public boolean isColse() {
        // Tells callbacks whether the screen is finishing, so they can skip work on a closing
        // page.
        return subjectView.isActivityFinishing();
    }

    /**
     * ---------------------------ACTION---------------------------
     */

    private MediaPlayer mediaPlayer;
    /**
     * Cleared for each new player; playAudio and startAudio play only while it is true.
     */
    boolean playerReady;

    /**
     * Any failure in initPlayer is dropped, so a bad audio URL leaves the question without
     * playable sound but does not stop the rest of the screen from loading.
     */
    private void prepareAudio(String _url) {
        try {
            initPlayer(_url);
        } catch (Exception e) {
        }
    }

    private void initPlayer(String _url) throws Exception {

        // The previous player is released first, so at most one player exists per screen.
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        playerReady = false;
        mediaPlayer = new MediaPlayer();

        Uri myUri = Uri.parse(_url);
        this.audioPrepared = true;
        mediaPlayer.setDataSource(KJApplication.getInstance(), myUri);
        //以准备方式开启
        mediaPlayer.prepareAsync();
        // The listeners are set after prepareAsync has been called; playing waits until
        // playerReady is true.
        mediaPlayer.setOnPreparedListener(new SubjectPreparedListener(this));
        mediaPlayer.setOnCompletionListener(new SubjectCompletionListener(this));
    }


    /**
     * Plays only if a player exists, is ready, is not already playing, audio is enabled, and this
     * screen is on top and not finishing.
     */
    public void playAudio() {
        if (mediaPlayer != null && playerReady && !mediaPlayer.isPlaying() && audioPrepared && !subjectView.isActivityFinishing() && subjectView.isTopActivity()) {
            mediaPlayer.start();
            subjectView.setListenImage(true);
        }
    }

    public void stopAudio() {
        // Called when the screen is destroyed: the player is released and a later play finds none.
        if (mediaPlayer != null) {
            // Set to null so that later play or pause calls find no player and do nothing.
            mediaPlayer.release();
            mediaPlayer = null;
        }

    }

    public void pauseAudio() {
        // Pauses only a playing player on a visible screen that is not finishing, and switches the
        // listen icon off.
        if (!subjectView.isActivityFinishing() && subjectView.isTopActivity() && mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            subjectView.setListenImage(false);
        }
    }

    public void resumeAudio() {
        // Re-enables audio, then tries to play under the same checks as playAudio.
        audioPrepared = true;
        playAudio();
    }

    /**
     * Uses the same checks as playAudio before it starts playback and switches the listen icon on.
     */
    public void startAudio() {
        if (mediaPlayer != null && playerReady && !mediaPlayer.isPlaying() && audioPrepared && !subjectView.isActivityFinishing() && subjectView.isTopActivity()) {
            mediaPlayer.start();
            subjectView.setListenImage(true);
        }
    }

}
