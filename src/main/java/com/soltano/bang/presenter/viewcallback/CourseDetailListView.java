/*
 * Shows one course detail bean as the header and a list of them as rows.
 */
package com.soltano.bang.presenter.viewcallback;

import com.soltano.bang.model.bean.CourseDetailListBean;

import java.util.List;

public interface CourseDetailListView extends BaseCallBack {

    void showCourseList(List<CourseDetailListBean> item);

    void showHeader(CourseDetailListBean detail);
}
