/*
 * Turns countdown messages into screen updates. Message 1 reformats the activity's remaining
 * seconds into the sale countdown label, and message 2 reloads the course once the count has run
 * out.
 */
package com.soltano.bang.view.activity;

import android.os.Handler;
import android.os.Message;

/**
 * 课程详情页倒计时处理器
 */
class CourseDetailCountdownHandler extends Handler {
    /** 课程详情页 */
    final CourseDetailActivity activity;

    CourseDetailCountdownHandler(CourseDetailActivity activity) { this.activity = activity; }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 1) {
            // A negative count is clamped and shown as zero.
            if (activity.secondsLeft < 0) {
                activity.secondsLeft = 0;
            }
            // For 90061 seconds: 1 day, the remainder 3661 gives 1 hour, and 61 gives 1 minute and
            // 1 second, shown as 1天1时1分01秒. Only the seconds are padded to two digits.
            long days = activity.secondsLeft / (24 * 60 * 60);
            long hours = ((activity.secondsLeft % (24 * 60 * 60)) / (60 * 60));
            long minutes = (((activity.secondsLeft % (24 * 60 * 60)) % (60 * 60)) / 60);
            long seconds = (((activity.secondsLeft % (24 * 60 * 60)) % (60 * 60)) % 60);
            String lastSeconds;
            if (seconds < 10) {
                lastSeconds = "0" + seconds;
            } else {
                lastSeconds = seconds + "";
            }
            // isPreSale picks between the time-until-sale label and the time-until-stop label.
            if (activity.isPreSale) {
                activity.stopBuyView.setText("距离开售：" + days + "天" + hours + "时" + minutes + "分" + lastSeconds + "秒");
            } else {
                activity.stopBuyView.setText("距离停售：" + days + "天" + hours + "时" + minutes + "分" + lastSeconds + "秒");
            }
        }else if( msg.what == 2 ){
            activity.controller.refreshCourse();
        }
    }
}
