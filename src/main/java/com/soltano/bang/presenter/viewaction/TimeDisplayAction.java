package com.soltano.bang.presenter.viewaction;

import java.util.Date;

public interface TimeDisplayAction {
    String formatDate(Date currentDate);

    void startTimer();

    void stopTimer();

    void resetTimer();

    void pauseTimer();

    int computeDays(Date date);

    /**
     * countDownSeconds is an int count of seconds; the two flags are independent booleans.
     */
    void updateTimer(int countDownSeconds, boolean isPaused, boolean isLimited);
}
