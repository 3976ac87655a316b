/*
 * Runs a three-step course purchase inside one fragment container. initData wires a
 * BuyCoursePresenter to this view and to an AppNavigator, then shows step 1 with the launching
 * intent's extras as its arguments. The presenter calls onResult with code 2 or 3, and each code
 * swaps in the next fragment through showStep, which also records the step number. The hardware
 * back key goes to the same title-bar listener type as the on-screen back button.
 */
package com.soltano.bang.view.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;

import com.soltano.bang.R;
import com.soltano.bang.presenter.controller.BuyCoursePresenter;
import com.soltano.bang.presenter.viewcallback.ActivityResultView;
import com.soltano.bang.view.AppNavigator;
import com.soltano.bang.view.custom.TitleBar;
import com.soltano.bang.view.fragment.BaseFragment;
import com.soltano.bang.view.fragment.EnterClassroomFragment;
import com.soltano.bang.view.fragment.FragmentFactory;
import com.soltano.bang.view.fragment.GoodsAddressFragment;
import com.soltano.bang.view.fragment.PayCourseFragment;

/**
 * 购买课程：1 收货地址 -> 2 支付 -> 3 进入课堂，步骤由消息1018切换
 */
public class BuyCourseActivity extends BaseActivity implements ActivityResultView {

    private TitleBar titleBar;
    private BuyCoursePresenter presenter;
    /**
     * Step currently on screen, 1 to 3; it is package-visible and only showStep writes it, after
     * the transaction is committed.
     */
    int currentStep;

    @Override
    public int getLayoutId() {
        return R.layout.activity_buy_course;
    }

    @Override
    public void initView() {
        titleBar = findView(R.id.titlebar);
    }

    @Override
    public String getPageName() {
        return "课程/购买";
    }

    @Override
    public void initListener() {
        titleBar.setup(true, "购买课程", TitleBar.FUNCTION_TYPE.FUNCTION_GONE, "", new BuyCourseTitleBarListener(this));
    }

    @Override
    public void initData() {
        presenter = new BuyCoursePresenter();
        presenter.setView(new AppNavigator(this));
        presenter.attachView(this);
        showStep(1, GoodsAddressFragment.TAG, getIntent().getExtras());
    }

    /**
     * 2 支付页，3 进入课堂页，bundle作为fragment参数
     */
    @Override
    public void onResult(int requestCode, Bundle bundle) {
        // Any code other than 2 or 3 is ignored, so the current step stays on screen.
        if (requestCode == 2) {
            showStep(2, PayCourseFragment.TAG, bundle);
        } else if (requestCode == 3) {
            showStep(3, EnterClassroomFragment.TAG, bundle);
        }
    }

    private void showStep(int step, String tag, Bundle bundle) {
        // No fragment is committed once the activity is finishing, so a late presenter result does
        // nothing.
        if (isFinishing()) {
            return;
        }
        BaseFragment fragment = FragmentFactory.createFragment(tag);
        fragment.setArguments(bundle);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // replace removes whichever step fragment is in the container, so only one step is ever
        // shown; the tag lets the fragment manager find it later.
        ft.replace(R.id.fragment_container, fragment, tag);
        // commitAllowingStateLoss lets a step switch through even after state has been saved, at
        // the cost of losing that switch if the activity is later restored.
        ft.commitAllowingStateLoss();
        currentStep = step;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back is consumed here by returning true, so the default finish never runs; a new
            // listener instance handles it the way the title bar does.
            new BuyCourseTitleBarListener(this).onBackClick();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // The presenter is detached before super.onDestroy, so it stops calling into this view.
        presenter.detachView(this);
        super.onDestroy();
    }
}
