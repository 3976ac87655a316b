/*
 * Same snap-back as the other finish listeners: when remainingDays is zero or less after a wheel
 * stops, all three wheels go back to the calendar date and remainingDays is recomputed and shown.
 * This variant passes false as the last selectItem argument and also resets planYear.
 */
package com.soltano.bang.view.fragment;

import com.soltano.bang.presenter.util.DateUtil;
import com.soltano.bang.presenter.util.LogUtil;
import com.soltano.bang.view.custom.wheelView.WheelScrollFinishListener;
import com.soltano.bang.view.custom.wheelView.WheelView;

import java.util.Date;

class LearnPlanScrollFinishNoAnim implements WheelScrollFinishListener {

    final LearnWordsPlanFragment fragment;

    LearnPlanScrollFinishNoAnim(LearnWordsPlanFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStarted(WheelView wheelView) {

    }

    @Override
    public void onScrollFinished(WheelView wheelView) {
        if (LearnWordsPlanFragment.remainingDays <= 0) {
            fragment.yearWheel.selectItem(fragment.calendarYear - fragment.minYear, false, false);
            fragment.monthWheel.selectItem(fragment.calendarMonth, false, false);
            fragment.dayWheel.selectItem(fragment.calendarDay - 1, false, false);
            LearnWordsPlanFragment.remainingDays = DateUtil.daysBetween(new Date(), DateUtil.parseDate(fragment.calendarYear + "-" + (fragment.calendarMonth + 1) + "-" + fragment.calendarDay));
            fragment.showRemainingDays(LearnWordsPlanFragment.remainingDays);
            // Only planYear is reset to the calendar value here; planMonth and planDay keep
            // whatever the scroll listeners last stored.
            fragment.planYear = fragment.calendarYear;
            LogUtil.debug("收尾:年:" + (fragment.calendarYear - fragment.minYear) + "月" + fragment.calendarMonth + "日" + (fragment.calendarDay - 1));
        }
    }
}
