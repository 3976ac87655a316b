/*
 * Handles the course detail title bar. Back goes through the activity's normal back handling, and
 * the function button logs a course_qq event and then opens an mqqwpa chat link.
 */
package com.soltano.bang.view.activity;

import android.content.Intent;
import android.net.Uri;

import com.soltano.bang.presenter.analytics.EventTracker;
import com.soltano.bang.view.custom.TitleBar;

/**
 * 课程详情页标题栏事件监听器
 */
class CourseDetailTitleListener implements TitleBar.TitleBarListener {
    /** 课程详情页 */
    final CourseDetailActivity activity;

    CourseDetailTitleListener(CourseDetailActivity activity) { this.activity = activity; }

    @Override
    public void onBackClick() {
        activity.onBackPressed();
    }

    @Override
    public void onFunctionClick() {
        EventTracker.trackEvent("course_qq", null);
        // Starting the view intent throws when no installed app handles the mqqwpa scheme, so that
        // case is caught and the user is asked to install the app.
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(
                    "mqqwpa://im/chat?chat_type=wpa&uin=123456789")));
        } catch (Exception e) {
            activity.showToast("请安装QQ");
        }
    }
}
