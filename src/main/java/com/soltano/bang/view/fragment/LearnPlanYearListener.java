/*
 * Reacts to the year wheel. It stores the year, recomputes and shows the shared remainingDays, and
 * when the year differs from CalendarUtils.getYear() resets the month wheel to all twelve months
 * and rebuilds the day wheel's range for the current month item.
 */
package com.soltano.bang.view.fragment;

import com.soltano.bang.presenter.util.CalendarUtils;
import com.soltano.bang.presenter.util.DateUtil;
import com.soltano.bang.presenter.util.LogUtil;
import com.soltano.bang.view.custom.wheelView.NumericWheelAdapter;
import com.soltano.bang.view.custom.wheelView.WheelScrollListener;
import com.soltano.bang.view.custom.wheelView.WheelView;

import java.util.Date;

class LearnPlanYearListener implements WheelScrollListener {

    final LearnWordsPlanFragment fragment;

    LearnPlanYearListener(LearnWordsPlanFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollChanged(WheelView wheel, int oldValue, int newValue) {
        // The year wheel is offset from minYear: item 0 is minYear itself, item 1 the year after.
        fragment.planYear = fragment.minYear + newValue;
        LearnWordsPlanFragment.remainingDays = DateUtil.daysBetween(new Date(), DateUtil.parseDate(fragment.planYear + "-" + fragment.planMonth + "-" + fragment.planDay));
        LogUtil.debug("年打印" + fragment.planYear + "-" + fragment.planMonth + "-" + fragment.planDay);
        LogUtil.debug("学习天数:" + LearnWordsPlanFragment.remainingDays);
        fragment.showRemainingDays(LearnWordsPlanFragment.remainingDays);
        // For the year CalendarUtils reports as current, the wheels' ranges are left unchanged and
        // only a log line is written.
        if (fragment.planYear == CalendarUtils.getYear()) {
            LogUtil.debug(fragment.planYear + "是相同的一年" + CalendarUtils.getYear());
        } else {
            fragment.monthWheel.setAdapter(new NumericWheelAdapter(1, 12));
            // Clearing initialized stops LearnPlanMonthListener from limiting the day wheel to the
            // current day.
            fragment.initialized = false;
            // The month comes from the month wheel's current item plus one. Here the 31- and
            // 30-day branches set the range without touching the selected day.
            if (fragment.longMonthList.contains(String.valueOf(fragment.monthWheel.getCurrentItem() + 1)))
                fragment.dayWheel.setAdapter(new NumericWheelAdapter(1, 31));
            else if (fragment.shortMonthList.contains(String.valueOf(fragment.monthWheel.getCurrentItem() + 1)))
                fragment.dayWheel.setAdapter(new NumericWheelAdapter(1, 30));
            else {
                int position = fragment.dayWheel.getCurrentItem();
                // Divisible by 4 but not 100, or divisible by 400, gives 29 days in February;
                // selections past the last day clamp to it.
                if (((fragment.planYear % 4 == 0) && (fragment.planYear % 100 != 0)) || fragment.planYear % 400 == 0) {
                    fragment.dayWheel.setAdapter(new NumericWheelAdapter(1, 29));
                    if (position > 28) {
                        fragment.dayWheel.setCurrentItem(28);
                    }
                } else {
                    fragment.dayWheel.setAdapter(new NumericWheelAdapter(1, 28));
                    if (position > 27) {
                        fragment.dayWheel.setCurrentItem(27);
                    }
                }
            }
        }
    }
}
