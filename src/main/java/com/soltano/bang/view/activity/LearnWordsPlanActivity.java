/*
 * Shows three word-plan tabs in a ViewPager linked to a TabLayout, opening on the tab given by the
 * intent's "type" extra. initData creates a LearnPlanPresenter with an AppNavigator, and a
 * BuddhistWordsDialog whose callback and key listener both hold this activity. showPayDialog shows
 * that dialog with a purchase notice. onDestroy dismisses the dialog and releases the presenter.
 */
package com.soltano.bang.view.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import com.soltano.bang.R;
import com.soltano.bang.presenter.controller.LearnPlanPresenter;
import com.soltano.bang.view.AppNavigator;
import com.soltano.bang.view.adapter.LearnWordsPlanPagerAdapter;
import com.soltano.bang.view.custom.TitleBar;
import com.soltano.bang.view.dialog.BuddhistWordsDialog;

import java.util.Arrays;

/**
 * 背词计划：全部 / 核心词汇 / 佛脚词汇 三个计划页（页序即计划类型）
 */
public class LearnWordsPlanActivity extends BaseActivity {
    private TitleBar titleBar;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    LearnPlanPresenter controller;
    BuddhistWordsDialog dialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_learn_words_plan;
    }

    @Override
    public void initView() {
        titleBar = (TitleBar) findView(R.id.learn_words_plan_titlebar);
        tabLayout = (TabLayout) findView(R.id.tl_learn_words_plan);
        viewPager = (ViewPager) findView(R.id.vp_learn_words_plan);
    }

    @Override
    public String getPageName() {
        return "背词/背词计划";
    }

    @Override
    public void initListener() {
        viewPager.addOnPageChangeListener(new LearnWordsPlanPageChangeListener(this));
    }

    @Override
    public void initData() {
        controller = new LearnPlanPresenter();
        controller.setView(new AppNavigator(this));
        dialog = new BuddhistWordsDialog(this);
        dialog.setCallback(new LearnWordsPlanDialogListener(this));
        dialog.setOnKeyListener(new LearnWordsPlanKeyListener(this));
        titleBar.setup(true, "背词计划", TitleBar.FUNCTION_TYPE.FUNCTION_GONE, null, new LearnWordsPlanTitleBarListener(this));
        // The tab titles are in this order, so page index 0 to 2 is what the "type" extra selects.
        viewPager.setAdapter(new LearnWordsPlanPagerAdapter(getSupportFragmentManager(), Arrays.asList("全部", "核心词汇", "佛脚词汇")));
        // This is called after setAdapter, so the tabs are built from the adapter's pages.
        tabLayout.setupWithViewPager(viewPager);
        // A missing "type" opens the first tab; for example, 2 opens the third tab.
        viewPager.setCurrentItem(getIntent().getIntExtra("type", 0));
    }

    void showPayDialog() {
        dialog.show();
        dialog.setTitleText("佛脚词汇为购课用户专享内容，购课成功即可观看，您也可单独购买。");
    }

    @Override
    protected void onDestroy() {
        // Dismissing here stops a dialog that is still showing from outliving the destroyed
        // activity.
        dialog.dismiss();
        controller.release();
        super.onDestroy();
    }
}
