/*
 * Drives the word-study home screen: it reads the current plan and the word tables, fills in
 * counts, a title and a progress arc, and routes taps to the learning, review, plan, download,
 * calendar and ranking screens. initData builds the presenter and navigator and creates
 * mainHandler, which refreshWordCounts posts through, so it must run before any refresh. Each
 * onResume queues a WordLoadRunnable on a single-thread executor, and view updates from that
 * worker thread go through mainHandler. The learning and review taps share state with other
 * screens through the static WordStats fields, the UserSession singleton and the word-stats table.
 */
package com.soltano.bang.view.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soltano.bang.R;
import com.soltano.bang.model.UrlConstant;
import com.soltano.bang.model.bean.UserInfoBean;
import com.soltano.bang.model.bean.WordStats;
import com.soltano.bang.model.bean.kj_word;
import com.soltano.bang.model.db.WordPlanTableManager;
import com.soltano.bang.model.db.WordStatsTableManager;
import com.soltano.bang.model.db.WordTableManager;
import com.soltano.bang.presenter.analytics.EventTracker;
import com.soltano.bang.presenter.controller.WordPresenter;
import com.soltano.bang.presenter.manager.LoginManager;
import com.soltano.bang.presenter.manager.UserSession;
import com.soltano.bang.presenter.util.CommonUtils;
import com.soltano.bang.presenter.util.DateUtil;
import com.soltano.bang.presenter.util.LogUtil;
import com.soltano.bang.presenter.util.UiUtil;
import com.soltano.bang.presenter.viewcallback.BaseCallBack;
import com.soltano.bang.presenter.viewcallback.UserInfoView;
import com.soltano.bang.view.AppNavigator;
import com.soltano.bang.view.custom.ColorArcProgressBar;
import com.soltano.bang.view.dialog.LoadingDialog;
import com.soltano.bang.view.dialog.TipDialog;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class WordFragment extends BaseFragment implements View.OnClickListener ,UserInfoView{
    private LinearLayout wordMainLayout;
    AppNavigator navigator;
    ColorArcProgressBar progressBar;
    TextView learnNumberView;
    TextView reviewNumberView;
    TextView learnedNumberView;
    TextView restNumberView;
    private ImageView learnWordsView;
    private ImageView reviewWordsView;
    /**
     * One thread runs the queued loads one after another, so refreshes queued by repeated resumes
     * never overlap or write the count fields at the same time.
     */
    private ExecutorService executor= Executors.newSingleThreadExecutor();
    WordPresenter presenter;
    /**
     * pendingCount and totalCount are written by refreshWordCounts on the worker thread. The
     * delayed progress runnable uses copies taken when it is posted.
     */
    int pendingCount;
    int totalCount;
    /**
     * A new dialog is built on each learning tap that finds no unlearned words left.
     */
    TipDialog tipDialog;
    private LoadingDialog wordDialog;
    private ImageView backButton;
    private TextView dayText;
    private TextView rankText;
    TextView titleText;
    /**
     * Bound to the main looper in initData and null before that; every view update made from the
     * worker thread is posted through it.
     */
    private Handler mainHandler;
    public static String TAG = WordFragment.class.getSimpleName();

    @Override
    public View createView() {
        return View.inflate(getActivity(), R.layout.fragment_word_main, null);
    }

    @Override
    public void initViews() {
        wordMainLayout=(LinearLayout)findView(R.id.ly_word_main);
        progressBar=(ColorArcProgressBar)findView(R.id.car_word_progress);
        learnNumberView=(TextView)findView(R.id.learn_number);
        reviewNumberView=(TextView)findView(R.id.review_number);
        learnedNumberView=(TextView)findView(R.id.learned_number);
        restNumberView=(TextView)findView(R.id.rest_number);
        reviewWordsView=(ImageView)findView(R.id.review_words);
        titleText=(TextView)findView(R.id.word_title);
        rankText=(TextView)findView(R.id.tv_talent_rank);
        findView(R.id.learn_words_plan).setOnClickListener(new PlanClickListener(this));
        findView(R.id.tv_word_download).setOnClickListener(new DownloadClickListener(this));
        learnWordsView=(ImageView)findView(R.id.learn_words);
        dayText=(TextView)findView(R.id.learn_words_day);
        backButton=(ImageView)findView(R.id.iv_word_back);
        LogUtil.debug("当前时间"+System.currentTimeMillis());
        rankText.setOnClickListener(this);
    }

    @Override
    public void bindListeners() {
        learnWordsView.setOnClickListener(this);
        reviewWordsView.setOnClickListener(this);
        backButton.setOnClickListener(this);
        dayText.setOnClickListener(this);
    }

    @Override
    public void initData() {
        presenter=new WordPresenter();
        navigator=new AppNavigator(getContext());
        presenter.setView(navigator);
        presenter.attachCallBack(this);
        // The plan's "ishe" value, parsed as an int, selects which word subset the counts use; a
        // non-numeric value makes parseInt throw NumberFormatException.
        WordStats.TYPE=Integer.parseInt(WordPlanTableManager.getWordPlan("ishe"));
        presenter.onReset();
        // refreshWordCounts posts through this handler, so it has to exist before the first queued
        // load runs.
        mainHandler=new Handler(Looper.getMainLooper());
    }

    @Override
    public String getTitle() {
        return "背词";
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume adds one more load to the executor; with a single thread, loads run in the
        // order they were queued.
        executor.execute(new WordLoadRunnable(this));
    }

    /**
     * Recomputes the home-screen counts from the word table and posts them to the views. The
     * plan's "ishe" value picks the filter: 0 adds none, 1 adds ishe = 1, 2 adds isfo = 1, and any
     * other value leaves both lists empty and skips the review count. Within the filter, value1 >
     * 0 gives the learned count, value1 = 1 the review list and value1 = 0 the unlearned count.
     */
    final void refreshWordCounts(){
        // Every refresh puts the shared mode flag back to learning; only a review tap sets it to
        // 1.
        WordStats.ISREVIEW=0;
        List<kj_word> items=new ArrayList<>();
        List<kj_word> words=new ArrayList<>();
        HashMap<String,String> hashMap=new HashMap<>();
        List<kj_word> Today_words=null;
        if (Integer.parseInt(WordPlanTableManager.getWordPlan("ishe"))==0){
            hashMap.put("value1 > ","0");
            items=WordTableManager.getWord(hashMap);
            hashMap.clear();
            hashMap.put("value1 = ","1");
            List<kj_word> reviewWords = WordTableManager.getWord(hashMap);
            // A non-empty review list is stored in the session for the review tap to use; an empty
            // result clears the session's existing list instead of replacing it.
            if (reviewWords.size()>0){
                Today_words=reviewWords;
                final int countSize = Today_words.size();
                UserSession.getInstance().setReviewWords(Today_words);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        reviewNumberView.setText(""+countSize);
                    }
                });
            }else {
                UserSession.getInstance().getReviewWords().clear();
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        reviewNumberView.setText("0");
                    }
                });
            }
        }else if(Integer.parseInt(WordPlanTableManager.getWordPlan("ishe"))==1){
            hashMap.clear();
            hashMap.put("value1 > ","0");
            hashMap.put("ishe = ","1");
            items=WordTableManager.getWord(hashMap);
            hashMap.clear();
            hashMap.put("value1 = ","1");
            hashMap.put("ishe = ","1");
            List<kj_word> reviewWords=WordTableManager.getWord(hashMap);
            if (reviewWords.size()>0){
                Today_words=reviewWords;
                final int countSize = Today_words.size();
                UserSession.getInstance().setReviewWords(Today_words);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        reviewNumberView.setText(""+countSize);
                    }
                });
            }else {
                UserSession.getInstance().getReviewWords().clear();
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        reviewNumberView.setText("0");
                    }
                });
            }
        }else if (Integer.parseInt(WordPlanTableManager.getWordPlan("ishe"))==2){
            hashMap.clear();
            hashMap.put("value1 > ","0");
            hashMap.put("isfo = ","1");
            items=WordTableManager.getWord(hashMap);
            hashMap.clear();
            hashMap.put("value1 = ","1");
            hashMap.put("isfo = ","1");
            List<kj_word> reviewWords=WordTableManager.getWord(hashMap);
            if (reviewWords.size()>0){
                Today_words=reviewWords;
                final int countSize = Today_words.size();
                UserSession.getInstance().setReviewWords(Today_words);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        reviewNumberView.setText(""+countSize);
                    }
                });
            }else {
                UserSession.getInstance().getReviewWords().clear();
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        reviewNumberView.setText("0");
                    }
                });
            }
        }
        pendingCount=items.size();
        String largeTitle=items.size()+"个";
        int indexLarge=largeTitle.indexOf("个");
        // The label is the count followed by 个, with only the 个 character sized to 18 dp. For 25
        // learned words the text is "25个", indexLarge is 2, and the span covers index 2 up to 3.
        final SpannableString daySS = new SpannableString(items.size()+"个");
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(CommonUtils.dpToPx(18,learnNumberView.getContext()));
        daySS.setSpan(ass,indexLarge,indexLarge+1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // The spanned label is handed to WordSetTextRunnable, which runs on the main thread.
        mainHandler.post(new WordSetTextRunnable(this, daySS));
        if (Integer.parseInt(WordPlanTableManager.getWordPlan("ishe"))==0){
            hashMap.clear();
            hashMap.put("value1 = ","0");
            words=WordTableManager.getWord(hashMap);
        }else if (Integer.parseInt(WordPlanTableManager.getWordPlan("ishe"))==1){
            hashMap.clear();
            hashMap.put("value1 = ","0");
            hashMap.put("ishe = ","1");
            words=WordTableManager.getWord(hashMap);
        }else if (Integer.parseInt(WordPlanTableManager.getWordPlan("ishe"))==2){
            hashMap.clear();
            hashMap.put("value1 = ","0");
            hashMap.put("isfo = ","1");
            words=WordTableManager.getWord(hashMap);
        }
        // Example: 30 learned and 90 unlearned give totalCount 120; with no matching words both
        // counts are 0.
        totalCount=pendingCount+words.size();
        final String largeTitle2=words.size()+"个";
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // This label also ends in 个, and onClick compares it with "0个" to detect that
                // nothing is left to learn.
                restNumberView.setText(largeTitle2);
            }
        });
        // A non-empty "todayrest" stat holds today's word ids; those words go to
        // WordCountRunnable, while an empty stat posts WordResetCountRunnable instead.
        if (!TextUtils.isEmpty(WordStatsTableManager.getWordStats("todayrest"))){
            final List<kj_word> items1 = WordTableManager.getWords(WordStatsTableManager.getWordStats("todayrest"));
            mainHandler.post(new WordCountRunnable(this, items1));
        }else {
            mainHandler.post(new WordResetCountRunnable(this));
        }
        LogUtil.debug("进度"+(float)pendingCount/totalCount*100.0f);
        // The delayed runnable gets its own copies, so a later refresh that changes the fields
        // cannot alter this result.
        final int pending=pendingCount;
        final int total=totalCount;
        //延迟200毫秒后刷新进度条
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // pending and total are the counts copied when this was posted, not when it runs.
                float temp = (float) pending / total * 100.0f;
                // 30 of 120 gives 25.0 and sets 25; a value of 1 or less, or NaN from 0/0 when
                // there are no words, sets 2, so the arc always shows at least 2.
                if (temp <= 1 || Float.isNaN(temp)) {
                    progressBar.setCurrentValues(2f);
                } else {
                    progressBar.setCurrentValues(temp);
                }
            }
        },200l);
        // A trimmed level of exactly "CET4" picks the CET4 title; any other level, including an
        // empty one, gets the other title.
        if (WordPlanTableManager.getWordPlan("level").trim().equals("CET4")){
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    titleText.setText("未学习四级单词");
                }
            });
        }else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    titleText.setText("未学习六级单词");
                }
            });
        }
    }
    //生成以逗号分隔的id列表：1到30
    private String buildIdList(){
        // The loop always runs 30 times, so the builder is never empty and cutting its single
        // trailing comma stays in range.
        StringBuilder temp=new StringBuilder();
        int offset=0+0;
        for (int i=0;i<30;i++){
            temp.append(offset+i+1).append(",");
        }
        return temp.substring(0,temp.toString().length()-1);
    }
    /**
     * An input with no comma comes back as a one-element array.
     */
    private String[] splitIds(String ids){
        return ids.split(",");
    }

    @Override
    public void showToast(String toastMsg) {
        UiUtil.showToast(toastMsg);
    }

    @Override
    public void hideLoading() {
    }

    /**
     * Loads words with ids 1 to 30 into the session as the full word list. Then, if a positive
     * daily count "everycount" is set, it fills in today's word set: on the same day as "lastdate"
     * it reuses the stored "todayrest" ids, and on any other day it sizes a new plan and reads
     * "todayrest" again after initWordPlan.
     */
    @Override
    public void loadTodayWords() {
        String idList = buildIdList();
        List<kj_word> items = WordTableManager.getWords(idList);
        UserSession.getInstance().replaceAllWords(items);
        for (int i=0;i<items.size();i++){
        }
        // The empty check runs first, so parseInt only sees a non-empty value; an empty or
        // non-positive count skips today's set entirely.
        if (!TextUtils.isEmpty(WordStatsTableManager.getWordStats("everycount"))&&Integer.parseInt(WordStatsTableManager.getWordStats("everycount"))>0){
            String tmp=null;
            //如果当前时间等于最后时间
            Date startTime=new Date();
            Date endTime= DateUtil.parseDate(WordStatsTableManager.getWordStats("lastdate"));
            int days = DateUtil.daysBetween(startTime, endTime);
            if (days==0){
                //如果已经生成过
                if (!TextUtils.isEmpty(WordStatsTableManager.getWordStats("todayrest"))){
                    tmp=WordStatsTableManager.getWordStats("todayrest");
                }
            }else {//时间差值不为0
                Date currentDate=new Date();
                Date planEndDate=DateUtil.parseDate(WordPlanTableManager.getWordPlan("etime"));
                int planErDay=DateUtil.daysBetween(currentDate,planEndDate);
                // The daily size is the remaining words for the plan type divided by the days left
                // to the plan end, with a minimum of 1 day. For example, 600 remaining with 20
                // days left gives 30, and 0 or negative days left divide by 1, so all 600 are
                // taken.
                int maxSize=WordTableManager.getRestWordsTotal(WordStats.TYPE)/Math.max(planErDay,1);
                // If initWordPlan throws, the stack trace is printed and tmp stays null.
                try {
                    UserSession.getInstance().initWordPlan(maxSize);
                    tmp=WordStatsTableManager.getWordStats("todayrest");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Only a non-empty id string updates the session's today words; otherwise they keep
            // their earlier value.
            if (!TextUtils.isEmpty(tmp)){
                final List<kj_word> items1 = WordTableManager.getWords(tmp);
                LogUtil.debug("数据"+items1.size());
                UserSession.getInstance().setTodayWords(items1);
            }
        }
    }

    @Override
    public void showRank(String result,String rank){
        // Only a non-empty rank replaces the text; otherwise the view keeps what it showed before.
        if (!TextUtils.isEmpty(rank)){rankText.setText("排名\n第" + rank + "名");}
    }

    @Override
    public void showBackDays(String result) {
        // As with the rank, an empty day count leaves the previous text in place.
        if (!TextUtils.isEmpty(result)){dayText.setText("背词\n"+"第"+result+"天");}

    }

    @Override
    public void onUserInfoLoaded(UserInfoBean userInfo) {

    }

    @Override
    public void onStateChanged(BaseCallBack.State state) {

    }
    @Override
    public void onDestroy() {
        // Detaching first stops presenter callbacks into this fragment; shutdown lets loads that
        // are already queued finish but refuses new ones.
        presenter.detachCallBack(this);
        executor.shutdown();
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.iv_word_back:
                navigator.startMainActivity(null);
                break;
            case R.id.learn_words_day:
                // The calendar needs a login; without one, the login screen opens with request
                // code -1.
                if (LoginManager.getInstance().isLoggedIn()){
                    navigator.startCalendarActivity();
                }else {
                    navigator.startLoginForResult(-1);
                }
                break;
            case R.id.tv_talent_rank://学习排行榜
                if (LoginManager.getInstance().isLoggedIn()){
                    // The ranking page gets the same login check and opens in the browser with
                    // request code 11.
                    navigator.openBrowser(new UrlConstant().PERSON,"", 11);
                }else {
                    navigator.startLoginForResult(-1);
                }
                break;
            case R.id.learn_words://学习背词
                EventTracker.trackEvent("word_learn",null);
                // The unlearned label reads "0个" when nothing is left, so a dialog using
                // WordPlanResetDialogListener is shown instead of starting a session.
                if (!TextUtils.isEmpty(restNumberView.getText().toString())&&restNumberView.getText().toString().equals("0个")){
                    tipDialog=new TipDialog(getContext(),new WordPlanResetDialogListener(this));
                    tipDialog.show();
                }else {
                    // Learning starts unless today's count text is exactly "0" after trimming, so
                    // an empty text still starts it. A "currentgroupstate" of 1 opens the learning
                    // screen, any other number opens the test screen, and a non-numeric value
                    // makes parseInt throw.
                    if (!learnNumberView.getText().toString().trim().equals("0")){
                        WordStats.ISREVIEW=0;
                        if (1==Integer.parseInt(WordStatsTableManager.getWordStats("currentgroupstate"))){
                            navigator.startLearnWordsActivity(null);
                        }else {
                            navigator.startWordsTestActivity(null);
                        }
                    }else {
                        showToast("明日再来");
                    }
                }
                break;

            case R.id.review_words://学习复习
                EventTracker.trackEvent("word_relearn",null);
                // Review mode replaces the session's full word list with the review words and
                // rewrites the group stats before opening the same learning or test screen; the
                // stored "reviewcount" is copied to the session afterwards.
                if (!reviewNumberView.getText().toString().trim().equals("0")){
                    WordStats.ISREVIEW=1;
                    UserSession.getInstance().replaceAllWords(UserSession.getInstance().getReviewWords());
                    updateGroupStats();
                    if (1==Integer.parseInt(WordStatsTableManager.getWordStats("currentgroupstate"))){
                        navigator.startLearnWordsActivity(null);
                    }else {
                        navigator.startWordsTestActivity(null);
                    }
                    String reviewCount = WordPlanTableManager.getWordPlan("reviewcount");
                    if (!TextUtils.isEmpty(reviewCount)){
                        UserSession.getInstance().reviewedCount=reviewCount;
                    }

                }else {
                    showToast("明日再来");
                }
                break;
        }
    }

    /**
     * 更新分组信息
     */
    private void updateGroupStats(){
        //更新分组信息
        int reviewWordCount = UserSession.getInstance().getReviewWords().size();
        // Splits the review list into groups of "everygroupcount" words. For example, 25 words at
        // 10 per group give 2 full groups plus 5, so groupcount is 3 and lastgroupcount is "5"; 20
        // words give groupcount 2. A per-group value of 0 with review words present throws
        // ArithmeticException.
        int wordsPerGroup = Integer.parseInt(WordStatsTableManager.getWordStats("everygroupcount"));
        LogUtil.debug("单词总数:--"+reviewWordCount+"每组单词:--"+wordsPerGroup);
        if (reviewWordCount > 0) {
            int groupCount = reviewWordCount/wordsPerGroup;
            // When the count divides evenly, "lastgroupcount" is cleared, so the last group is full.
            if (reviewWordCount%wordsPerGroup !=0){
                groupCount=groupCount+1;
                LogUtil.debug("共"+groupCount+"组");
                LogUtil.debug("每组单词数"+wordsPerGroup);
                if (reviewWordCount%wordsPerGroup>0){
                    WordStatsTableManager.updateWordsStats("lastgroupcount",String.valueOf(reviewWordCount%wordsPerGroup));
                }
            }else {
                WordStatsTableManager.updateWordsStats("lastgroupcount","");
            }
            WordStatsTableManager.updateWordsStats("groupcount", String.valueOf(groupCount));
        }
        // Always restarts at group 1, even when the review list is empty and the group counts are
        // left unchanged.
        WordStatsTableManager.updateWordsStats("currentgroup",String.valueOf(1));
    }

    /**
     * 点击选择计划
     */
    static class PlanClickListener implements View.OnClickListener{
        /**
         * The navigator is read through the fragment at tap time, so the listener uses whatever
         * initData assigned.
         */
        final WordFragment fragment;
        PlanClickListener(WordFragment fragment){
            this.fragment=fragment;
        }
        @Override
        public void onClick(View view) {
            EventTracker.trackEvent("user_plan",null);
            Bundle bundle=new Bundle();
            bundle.putInt("type",0);
            // Type 0 is the only value this screen passes to the plan screen.
            fragment.navigator.startLearnWordsPlanActivity(bundle);
        }
    }

    /**
     * 点击下载文件
     */
    static class DownloadClickListener implements View.OnClickListener{
        final WordFragment fragment;
        DownloadClickListener(WordFragment fragment){
            this.fragment=fragment;
        }
        @Override
        public void onClick(View view) {
            // Opening the download screen has no login check, unlike the calendar and ranking
            // taps.
            fragment.navigator.startWordsDownloadActivity();
        }
    }

}
