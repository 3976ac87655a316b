/*
 * View that renders a single course detail bean.
 */
package com.soltano.bang.presenter.viewcallback;

import com.soltano.bang.model.bean.CourseDetailBean;

public interface CourseDetailView extends BaseCallBack {

    void showCourseDetail(CourseDetailBean item);
}
