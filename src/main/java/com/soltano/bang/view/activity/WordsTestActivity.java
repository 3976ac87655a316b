/*
 * Hosts the word test flow in a single fragment container. The presenter drives the screen through
 * the WordsTestView callbacks, and each callback swaps in a test, result, learn-finish or
 * single-word fragment through showFragment. initData wires the presenter to a navigator and to
 * this view before the first test fragment is shown. onDestroy detaches the presenter and clears
 * today's review words from the session.
 */
package com.soltano.bang.view.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.soltano.bang.R;
import com.soltano.bang.model.bean.kj_word;
import com.soltano.bang.presenter.controller.WordsTestPresenter;
import com.soltano.bang.presenter.manager.UserSession;
import com.soltano.bang.presenter.viewcallback.BaseCallBack;
import com.soltano.bang.presenter.viewcallback.WordsTestView;
import com.soltano.bang.view.AppNavigator;
import com.soltano.bang.view.custom.TitleBar;
import com.soltano.bang.view.fragment.BaseFragment;
import com.soltano.bang.view.fragment.FragmentFactory;
import com.soltano.bang.view.fragment.LearnWordFragment;
import com.soltano.bang.view.fragment.LearnWordsFinishFragement;
import com.soltano.bang.view.fragment.WordTestFinishFragment;
import com.soltano.bang.view.fragment.WordTestFragment;

/**
 * 背词测试Activity
 */
public class WordsTestActivity extends BaseActivity implements WordsTestView {
    private TitleBar titleBar;
    private WordsTestPresenter controller;
    private AppNavigator helper;

    @Override
    public int getLayoutId() {
        return R.layout.activity_words_test;
    }

    @Override
    public void initView() {
        titleBar = (TitleBar) findView(R.id.words_test_titlebar);
    }

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public void initListener() {
    }

    @Override
    public void initData() {
        titleBar.setFunctionText("收藏");
        // The navigator has to exist before setView receives it, and the presenter is attached
        // before its selected ids are read for the first fragment.
        this.helper = new AppNavigator(this);
        this.controller = new WordsTestPresenter();
        controller.setView(helper);
        controller.attach(this);
        titleBar.setup(true,"效果检测", TitleBar.FUNCTION_TYPE.FUNCTION_GONE,null,new WordsTestTitleBarListener(this));
        Bundle bundle =  new Bundle();
        // The test fragment gets the presenter's selected ids under the key type; showTestFragment
        // builds the same bundle.
        bundle.putIntegerArrayList("type",controller.selectedIds);
        showFragment(WordTestFragment.TAG,R.id.fragment_container,bundle);
    }

    @Override
    public void onStateChanged(BaseCallBack.State state) {

    }

    @Override
    protected void onDestroy() {
        // Detaches this view from the presenter and clears today's review words from the session
        // before the base class teardown runs.
        controller.detach(this);
        UserSession.getInstance().clearTodayReviewWords();
        super.onDestroy();
    }

    @Override
    public void showResultFragment() {
        titleBar.setTitle("效果检测");
          showFragment(WordTestFinishFragment.TAG,R.id.fragment_container,null);
    }

    @Override
    public void closeActivity() {
        finish();
    }

    @Override
    public void closeAndReset() {
        // Finishes this page and then starts the learn words screen with a null argument.
        finish();
        helper.startLearnWordsActivity(null);
    }

    @Override
    public void showLearnFinishFragment() {
        Bundle bundle = new Bundle();
        // The learn-finish fragment receives 1 under the key type.
        bundle.putInt("type",1);
        showFragment(LearnWordsFinishFragement.TAG,R.id.fragment_container,bundle);
    }

    @Override
    public void showTestFragment() {
        Bundle bundle = new Bundle();
        bundle.putIntegerArrayList("type",controller.selectedIds);
        showFragment(WordTestFragment.TAG,R.id.fragment_container,bundle);
    }

    @Override
    public void showWordFragment(kj_word word) {
         titleBar.setTitle("单词页");

        Bundle bundle = new Bundle();
        // This fragment takes its flag under the key TYPE, together with the word as a
        // serializable argument.
        bundle.putInt("TYPE",1);
        bundle.putSerializable("word",word);
        showFragment(LearnWordFragment.TAG,R.id.fragment_container,bundle);
    }

    /**
     * Replaces whatever is in viewId with a new fragment built from tag. Nothing happens while the
     * activity is finishing. If the factory returns null for the tag, this throws
     * NullPointerException. A null bundle leaves the fragment without arguments.
     */
    public void showFragment(String tag, int viewId, Bundle bundle) {
        if(!isFinishing()) {
            BaseFragment fragment = FragmentFactory.createFragment(tag);
            if (fragment != null) {
                FragmentManager fm = getSupportFragmentManager();
                FragmentTransaction ft = fm.beginTransaction();
                ft.setCustomAnimations(R.anim.in_from_right,R.anim.out_to_left);
                if(bundle != null) {
                    fragment.setArguments(bundle);
                }
                // Passing the tag lets the fragment be looked up later by that tag.
                ft.replace(viewId, fragment, tag);
                // Committing with state loss allowed avoids the exception thrown when committing
                // after state is saved. The cost is that this swap may not survive a state
                // restore.
                ft.commitAllowingStateLoss();
            } else {
                throw new NullPointerException("you should create ax new Fragment by Tag" + tag);
            }
        }
    }

}
