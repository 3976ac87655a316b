/*
 * Keeps the fragment's plan day in step with the day wheel: on each scroll change it stores the
 * day, recomputes the shared static remainingDays from now to planYear-planMonth-planDay and shows
 * the result.
 */
package com.soltano.bang.view.fragment;

import com.soltano.bang.presenter.util.DateUtil;
import com.soltano.bang.presenter.util.LogUtil;
import com.soltano.bang.view.custom.wheelView.WheelScrollListener;
import com.soltano.bang.view.custom.wheelView.WheelView;

import java.util.Date;

class LearnPlanDayListener implements WheelScrollListener {

    final LearnWordsPlanFragment fragment;

    LearnPlanDayListener(LearnWordsPlanFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollChanged(WheelView wheel, int oldValue, int newValue) {
        // Wheel items are zero-based, so item 0 is day 1 and item 14 is day 15.
        fragment.planDay = newValue + 1;
        LearnWordsPlanFragment.remainingDays = DateUtil.daysBetween(new Date(), DateUtil.parseDate(fragment.planYear + "-" + fragment.planMonth + "-" + fragment.planDay));
        LogUtil.debug("日打印" + fragment.planYear + "-" + fragment.planMonth + "-" + fragment.planDay);
        fragment.showRemainingDays(LearnWordsPlanFragment.remainingDays);
    }
}
