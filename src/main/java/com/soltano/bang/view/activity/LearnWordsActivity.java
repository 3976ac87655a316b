/*
 * Pages through a list of words with a ViewPager. initData attaches a LearnWordsPresenter and asks
 * it for the words, using the intent extras. The intent's "type" extra then picks the title text,
 * the title-bar listener and the adapter mode: 1 gives the review page with mode 1, and any other
 * value gives the learning flow with mode 0. A page-change listener keeps currentIndex on the
 * selected page, and LoginDialog is used to prompt for login.
 */
package com.soltano.bang.view.activity;

import android.support.v4.view.ViewPager;

import com.soltano.bang.R;
import com.soltano.bang.presenter.controller.LearnWordsPresenter;
import com.soltano.bang.presenter.util.UiUtil;
import com.soltano.bang.presenter.viewcallback.StateCallBack;
import com.soltano.bang.view.AppNavigator;
import com.soltano.bang.view.adapter.LearnWordsPagerAdapter;
import com.soltano.bang.view.custom.TitleBar;

import java.util.List;

/**
 * 背单词：本组单词逐页学习，最后一页开始检测；从收藏夹进入（type 1）时只看该单词
 */
public class LearnWordsActivity extends BaseActivity implements StateCallBack {
    private TitleBar titleBar;
    private ViewPager viewPager;
    LearnWordsPresenter presenter;
    LoginDialog dialog;
    /**
     * Index of the selected page. It starts at 0 and changes only on a page change, so it stays 0
     * until the user swipes.
     */
    int currentIndex = 0;
    /**
     * Raw List as returned by loadWords, passed unchanged to whichever pager adapter is chosen.
     */
    List words;

    @Override
    public int getLayoutId() {
        return R.layout.activity_learn_words;
    }

    @Override
    public void initView() {
        titleBar = (TitleBar) findView(R.id.learn_words_titlebar);
        viewPager = (ViewPager) findView(R.id.vp_learn_words);
    }

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public void initListener() {
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentIndex = position;
            }
        });
    }

    @Override
    public void initData() {
        presenter = new LearnWordsPresenter();
        presenter.setView(new AppNavigator(this));
        presenter.attach(this);
        dialog = new LoginDialog();
        words = presenter.loadWords(getIntent().getExtras());
        // A missing "type" reads as 0, so only an explicit 1 selects the review layout.
        if (getIntent().getIntExtra("type", 0) == 1) {
            titleBar.setup(true, "单词页", TitleBar.FUNCTION_TYPE.FUNCTION_TEXT, "收藏", new LearnWordsReviewTitleBarListener(this));
            viewPager.setAdapter(new LearnWordsPagerAdapter(getSupportFragmentManager(), words, 1));
        } else {
            titleBar.setup(true, "背词", TitleBar.FUNCTION_TYPE.FUNCTION_TEXT, "收藏", new LearnWordsTitleBarListener(this));
            viewPager.setAdapter(new LearnWordsPagerAdapter(getSupportFragmentManager(), words, 0));
        }
    }

    @Override
    public void showToast(String msg) {
        UiUtil.showToast(msg);
    }

    /**
     * 未登录时提示并去登录
     */
    class LoginDialog {
        /**
         * Shows a toast first, then starts login for a result under the given requestCode, so the
         * result comes back to this activity with that code.
         */
        void show(int requestCode) {
            showToast("请先登录");
            new AppNavigator(LearnWordsActivity.this).startLoginForResult(requestCode);
        }
    }
}
