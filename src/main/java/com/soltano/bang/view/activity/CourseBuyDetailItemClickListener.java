/*
 * Opens a bought course's page in the browser when its list row is tapped, but only for courses
 * whose live state allows it. Other states, or any failure on the way, end in a toast instead.
 */
package com.soltano.bang.view.activity;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.soltano.bang.model.bean.CourseDetailListBean;
import com.soltano.bang.view.AppNavigator;

/**
 * 点击课程条目监听器
 */
class CourseBuyDetailItemClickListener implements AdapterView.OnItemClickListener {
    /** 课程详情页 */
    final CourseBuyDetailActivity activity;

    CourseBuyDetailItemClickListener(CourseBuyDetailActivity activity) { this.activity = activity; }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            // Header rows come first in the list, so the adapter index is the position minus the
            // header count. With one header, position 0 is skipped and position 3 maps to course
            // 2.
            if (position - activity.listView.getHeaderViewsCount() >= 0) {
                CourseDetailListBean data = activity.courseAdapter.getCourse(position - activity.listView.getHeaderViewsCount());
                // States 1, 2 and 3 open the no-login URL. Any other value, including null, shows
                // the not-started toast.
                if (TextUtils.equals(data.kstate, "1") || TextUtils.equals(data.kstate, "3")
                        || TextUtils.equals(data.kstate, "2")) {
                    new AppNavigator(activity).openBrowser(data.no_login_url, "");
                } else {
                    activity.showToast("没开始直播呢");
                }
            }
        } catch (Exception e) {
            // A failed lookup or launch is logged and reported to the user rather than crashing
            // the click.
            Log.e("CourseBuyDetail", "onItemClick failed", e);
            activity.showToast("打开课程失败");
        }
    }
}
