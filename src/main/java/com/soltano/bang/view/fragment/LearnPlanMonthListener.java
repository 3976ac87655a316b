/*
 * Reacts to the month wheel. It stores the month, recomputes the shared remainingDays and shows
 * it, then rebuilds the day wheel's adapter so its range fits the chosen month, clamping the
 * selected item when the new range is shorter.
 */
package com.soltano.bang.view.fragment;

import com.soltano.bang.presenter.util.CalendarUtils;
import com.soltano.bang.presenter.util.DateUtil;
import com.soltano.bang.presenter.util.LogUtil;
import com.soltano.bang.view.custom.wheelView.NumericWheelAdapter;
import com.soltano.bang.view.custom.wheelView.WheelScrollListener;
import com.soltano.bang.view.custom.wheelView.WheelView;

import java.util.Date;

class LearnPlanMonthListener implements WheelScrollListener {

    final LearnWordsPlanFragment fragment;

    LearnPlanMonthListener(LearnWordsPlanFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollChanged(WheelView wheel, int oldValue, int newValue) {
        LogUtil.debug("why" + newValue);
        // The month wheel is zero-based, so item 0 stores month 1.
        fragment.planMonth = newValue + 1;
        LearnWordsPlanFragment.remainingDays = DateUtil.daysBetween(new Date(), DateUtil.parseDate(fragment.planYear + "-" + fragment.planMonth + "-" + fragment.planDay));
        LogUtil.debug(fragment.planYear + "月打印" + fragment.planYear + "-" + fragment.planMonth + "-" + fragment.planDay);
        fragment.showRemainingDays(LearnWordsPlanFragment.remainingDays);
        // Only while initialized is set and the chosen month equals CalendarUtils.getMonth(), the
        // day wheel runs from 1 to CalendarUtils.getDay() and is placed at half that value: if
        // getDay() returns 15, the range is 1..15 and item 7 (day 8) is selected; if it returns 1,
        // item 0.
        if (fragment.initialized && fragment.planMonth == CalendarUtils.getMonth()) {
            int position = CalendarUtils.getDay();
            fragment.dayWheel.setAdapter(new NumericWheelAdapter(1, CalendarUtils.getDay()));
            position = position / 2 > 0 ? position / 2 : 0;
            fragment.dayWheel.setCurrentItem(position);
        } else {
            // Otherwise the month number, as a string, is looked up in the long and short month
            // lists: 31 days, 30 days, or else the February branch. The 31-day branch keeps the
            // current item, since every earlier item still exists.
            if (fragment.longMonthList.contains(String.valueOf(fragment.planMonth)))
                fragment.dayWheel.setAdapter(new NumericWheelAdapter(1, 31));
            else if (fragment.shortMonthList.contains(String.valueOf(fragment.planMonth))) {
                int position = fragment.dayWheel.getCurrentItem();
                fragment.dayWheel.setAdapter(new NumericWheelAdapter(1, 30));
                // Item 29 is day 30; a day 31 selection moves to day 30 when switching to a 30-day
                // month.
                if (position > 29) {
                    fragment.dayWheel.setCurrentItem(29);
                }
            } else {
                int position = fragment.dayWheel.getCurrentItem();
                // Gregorian leap rule: divisible by 4 but not by 100, or divisible by 400, so 2000
                // gets 29 days and 1900 gets 28. Selections past the end clamp to the last item.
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
