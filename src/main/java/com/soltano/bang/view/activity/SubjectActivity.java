/*
 * Drives the exercise-answering screen as the view side of SubjectController. initData creates the
 * controller and navigator, binds this activity and hands over the launch intent; the controller
 * then calls back into the view methods here to show questions, build bottom panels and display
 * results. Most taps land in onClick, which forwards them to the controller, but login-gated
 * actions first send logged-out users to login with a per-action request code, and any successful
 * login result opens the main activity. The bottom container is shared state that each panel
 * method clears or resizes, and audio is started on resume, paused on pause and stopped on
 * destroy.
 */
package com.soltano.bang.view.activity;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.soltano.bang.R;
import com.soltano.bang.model.bean.AnswerCardItemBean;
import com.soltano.bang.model.bean.ExerCommitBean;
import com.soltano.bang.model.bean.ExerCommitRequest;
import com.soltano.bang.model.bean.ExerCommitResultBean;
import com.soltano.bang.model.bean.ExerOptionBean;
import com.soltano.bang.model.bean.ExerQuestionBean;
import com.soltano.bang.presenter.controller.SubjectController;
import com.soltano.bang.presenter.manager.LoginManager;
import com.soltano.bang.presenter.util.CommonUtils;
import com.soltano.bang.presenter.util.DateUtil;
import com.soltano.bang.presenter.util.UiUtil;
import com.soltano.bang.presenter.viewcallback.BaseCallBack;
import com.soltano.bang.presenter.viewcallback.ExerciseAnswerView;
import com.soltano.bang.view.AppNavigator;
import com.soltano.bang.view.adapter.BandOptionAdapter;
import com.soltano.bang.view.adapter.ViewListPagerAdapter;
import com.soltano.bang.view.custom.AnswerCardPopup;
import com.soltano.bang.view.custom.StatusView;
import com.soltano.bang.view.custom.SubjectView;
import com.soltano.bang.view.custom.TitleBar;
import com.soltano.bang.view.dialog.LoadingDialog;
import com.soltano.bang.view.listener.OptionClickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 作答页
 */

public class SubjectActivity extends BaseActivity implements View.OnClickListener, ExerciseAnswerView {
    private SubjectView subjectView;
    private TitleBar titleBar;
    private TextView exercisesIndexText;
    private TextView exercisesCommitText;
    /**
     * Shared bottom panel. showExplainView, addSheetMeun, addBottomView, showExercises,
     * setupOptionPanel and createResultView each replace its children, its height or its layout
     * params, so its look depends on which of them ran last.
     */
    LinearLayout bottomContainer;
    private AnswerCardPopup answerCardPopup;
    private TextView collectText;
    private StatusView statusView;
    private LinearLayout answerSheetLayout;
    private LoadingDialog loadingDialog;
    /**
     * Filled by showExercises for styles other than 7, so that one option click can refresh every
     * page's adapter. It is never cleared here, so each showExercises call appends to it.
     */
    List<BandOptionAdapter> answerAdapters = new ArrayList<>();
    private RelativeLayout rootLayout;
    private TextView resultImageText;
    private TextView resultIndexText;
    private LinearLayout resultStemLayout;
    private TextView resultStemText;
    private LinearLayout resultOptionLayout;
    private LinearLayout resultOptionsLayout;
    private TextView resultText;
    private LinearLayout resultSituateLayout;
    private TextView resultSituateText;
    private TextView resultKjdText;
    private TextView graspText;
    private ProgressBar graspProgress;
    private ImageView resultLeftIcon;
    private ImageView resultRightIcon;
    /**
     * Assigned in initData, and used by nearly every callback below.
     */
    SubjectController controller;

    /**
     * These five views exist only after createCompoundView has run. setCompoundCommitVisible,
     * getInputText, setInputText and setCompoundIndex use them without a null check, while the two
     * arrow setters skip when the icons are null.
     */
    private TextView compoundIndexText;
    private ImageView leftSelectIcon;
    private ImageView rightSelectIcon;
    private EditText inputEdit;
    private TextView compoundCommitText;

    /**
     * Kept from initView so that the create*View methods and createOptionView can inflate their
     * layouts later.
     */
    private LayoutInflater inflater;

    /**
     * Created in initData before the controller, because the controller receives it through
     * setView.
     */
    AppNavigator navigator;// 登录界面跳转

    @Override
    public int getLayoutId() {
        return R.layout.activity_answer;
    }

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public void initView() {
        inflater = LayoutInflater.from(this);
        titleBar = (TitleBar) findView(R.id.tb_answer_titlebar);
        statusView = (StatusView) findView(R.id.status_view);
        collectText = (TextView) findView(R.id.tv_answer_coll);
        subjectView = (SubjectView) findView(R.id.rl_answer_container);
        bottomContainer = (LinearLayout) findView(R.id.ll_answer_meun);
        rootLayout = (RelativeLayout) findView(R.id.rl_container);
        collectText = (TextView) findView(R.id.tv_answer_coll);
        answerSheetLayout = (LinearLayout) findView(R.id.ll_answer_meun_sheet);
        loadingDialog = new LoadingDialog(this);
        // The dialog is built once here and reused by showLoading. onDestroy later sets it to
        // null.
        loadingDialog.setMessage(getString(R.string.loading_string));
    }

    @Override
    public void configTitleBar(boolean show) {
        // When show is true, the title bar gets an icon and a second right-hand collect button.
        // That button follows the same login rule as the bottom collect text: logged-in users
        // collect directly, others go to login with request code 105.
        if (show) {
            titleBar.setupWithIcon(true, "", R.mipmap.soltano_correct, new SubjectLoginTitleBarListener(this));
            titleBar.setRightSecondImgVisible(View.VISIBLE);
            titleBar.setRightSecondImg(R.mipmap.soltano_exercises_collection);
            titleBar.setRightSecondImgClick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (LoginManager.getInstance().isLoggedIn()) {
                        controller.collect();
                    } else {
                        navigator.startLoginForResult(105);
                    }
                }
            });
        } else {
            titleBar.setup(true, "", TitleBar.FUNCTION_TYPE.FUNCTION_GONE, "", new SubjectTitleBarListener(this));
        }
    }

    /**
     * Does nothing for a null or empty list. setShowCommit runs before setQuestions, so the shown
     * commit state comes from controller.isManualCommit(), not from showCommit.
     */
    @Override
    public void showQuestions(List<ExerQuestionBean> datas, boolean showCommit, String tag, boolean isListenExer, boolean showIndex) {
        if (datas == null || datas.size() == 0)
            return;
        subjectView.setListener(this);
        subjectView.setShowCommit(controller.isManualCommit());
        subjectView.setQuestions(datas, showCommit, tag, isListenExer);
        subjectView.setController(this.controller);
        // With showIndex, the counter starts at the first question, so a list of 3 questions shows
        // "1/3"; otherwise the counter is blank.
        subjectView.setTvIndex(showIndex ? "1/" + datas.size() : "");
    }

    @Override
    public void showOptionText(String label, String content) {
        // A null label skips the explanation entirely; content is passed on unchecked.
        if (label != null) {
            subjectView.addExplainQuestion(label, content);
        }
    }

    @Override
    public void setListenText(String label) {
        subjectView.setListenView(label);
    }

    @Override
    public void finishPage() {
        // onBackPressed runs first, so an open answer-card popup is dismissed on the way out.
        // finish then closes the page whichever branch onBackPressed took.
        this.onBackPressed();
        finish();
    }

    @Override
    public void updateCollectState(boolean isCollect) {
        // Keeps the title-bar icon and the bottom collect text in step. The bottom text is updated
        // only when its view was found in initView.
        titleBar.setRightSecondImg(isCollect ? R.mipmap.soltano_exercises_collectioned : R.mipmap.soltano_exercises_collection);
        if (collectText != null) {
            Drawable image = getResources().getDrawable(isCollect ? R.mipmap.soltano_exercises_uncollection : R.mipmap.xuetang_exambottom_collect);
            // setCompoundDrawables uses the drawable's own bounds, so they are set to its minimum
            // size first; without this the icon would not be drawn at a visible size.
            image.setBounds(0, 0, image.getMinimumWidth(), image.getMinimumHeight());
            collectText.setCompoundDrawables(null, image, null, null);
            collectText.setTextColor(isCollect ? getResources().getColor(R.color.green_6aa55c) : getResources().getColor(R.color.gray_888888));
        }
    }

    @Override
    public void showLoading(boolean isShow) {
        // After onDestroy the dialog is null, so a loading request that arrives late does nothing.
        if (loadingDialog != null) {
            if (isShow) {
                loadingDialog.show();
            } else {
                loadingDialog.dismiss();
            }
        }
    }

    @Override
    public void showTitleText(String title) {
        titleBar.setTitle(title);
    }

    @Override
    public void initListener() {
        // All three bottom buttons are routed to the shared onClick switch.
        collectText.setOnClickListener(this);
        findView(R.id.tv_answer_answercard).setOnClickListener(this);
        findView(R.id.tv_answer_error).setOnClickListener(this);
    }

    @Override
    public void initData() {
        navigator = new AppNavigator(this);
        // 初始化控制器
        controller = new SubjectController();
        controller.bindView(this);
        controller.setView(navigator);
        // Runs after bindView and setView, so the controller already has both the view and the
        // navigator when it starts reading the intent.
        controller.loadFromIntent(getIntent());
    }

    @Override
    public void showState(BaseCallBack.State state) {
        // Maps controller states onto StatusView states. SUCCESS hides the status view, which
        // reveals the content underneath it.
        switch (state) {
            case NODATA:
                statusView.showStatus(StatusView.STATUS.NOTHING);
                break;
            case LODDING:
                statusView.showStatus(StatusView.STATUS.LOADING);
                break;
            case ERROR:
                statusView.showStatus(StatusView.STATUS.ERROR);
                break;
            case SUCCESS:
                statusView.showStatus(StatusView.STATUS.INVISIBLE);
                break;
        }
    }

    @Override
    public void showToast(String msg) {
        UiUtil.showToast(msg);
    }

    @Override
    public void showAnswerCard(List<AnswerCardItemBean> data) {
        // Skipped while the activity is finishing, because a popup shown then would have no live
        // window. The popup is created once, wired to the controller for item taps, and reused
        // with new cards on later calls.
        if (!isFinishing()) {
            if (answerCardPopup == null) {
                answerCardPopup = new AnswerCardPopup(this);
                answerCardPopup.setItemListener(this.controller);
            }
            answerCardPopup.setCards(data);
            answerCardPopup.showAtLocation(bottomContainer, Gravity.BOTTOM, 0, 0);
        }
    }

    @Override
    protected void onDestroy() {
        // Any dialog or popup still showing is dismissed before its reference is cleared; the
        // controller's audio is then stopped.
        super.onDestroy();
        if (answerCardPopup != null) {
            if (answerCardPopup.isShowing()) {
                answerCardPopup.dismiss();
            }
            answerCardPopup = null;
        }
        if (loadingDialog != null) {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            loadingDialog = null;
        }
        controller.stopAudio();
    }

    @Override
    public void showOptionResult(ExerCommitBean bean, ExerOptionBean left, ExerOptionBean right) {
        subjectView.showResult(bean, left, right);
    }

    @Override
    public void showCommitResult(ExerCommitBean data) {
        subjectView.applyCommitResult(data);
    }

    @Override
    public void onClick(View v) {
        // Handles clicks from initListener and from every panel built by the create*View methods.
        // Login-gated actions use distinct request codes (101 to 107 and 111), but
        // onActivityResult reacts only to the result code.
        switch (v.getId()) {
            case R.id.tv_answer_coll:
                if (LoginManager.getInstance().isLoggedIn()) {
                    controller.collect();
                } else {
                    navigator.startLoginForResult(105);
                }
                break;
            case R.id.tv_answer_answercard:
                if (LoginManager.getInstance().isLoggedIn()) {
                    controller.loadAnswerCard();
                } else {
                    navigator.startLoginForResult(111);
                }
                break;
            case R.id.tv_answer_error:
                if (LoginManager.getInstance().isLoggedIn()) {
                    controller.openFeedback();
                } else {
                    navigator.startLoginForResult(106);
                }
                break;
            case R.id.iv_select_left:
                controller.previousQuestion();
                break;
            case R.id.iv_select_right:
                controller.nextQuestion();
                break;
            case R.id.iv_plain_voice:
                controller.resumeAudio();
                break;
            case R.id.tv_meun_commit:
                // The commit button is hidden before the controller is asked to commit, so it is
                // already gone while that request is handled.
                subjectView.setShowCommit(false);
                controller.requestCommit();
                break;
            case R.id.tv_compound_commit:
                // Unlike the paging commit below, the compound commit is not gated by login here.
                controller.commitCurrentAnswers();
                break;
            case R.id.tv_exercises_commit:
                if (LoginManager.getInstance().isLoggedIn()) {
                    controller.commitAnswers();
                } else {
                    navigator.startLoginForResult(107);
                }
                break;
            case R.id.iv_exercises_result_select_left:
                controller.previousAnalysis();
                break;
            case R.id.iv_exercises_result_select_right:
                controller.nextAnalysis();
                break;

            case R.id.tv_answer_explain:
                controller.openExplainPage();
                break;
            case R.id.tv_answer_next:
                if (LoginManager.getInstance().isLoggedIn()) {
                    controller.startNewExercise();
                } else {
                    navigator.startLoginForResult(101);
                }
                break;
            case R.id.tv_translatewrite_easy:// 翻译听写题 简单
                if (LoginManager.getInstance().isLoggedIn()) {
                    controller.chooseEasy();
                } else {
                    navigator.startLoginForResult(102);
                }
                break;
            case R.id.tv_translatewrite_same:// 翻译听写题 一般
                if (LoginManager.getInstance().isLoggedIn()) {
                    controller.chooseNormal();
                } else {
                    navigator.startLoginForResult(103);
                }
                break;
            case R.id.tv_translatewrite_hard:// 翻译听写题 精通
                if (LoginManager.getInstance().isLoggedIn()) {
                    controller.chooseHard();
                } else {
                    navigator.startLoginForResult(104);
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // A back press while the answer card is open only closes the card; the next back press
        // leaves the page.
        if (answerCardPopup != null && answerCardPopup.isShowing()) {
            answerCardPopup.dismiss();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void showExplainView(boolean isPlain, boolean isDisPlay, View meunView) {
        // Rebuilds the bottom panel with the optional menu view on top and the explain bar below
        // it. isPlain picks the explain button's background colour, and isDisPlay hides that
        // button and its divider, so only the next button remains.
        bottomContainer.removeAllViews();
        if (meunView != null) {
            bottomContainer.addView(meunView);
        }
        View addView = inflater.inflate(R.layout.view_special_explain, null);
        addView.findViewById(R.id.tv_answer_explain).setBackgroundColor(isPlain ? getResources().getColor(R.color.black_333333) : getResources().getColor(R.color.plain_kjd_textcolor_wrong));
        addView.findViewById(R.id.tv_answer_explain).setOnClickListener(this);
        addView.findViewById(R.id.tv_answer_next).setOnClickListener(this);
        if (isDisPlay) {
            addView.findViewById(R.id.tv_answer_explain).setVisibility(View.GONE);
            addView.findViewById(R.id.v_answer_explain_line).setVisibility(View.GONE);
        }
        bottomContainer.addView(addView);
    }

    @Override
    public void addSheetMeun(View meunView) {
        // Shows the answer-sheet bar and anchors the bottom container above it. The fresh
        // RelativeLayout params (full width, wrap height, one ABOVE rule) replace any height or
        // rules set earlier by setupOptionPanel or createResultView.
        bottomContainer.removeAllViews();
        if (meunView != null) {
            bottomContainer.addView(meunView);
        }
        answerSheetLayout.setVisibility(View.VISIBLE);
        RelativeLayout.LayoutParams paramsSheet = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        paramsSheet.addRule(RelativeLayout.ABOVE, answerSheetLayout.getId());
        bottomContainer.setLayoutParams(paramsSheet);
    }

    @Override
    public void addBottomView(View meunView) {
        // Replaces whatever the container held with exactly this one view.
        bottomContainer.removeAllViews();
        bottomContainer.addView(meunView);
    }

    @Override
    public View createTranslateView() {
        // Each of the three difficulty buttons goes through onClick, which asks logged-out users
        // to log in with codes 102, 103 and 104.
        View addView = inflater.inflate(R.layout.view_translate_and_write, null);
        addView.findViewById(R.id.tv_translatewrite_easy).setOnClickListener(this);
        addView.findViewById(R.id.tv_translatewrite_same).setOnClickListener(this);
        addView.findViewById(R.id.tv_translatewrite_hard).setOnClickListener(this);
        return addView;
    }

    @Override
    public View createTranslateResultView(String answer) {
        TextView addView = new TextView(this);
        // Fixed 45 dp bar with the answer formatted into the string resource's placeholder.
        addView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, CommonUtils.dpToPx(45, this)));
        addView.setGravity(Gravity.CENTER);
        addView.setBackgroundColor(getResources().getColor(R.color.trans_or_write_bg));
        addView.setTextColor(getResources().getColor(R.color.white_ffffff));
        addView.setText(String.format(getString(R.string.do_exercises_translate_result_text), answer));
        return addView;
    }

    @Override
    public View createCompoundView() {
        View addView = inflater.inflate(R.layout.view_compound, null);
        // Keeps references to the compound panel's views, which the later compound setters use;
        // the arrows and the commit button report to onClick.
        compoundIndexText = (TextView) addView.findViewById(R.id.tv_compound_index);
        leftSelectIcon = (ImageView) addView.findViewById(R.id.iv_select_left);
        rightSelectIcon = (ImageView) addView.findViewById(R.id.iv_select_right);
        inputEdit = (EditText) addView.findViewById(R.id.et_input_content);
        compoundCommitText = (TextView) addView.findViewById(R.id.tv_compound_commit);
        leftSelectIcon.setOnClickListener(this);
        rightSelectIcon.setOnClickListener(this);
        compoundCommitText.setOnClickListener(this);
        return addView;
    }

    @Override
    public void setCompoundCommitVisible(boolean show) {
        compoundCommitText.setVisibility(show ? View.VISIBLE : View.GONE);
        // A shown commit button gets a -3 dp right margin on the input box, drawing the box
        // slightly under the button; a hidden button resets the margin to 0. The cast assumes the
        // input sits in a RelativeLayout in view_compound.
        int edit_right_padding = show ? CommonUtils.dpToPx(-3, this) : 0;
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) inputEdit.getLayoutParams();
        params.rightMargin = edit_right_padding;
        inputEdit.setLayoutParams(params);
    }

    @Override
    public String getInputText() {
        // The result is trimmed, so input made only of spaces comes back as an empty string.
        return inputEdit.getText().toString().trim();
    }

    @Override
    public void setInputText(String text) {
        inputEdit.setText(text);
        // Moves the cursor to the end of the new text. The text must not be null, because its
        // length is read here.
        inputEdit.setSelection(text.length());
    }

    @Override
    public void setLeftSelected(boolean isSelectedLeft) {
        // The null check makes this a no-op until createCompoundView has created the icon.
        if (leftSelectIcon != null) {
            leftSelectIcon.setImageResource(isSelectedLeft ? R.mipmap.soltano_left_select : R.mipmap.soltano_left_unselect);
        }
    }

    @Override
    public void setRightSelected(boolean isSelectedRight) {
        if (rightSelectIcon != null) {
            rightSelectIcon.setImageResource(isSelectedRight ? R.mipmap.soltano_right_select : R.mipmap.soltano_unright_select);
        }
    }

    @Override
    public void setCompoundIndex(String text) {
        compoundIndexText.setText(text);
    }

    @Override
    public void scrollToPage(int position) {
        // Selection is posted on the pager's queue 200 ms later, giving a freshly set adapter time
        // before the page change. optionPager must already exist from createPagingView.
        optionPager.postDelayed(new SubjectPageSelectRunnable(this, position), 200);
    }

    /**
     * Set by createPagingView; scrollToPage and showExercises dereference it.
     */
    ViewPager optionPager;

    @Override
    public View createPagingView() {
        View addView = inflater.inflate(R.layout.view_exercises_paging, null);
        exercisesIndexText = (TextView) addView.findViewById(R.id.tv_exercises_index);
        exercisesCommitText = (TextView) addView.findViewById(R.id.tv_exercises_commit);
        optionPager = (ViewPager) addView.findViewById(R.id.vp_exercises_option);
        exercisesCommitText.setOnClickListener(this);
        return addView;
    }

    @Override
    public void setExercisesIndex(String text) {
        exercisesIndexText.setText(text);
    }

    @Override
    public void setCommitVisible(int isShow) {
        // Takes a View visibility constant directly, such as View.GONE.
        exercisesCommitText.setVisibility(isShow);
    }

    @Override
    public void showExercises(List<ExerQuestionBean> datas, Map<String, ExerCommitRequest> requests, int style, boolean show) {
        List<View> views = new ArrayList<>();
        for (ExerQuestionBean bean : datas) {
            RecyclerView recyclerView = new RecyclerView(this);
            ExerOptionBean item = new ExerOptionBean();
            // Type 4 marks the question stem as an extra row, and the question content becomes its
            // title.
            item.type = 4;
            item.title = bean.content;
            if (style == 6) {
                // Prepends into the question's own answer list, so the stem item becomes part of
                // the bean from here on.
                bean.answer.addFirst(item);
                BandOptionAdapter adapter = new BandOptionAdapter(this, bean, requests, 1);
                GridLayoutManager manager = new GridLayoutManager(this, 7);
                recyclerView.setLayoutManager(manager);
                manager.setSpanSizeLookup(new SubjectSpanSizeLookup(this, adapter, manager));
                answerAdapters.add(adapter);
                adapter.setOptionClickListener(new OptionClickListener() {
                    @Override
                    public void onClick(ExerOptionBean exerOptionBean, String parentId) {
                        // Double taps are dropped by DateUtil.isRapidClick. After the controller
                        // records the choice, every collected adapter is refreshed so that all
                        // pages show the change.
                        if (!DateUtil.isRapidClick()) {
                            controller.onClick(exerOptionBean, parentId);
                            for (BandOptionAdapter listener : answerAdapters) {
                                listener.notifyDataSetChanged();
                            }
                        }
                    }
                });
                recyclerView.setAdapter(adapter);
            } else if (style == 7) {
                bean.answer.addFirst(item);
                BandOptionAdapter adapter = new BandOptionAdapter(this, bean, new HashMap<String, ExerCommitRequest>());
                recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
                // Style 7 adapters are not added to answerAdapters, so they are not part of the
                // refresh loop above.
                adapter.setOptionClickListener(this.controller);
                recyclerView.setAdapter(adapter);
            } else {
                recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
                BandOptionAdapter adapter = new BandOptionAdapter(this, bean, requests);
                adapter.setOptionClickListener(new OptionClickListener() {
                    @Override
                    public void onClick(ExerOptionBean exerOptionBean, String parentId) {
                        if (!DateUtil.isRapidClick()) {
                            controller.onClick(exerOptionBean, parentId);
                            for (BandOptionAdapter listener : answerAdapters) {
                                listener.notifyDataSetChanged();
                            }
                        }
                    }
                });
                answerAdapters.add(adapter);
                recyclerView.setAdapter(adapter);
            }
            views.add(recyclerView);
        }
        // Keeping as many offscreen pages as there are questions means no page is destroyed, so
        // every adapter stays attached when it is refreshed.
        optionPager.setOffscreenPageLimit(datas.size());
        optionPager.setAdapter(new ViewListPagerAdapter(views));
        optionPager.addOnPageChangeListener(controller);//page 的监听
        bottomContainer.setBackgroundColor(getResources().getColor(R.color.white_ffffff));
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int minHeight = CommonUtils.dpToPx(50, this);
        if (show) {
            // The maximum panel height is the screen height minus a top allowance (93 dp when show
            // is true, 44 dp otherwise) minus the status bar. For example, on a 1920 px screen
            // where 93 dp is 279 px and the status bar is 72 px, this gives 1569 px.
            int maxHeight = dm.heightPixels - CommonUtils.dpToPx(93, this) - CommonUtils.getStatusBarHeight(SubjectActivity.this);
            setupOptionPanel(minHeight, maxHeight);
        } else {
            int maxHeight = dm.heightPixels - CommonUtils.dpToPx(44, this) - CommonUtils.getStatusBarHeight(SubjectActivity.this);
            setupOptionPanel(minHeight, maxHeight);
        }
    }

    /**
     * 选项底部面板
     */
    private void setupOptionPanel(int minHeight, int maxHeight) {
        ViewGroup.LayoutParams blankParams = bottomContainer.getLayoutParams();
        // The panel starts at half the maximum using integer division, so 1569 gives 784. Touches
        // on the root layout then go to ResizeTouchListener with these bounds.
        blankParams.height = maxHeight / 2;
        bottomContainer.setLayoutParams(blankParams);

        rootLayout.setOnTouchListener(new ResizeTouchListener(this,minHeight,maxHeight));
    }

    @Override
    public View createResultView() {
        View addView = inflater.inflate(R.layout.view_exercises_result, null);
        resultImageText = (TextView) addView.findViewById(R.id.tv_exercises_result_imag);
        resultIndexText = (TextView) addView.findViewById(R.id.tv_exercises_result_index);
        resultLeftIcon = (ImageView) addView.findViewById(R.id.iv_exercises_result_select_left);
        resultRightIcon = (ImageView) addView.findViewById(R.id.iv_exercises_result_select_right);
        resultStemLayout = (LinearLayout) addView.findViewById(R.id.ll_exercises_result_stem);
        resultOptionLayout = (LinearLayout) addView.findViewById(R.id.ll_exercises_result_option);
        resultOptionsLayout = (LinearLayout) addView.findViewById(R.id.ll_exercises_result_options);
        resultStemText = (TextView) addView.findViewById(R.id.tv_exercises_result_stem);
        resultText = (TextView) addView.findViewById(R.id.tv_exercises_result_text);
        resultSituateText = (TextView) addView.findViewById(R.id.tv_exercises_result_situate);
        resultSituateLayout = (LinearLayout) addView.findViewById(R.id.ll_exercises_result_situate);
        resultKjdText = (TextView) addView.findViewById(R.id.tv_exercises_result_kjd);
        graspText = (TextView) addView.findViewById(R.id.tv_exercises_result_grasp);
        graspProgress = (ProgressBar) addView.findViewById(R.id.pg_exercises_result_grasp);
        resultLeftIcon.setOnClickListener(this);
        resultRightIcon.setOnClickListener(this);
        ViewGroup.LayoutParams layoutParams = bottomContainer.getLayoutParams();
        // Fixes the result panel at 250 dp plus 49 dp. The root touch listener is then cleared, so
        // the resize behaviour set up by setupOptionPanel stops.
        layoutParams.height =
                CommonUtils.dpToPx(250, SubjectActivity.this) +
                        CommonUtils.dpToPx(49, SubjectActivity.this);
        bottomContainer.setLayoutParams(layoutParams);
        rootLayout.setOnTouchListener(null);
        return addView;
    }

    @Override
    public void showResultDetail(ExerCommitBean result, ExerCommitResultBean selected, int selectIndex) {
        // result.isright of 1 selects the right-answer colours and icon throughout; any other
        // value selects the wrong-answer ones.
        showResultIcon(result.isright == 1);
        String string = "我的考级豆：" + result.scores;
        SpannableString spannable = new SpannableString(string);
        // Only the text after the label prefix is coloured. The prefix is 6 characters, so a score
        // of 5 gives a 7-character string with the span covering index 6 to 7.
        spannable.setSpan(result.isright == 1 ? new ForegroundColorSpan(getResources().getColor(R.color.plain_kjd_textcolor_right)) : new ForegroundColorSpan(getResources().getColor(R.color.plain_kjd_textcolor_wrong)), "我的考级豆：".length(), string.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        resultKjdText.setText(spannable);// 考级豆
        // result.total drives the progress bar, while result.percent is shown as the text next to
        // it.
        graspProgress.setProgress(result.total);
        graspText.setText(result.percent);
        graspText.setTextColor(result.isright == 1 ? getResources().getColor(R.color.plain_kjd_textcolor_right) : getResources().getColor(R.color.plain_kjd_textcolor_wrong));
        showResultIndex(result.sub, selectIndex);
        SpannableStringBuilder builder = new SpannableStringBuilder();
        String right = "正确：" + selected.cdata;
        SpannableString rightSpanable = new SpannableString(right);
        rightSpanable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.plain_kjd_textcolor_right)), "正确：".length(), right.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        builder.append(rightSpanable);
        // The correct answer is always shown, and the user's answer is appended in the wrong
        // colour only when selected.isright is 0.
        if (selected.isright == 0) {
            String wrong = " 错误：" + selected.sdata;
            SpannableString wrongSpanable = new SpannableString(wrong);
            wrongSpanable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.plain_kjd_textcolor_wrong)), " 错误：".length(), wrong.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            builder.append(wrongSpanable);
        }
        resultText.setText(builder);
    }

    private void showResultIndex(List<ExerCommitResultBean> subBeans, int selectIndex) {
        // The dot row is cleared first, so a null or empty list leaves it empty and leaves the
        // index, stem and options unchanged.
        resultSituateLayout.removeAllViews();
        if (subBeans == null || subBeans.size() == 0)
            return;
        // The counter is 1-based: selectIndex 0 of 4 items shows "1/4". An index past the end
        // skips the stem and options but still draws the dots.
        resultIndexText.setText(selectIndex + 1 + "/" + subBeans.size());
        if (selectIndex < subBeans.size()) {
            ExerCommitResultBean selected = subBeans.get(selectIndex);
            if (TextUtils.isEmpty(selected.content)) {
                resultStemLayout.setVisibility(View.GONE);
            } else {
                resultStemLayout.setVisibility(View.VISIBLE);
                resultStemText.setText(selected.content);
            }
            resultOptionsLayout.removeAllViews();
            if (selected.answer == null || selected.answer.size() == 0) {
                resultOptionLayout.setVisibility(View.GONE);
            } else {
                resultOptionLayout.setVisibility(View.VISIBLE);
                for (ExerOptionBean bean : selected.answer) {
                    resultOptionsLayout.addView(createOptionView(bean));
                }
            }
        }
        // Each dot is a 19 dp square with a 5 dp left margin.
        int sizeInt = CommonUtils.dpToPx(19, this);
        int marginLeft = CommonUtils.dpToPx(5, this);
        for (int i = 0; i < subBeans.size(); i++) {
            ExerCommitResultBean bean = subBeans.get(i);
            TextView textV = new TextView(this);
            // isright 1 draws the right-answer oval, 2 the unchecked oval with its own colour, and
            // any other value the wrong-answer oval.
            textV.setBackgroundResource(bean.isright == 1 ? R.drawable.result_right_oval : bean.isright == 2 ? R.drawable.option_uncheck_oval : R.drawable.result_wrong_oval);
            textV.setTextColor(bean.isright == 1 ? getResources().getColor(R.color.plain_kjd_textcolor_right) : bean.isright == 2 ? getResources().getColor(R.color.plain_kjd_textcolor_noting) : getResources().getColor(R.color.plain_kjd_textcolor_wrong));
            textV.setGravity(Gravity.CENTER);
            textV.setText(i + 1 + "");
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(sizeInt, sizeInt);
            params.leftMargin = marginLeft;
            resultSituateLayout.addView(textV, params);
        }
    }

    /**
     * Styles one option by two fields: select equal to "1" and state equal to 1. An option with
     * state 1 gets the checked oval and right colour whether or not it is selected. A selected
     * option without state 1 gets the wrong oval and wrong colour, and an option with neither
     * stays grey.
     */
    private View createOptionView(ExerOptionBean bean) {
        View view = inflater.inflate(R.layout.item_answer_option_view, null);
        TextView aText = (TextView) view.findViewById(R.id.tv_radio_check);
        TextView bText = (TextView) view.findViewById(R.id.tv_radio_check_content);
        ImageView rightIcon = (ImageView) view.findViewById(R.id.tv_radio_right_wrong);
        if (TextUtils.equals(bean.select, "1")) {
            if (bean.state == 1) {
                aText.setTextColor(getResources().getColor(R.color.white_ffffff));
                aText.setBackgroundResource(R.drawable.option_check_oval);
                bText.setTextColor(getResources().getColor(R.color.plain_kjd_textcolor_right));
            } else {
                aText.setTextColor(getResources().getColor(R.color.white_ffffff));
                aText.setBackgroundResource(R.drawable.option_wrong_check_oval);
                bText.setTextColor(getResources().getColor(R.color.plain_kjd_textcolor_wrong));
            }
        } else {
            if (bean.state == 1) {
                aText.setTextColor(getResources().getColor(R.color.white_ffffff));
                aText.setBackgroundResource(R.drawable.option_check_oval);
                bText.setTextColor(getResources().getColor(R.color.plain_kjd_textcolor_right));
            } else {
                aText.setTextColor(getResources().getColor(R.color.gray_999999));
                aText.setBackgroundResource(R.drawable.option_uncheck_oval);
                bText.setTextColor(getResources().getColor(R.color.black_333333));
            }
        }
        // The right or wrong mark appears only for options that have state 1 or are selected;
        // others keep the icon visibility from the layout.
        if (bean.state == 1 || TextUtils.equals(bean.select, "1")) {
            rightIcon.setVisibility(View.VISIBLE);
            rightIcon.setImageResource(bean.state == 1 ? R.mipmap.soltano_exervises_right : R.mipmap.soltano_word_wrong);
        }
        aText.setText(bean.title);
        bText.setText(bean.content);
        return view;
    }

    private void showResultIcon(boolean isRight) {
        Drawable image = isRight ? getResources().getDrawable(R.mipmap.soltano_exercises_right) : getResources().getDrawable(R.mipmap.soltano_exercises_wrong);
        // Bounds are set for the same reason as in updateCollectState: setCompoundDrawables needs
        // them.
        image.setBounds(0, 0, image.getMinimumWidth(), image.getMinimumHeight());
        resultImageText.setCompoundDrawables(image, null, null, null);
        resultImageText.setText(isRight ? "哎吆,不错哦~" : "唉呀妈呀~");
    }

    @Override
    public void setResultLeftSelected(boolean isLeftSelect) {
        // The null check makes this a no-op until createResultView has created the arrow.
        if (resultLeftIcon != null) {
            resultLeftIcon.setImageResource(isLeftSelect ? R.mipmap.soltano_left_select : R.mipmap.soltano_left_unselect);
        }
    }

    @Override
    public void setResultRightSelected(boolean isRightSelect) {
        if (resultRightIcon != null) {
            resultRightIcon.setImageResource(isRightSelect ? R.mipmap.soltano_right_select : R.mipmap.soltano_unright_select);
        }
    }

    @Override
    public boolean isActivityFinishing() {
        return isFinishing();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any successful result, whatever the request code, opens the main activity; other result
        // codes do nothing.
        if (resultCode == RESULT_OK) {
            navigator.startMainActivity(null);
        }
    }

    @Override
    public boolean isTopActivity() {
        // Reads only the first running task and compares its top activity's class name with this
        // class. Any instance of this class on top counts, not necessarily this one.
        ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = activityManager.getRunningTasks(1);
        if (runningTaskInfos != null && runningTaskInfos.size() > 0) {
            ComponentName componentName = runningTaskInfos.get(0).topActivity;
            if (getClass().getName().equals(componentName.getClassName())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setListenImage(boolean isPlay) {
        subjectView.setListenImg(isPlay);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Audio is restarted on every resume and paused in onPause, so playback follows the page's
        // visibility.
        controller.startAudio();
    }

    @Override
    protected void onPause() {
        super.onPause();
        controller.pauseAudio();
    }
}
