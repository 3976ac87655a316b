/*
 * Course home view that gets the items, a tip id and the CourseLoopBean list in a single call,
 * plus text messages.
 */
package com.soltano.bang.presenter.viewcallback;

import com.soltano.bang.model.bean.CourseHomeItemBean;
import com.soltano.bang.model.bean.CourseLoopBean;

import java.util.List;

public interface CourseHomeLoopView extends BaseCallBack {

    void showCourses(List<CourseHomeItemBean> items, int tipId, List<CourseLoopBean> loops);

    void showMessage(String msg);
}
