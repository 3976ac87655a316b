/*
 * Reacts to page swipes on the learning-plan pager: each selected page is logged and tracked as an
 * analytics event, and pages past the second may first prompt for payment.
 */
package com.soltano.bang.view.activity;

import android.support.v4.view.ViewPager;

import com.soltano.bang.presenter.KJApplication;
import com.soltano.bang.presenter.analytics.EventTracker;
import com.soltano.bang.presenter.manager.AppPreferences;
import com.soltano.bang.presenter.util.LogUtil;

class LearnWordsPlanPageChangeListener implements ViewPager.OnPageChangeListener {
    final LearnWordsPlanActivity activity;

    LearnWordsPlanPageChangeListener(LearnWordsPlanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int i) {
        LogUtil.log("打印" + i);
        if (i == 0) {
            EventTracker.trackEvent("word_typeall", null);
        } else if (i == 1) {
            EventTracker.trackEvent("word_typehe", null);
        } else {
            // Any index from 2 up counts as the paid word type: without a purchase the pay dialog
            // is shown, and the event is tracked either way.
            if (!AppPreferences.getInstance(KJApplication.getInstance()).isPayFoWords()) {
                activity.showPayDialog();
            }
            EventTracker.trackEvent("word_typefo", null);
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }
}
