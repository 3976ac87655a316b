/*
 * Hosts the word screens in one fragment container, starting with the fragment FragmentFactory
 * creates for WordFragment.TAG. The activity registers with EventBusManager in initView and
 * unregisters in onDestroy, swallowing any exception from either call. On back press it posts a
 * Message with what set to 101, then runs the default back handling.
 */
package com.soltano.bang.view.activity;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.soltano.bang.R;
import com.soltano.bang.presenter.manager.EventBusManager;
import com.soltano.bang.view.fragment.BaseFragment;
import com.soltano.bang.view.fragment.FragmentFactory;
import com.soltano.bang.view.fragment.WordFragment;

/**
 * 单词主界面，承载单词相关的 Fragment
 */
public class WordMainActivity extends BaseActivity {
    @Override
    public int getLayoutId() {
        return R.layout.activity_word_main;
    }

    @Override
    public void initView() {
        try {
            EventBusManager.getInstance().register(this);
        } catch (Exception ex) {

        }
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
        showFragment(WordFragment.TAG, R.id.fragment_container, null);
    }

    /**
     * Each call replaces whatever fragment is in the container, tags the new one, and slides it in
     * from the right. Nothing is added to the back stack, so Back leaves the activity instead of
     * returning to an earlier fragment.
     */
    public void showFragment(String tag, int containerViewId, Bundle bundle) {
        // No new fragment is created for an activity that is finishing.
        if (isFinishing()) {
            return;
        }
        BaseFragment fragment = FragmentFactory.createFragment(tag);
        // An unknown tag throws at once instead of leaving the container empty.
        if (fragment == null) {
            throw new NullPointerException("you should create ax new Fragment by Tag" + tag);
        }
        FragmentManager fragmentManager = this.getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.setCustomAnimations(R.anim.in_from_right,
                R.anim.out_to_left);
        // A null bundle leaves the fragment's arguments unset.
        if (bundle != null) {
            fragment.setArguments(bundle);
        }
        transaction.replace(containerViewId, fragment, tag);
        // commitAllowingStateLoss lets the replace run even after the state is saved. The change
        // may then be lost if the activity is restored.
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onBackPressed() {
        // The message is posted before super.onBackPressed, so it goes out while this activity is
        // still registered with the bus.
        Message message = Message.obtain();
        message.what = 101;
        try {
            EventBusManager.getInstance().post(message);
        } catch (Exception ex) {

        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            EventBusManager.getInstance().unregister(this);
        } catch (Exception ex) {

        }
    }
}
