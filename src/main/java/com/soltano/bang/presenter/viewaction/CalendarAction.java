package com.soltano.bang.presenter.viewaction;

import java.util.Date;

public interface CalendarAction {
    String weekStart(Date currentDate);

    void loadWeek();

    void jumpToToday();

    void updateTitle();

    void restoreSelection();

    int dayColumn(Date date);

    /**
     * position is a day column (Sunday 0 to Saturday 6); the two flags are independent booleans.
     */
    void selectColumn(int position, boolean moveIndicator, boolean markSelected);
}
