/*
 * After a wheel stops, if remainingDays is zero or less, selects the fragment's calendar year,
 * month and day on the three wheels and recomputes remainingDays for that date before showing it.
 * It calls selectItem with the same arguments as LearnPlanScrollFinish.
 */
package com.soltano.bang.view.fragment;

import com.soltano.bang.presenter.util.DateUtil;
import com.soltano.bang.presenter.util.LogUtil;
import com.soltano.bang.view.custom.wheelView.WheelScrollFinishListener;
import com.soltano.bang.view.custom.wheelView.WheelView;

import java.util.Date;

class LearnPlanScrollFinishNoLog implements WheelScrollFinishListener {

    final LearnWordsPlanFragment fragment;

    LearnPlanScrollFinishNoLog(LearnWordsPlanFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStarted(WheelView wheelView) {

    }

    @Override
    public void onScrollFinished(WheelView wheelView) {
        if (LearnWordsPlanFragment.remainingDays <= 0) {
            fragment.yearWheel.selectItem(fragment.calendarYear - fragment.minYear, false, true);
            fragment.monthWheel.selectItem(fragment.calendarMonth, false, true);
            fragment.dayWheel.selectItem(fragment.calendarDay - 1, false, true);
            // calendarMonth is zero-based, so one is added for the date text: month item 2 gives
            // "-3-".
            LearnWordsPlanFragment.remainingDays = DateUtil.daysBetween(new Date(), DateUtil.parseDate(fragment.calendarYear + "-" + (fragment.calendarMonth + 1) + "-" + fragment.calendarDay));
            fragment.showRemainingDays(LearnWordsPlanFragment.remainingDays);
            LogUtil.debug("收尾:年:" + (fragment.calendarYear - fragment.minYear) + "月" + fragment.calendarMonth + "日" + (fragment.calendarDay - 1));
        }
    }
}
