/*
 * Course home view taking the item list with a tip id, and text messages.
 */
package com.soltano.bang.presenter.viewcallback;

import com.soltano.bang.model.bean.CourseHomeItemBean;

import java.util.List;

public interface CourseHomeView extends BaseCallBack {

    void showItems(List<CourseHomeItemBean> item, int tipId);

    void showMessage(String msg);
}
