/*
 * Runs one tick of the course detail countdown. It decrements the shared secondsLeft and asks the
 * handler to redraw; at zero or below it also asks for a course refresh and stops the countdown.
 */
package com.soltano.bang.view.activity;

import android.os.Message;

import java.util.TimerTask;

/**
 * 课程详情页倒计时任务
 */
class CourseDetailCountdownTask extends TimerTask {
    /** 课程详情页 */
    final CourseDetailActivity activity;

    CourseDetailCountdownTask(CourseDetailActivity activity) { this.activity = activity; }

    @Override
    public void run() {
        activity.secondsLeft--;
        // Updates are sent as handler messages rather than done here, because a TimerTask runs on
        // the Timer's own thread.
        Message message = activity.handler.obtainMessage();
        message.what = 1;
        activity.handler.sendMessage(message);
        if (activity.secondsLeft <= 0) {
            Message customMessage = activity.handler.obtainMessage();
            customMessage.what = 2;
            activity.handler.sendMessage(customMessage);
            activity.stopCountdown();
        }
    }
}
