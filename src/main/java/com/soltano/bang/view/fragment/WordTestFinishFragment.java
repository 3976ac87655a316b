/*
 * Shows the results after a learning or review test, taking the mode from the static
 * WordStats.ISREVIEW flag that the home screen sets. initData sets up the share presenter, counts
 * words under the same plan filter as the home screen, fills in today's count, the running total
 * and a percentage bar, and finally empties the "todayrest" stat. The share button gives the
 * presenter a request code of 1 after learning or 2 after review, and activity results are passed
 * to the same presenter.
 */
package com.soltano.bang.view.fragment;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.soltano.bang.R;
import com.soltano.bang.model.bean.WordStats;
import com.soltano.bang.model.bean.kj_word;
import com.soltano.bang.model.db.WordPlanTableManager;
import com.soltano.bang.model.db.WordStatsTableManager;
import com.soltano.bang.model.db.WordTableManager;
import com.soltano.bang.presenter.analytics.EventTracker;
import com.soltano.bang.presenter.controller.WordSharePresenter;
import com.soltano.bang.presenter.util.LogUtil;
import com.soltano.bang.presenter.util.UiUtil;
import com.soltano.bang.presenter.viewcallback.BaseCallBack;
import com.soltano.bang.presenter.viewcallback.ContextView;
import com.soltano.bang.view.AppNavigator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class WordTestFinishFragment extends BaseFragment implements View.OnClickListener ,ContextView{
    private Button shareButton;
    private TextView todayTitleView;
    private TextView todayCountView;
    private TextView totalTitleView;
    private TextView totalCountView;
    private ProgressBar progressBar;
    private TextView progressContentView;
    private TextView wordBeanView;
    public static String TAG = WordTestFinishFragment.class.getSimpleName();
    private WordSharePresenter presenter;
    private TextView progressTitleView;


    @Override
    public View createView() {
        return View.inflate(getContext(), R.layout.fragment_word_test_finish,null);
    }

    @Override
    public void initViews() {
        shareButton=(Button)findView(R.id.bt_finish_share);
        todayTitleView=(TextView)findView(R.id.today_words_tile);
        todayCountView=(TextView)findView(R.id.today_words);
        totalTitleView=(TextView)findView(R.id.words_title);
        totalCountView=(TextView)findView(R.id.words);
        progressBar=(ProgressBar)findView(R.id.pb_download_progress);
        progressContentView=(TextView)findView(R.id.progress_content);
        progressTitleView=(TextView)findView(R.id.progress_title);
        wordBeanView=(TextView)findView(R.id.word_bean);
    }

    @Override
    public void bindListeners() {
        shareButton.setOnClickListener(this);
    }

    @Override
    public void initData() {
        List<kj_word> Today_words=new ArrayList<>();
        List<kj_word> Total_words=new ArrayList<>();
        presenter=new WordSharePresenter();
        presenter.attachCallBack(this);
        presenter.setView(new AppNavigator(getContext()));
        HashMap<String,String> hashMap=new HashMap<>();
        // The "ishe" plan value picks the filter as on the home screen: 0 adds none, 1 adds ishe =
        // 1, 2 adds isfo = 1. value1 > 0 gives the learned words and value1 = 2 the review total;
        // any other plan value leaves both lists empty.
        if (Integer.parseInt(WordPlanTableManager.getWordPlan("ishe"))==0){
            hashMap.put("value1 > ","0");
            Today_words=WordTableManager.getWord(hashMap);
            hashMap.clear();
            hashMap.put("value1 = ","2");
            Total_words=WordTableManager.getWord(hashMap);
        }else if(Integer.parseInt(WordPlanTableManager.getWordPlan("ishe"))==1){
            hashMap.clear();
            hashMap.put("value1 > ","0");
            hashMap.put("ishe = ","1");
            Today_words=WordTableManager.getWord(hashMap);
            hashMap.clear();
            hashMap.put("value1 = ","2");
            hashMap.put("ishe = ","1");
            Total_words=WordTableManager.getWord(hashMap);
        }else if (Integer.parseInt(WordPlanTableManager.getWordPlan("ishe"))==2){
            hashMap.clear();
            hashMap.put("value1 > ","0");
            hashMap.put("isfo = ","1");
            Today_words=WordTableManager.getWord(hashMap);
            hashMap.clear();
            hashMap.put("value1 = ","2");
            hashMap.put("isfo = ","1");
            Total_words=WordTableManager.getWord(hashMap);
        }
        List<kj_word> words=new ArrayList<>();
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
        // The unlearned count (value1 = 0) is the denominator for the progress bar in both modes.
        int totalNotLearnWords = 0+words.size();
        if (WordStats.ISREVIEW==0){
            // The bean count is today's words whose value2 is not 1; for example, 12 words with 4
            // at value2 = 1 show 8. An empty "todayrest" leaves both views unchanged.
            if (!TextUtils.isEmpty(WordStatsTableManager.getWordStats("todayrest"))){
                final List<kj_word> items1 = WordTableManager.getWords(WordStatsTableManager.getWordStats("todayrest"));
                int learnCount=0;
                for (kj_word item:items1){
                    learnCount+=item.value2==1?1:0;
                }
                wordBeanView.setText(""+(items1.size()-learnCount));
                todayCountView.setText(String.valueOf(items1.size()));
            }
            int size = Today_words.size();
            todayTitleView.setText("今日学习词汇");
            totalTitleView.setText("累计学习词汇");
            totalCountView.setText(""+Today_words.size());
            // Truncated percent of learned words over unlearned words. With no words at all, 0/0
            // is NaN, which casts to 0, so the bar shows 1.
            int temp= (int) ((float) size/totalNotLearnWords * 100.0f);
            LogUtil.debug("temp"+temp);
            if (temp<=1){
                progressBar.setProgress(1);
            }else {
                progressBar.setProgress(temp);
            }
            progressContentView.setText(size+"/"+totalNotLearnWords);
            progressTitleView.setText("学习进度");
        }else {
            // Review mode shows the stored "reviewcount" string in both views when it is
            // non-empty.
            String reviewCount = WordPlanTableManager.getWordPlan("reviewcount");
            if (!TextUtils.isEmpty(reviewCount)){
                todayCountView.setText(reviewCount);
                wordBeanView.setText(reviewCount);
            }
            int size = Total_words.size();
            todayTitleView.setText("今日复习词汇");
            totalTitleView.setText("累计复习词汇");
            totalCountView.setText(""+Total_words.size());
            // The value is reviewed words over unlearned words as a percent, truncated to int. For
            // example, 30 over 100 gives 30, and anything at or below 1 shows 1.
            int temp= (int) ((float) size/totalNotLearnWords * 100.0f);
            if (temp<=1){
                progressBar.setProgress(1);
            }else {
                progressBar.setProgress(temp);
            }
            progressContentView.setText(size+"/"+totalNotLearnWords);
            progressTitleView.setText("复习进度");
        }
        // Everything above reads "todayrest" before the stat is emptied below. After that, the
        // home screen's next refresh posts its reset runnable, and loadTodayWords rebuilds the
        // list only when the day differs from "lastdate".
        WordTableManager.getWords(WordStatsTableManager.getWordStats("todayrest"));
        //清空今日已完成的单词
        WordStatsTableManager.updateWordsStats("todayrest","");
    }

    @Override
    public String getTitle() {
        // A flag of 0 gives the learning result title; any other value gives the review one.
        return WordStats.ISREVIEW==0?"背词/学习/测试结果页":"背词/复习/测试结果页";
    }

    @Override
    public void showToast(String msg){
        UiUtil.showToast(msg);
    }

    @Override
    public void onStateChanged(BaseCallBack.State state) {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.bt_finish_share://分享结果页
                if (WordStats.ISREVIEW==0){
                    EventTracker.trackEvent("learn_word_share",null);
                }else {
                    EventTracker.trackEvent("relearn_word_share",null);
                }
                // ISREVIEW + 1 gives request code 1 after learning and 2 after review.
                presenter.setRequestCode(WordStats.ISREVIEW+1);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to the presenter, whatever its request code.
        presenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public Activity getHostActivity() {
        // getActivity returns null while the fragment is not attached, so the presenter can
        // receive null here.
        return getActivity();
    }
}
