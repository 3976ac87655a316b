/*
 * Loads a course list and shows it, and opens a course screen when an item is clicked. The course
 * type is read from the saved Bundle: type 0 requests the COURSE_ALL URL, and any other value
 * requests COURSE_SATISF. The item offset is formatted into that URL. bindView must run first,
 * because it creates the data support and the item list that setVisible and dataLoadOk use. Each
 * response either replaces or extends courseItems, and the whole accumulated list is passed to the
 * view.
 */
package com.soltano.bang.presenter.controller;

import android.os.Bundle;

import com.soltano.bang.model.UrlConstant;
import com.soltano.bang.model.bean.CourseHomeItemBean;
import com.soltano.bang.model.bean.CourseHomeResponse;
import com.soltano.bang.model.datacallback.CoursePageDataCallBack;
import com.soltano.bang.model.datasupport.CoursePageDataSupport;
import com.soltano.bang.presenter.analytics.EventTracker;
import com.soltano.bang.presenter.viewaction.InitAction;
import com.soltano.bang.presenter.viewcallback.BaseCallBack;
import com.soltano.bang.presenter.viewcallback.CourseHomeLoopView;
import com.soltano.bang.view.AppNavigator;
import com.soltano.bang.view.adapter.CourseHomeAdapter;

import java.util.ArrayList;
import java.util.List;

public class CoursePagePresenter extends BasePresenter implements CoursePageDataCallBack ,InitAction,CourseHomeAdapter.OnCourseItemClickListener{

	private List<CourseHomeItemBean> courseItems;
	private CoursePageDataSupport dataSupport;
	private CourseHomeLoopView view;
	private boolean refreshing;
	public final int pageSize=20;


	public static final String courseTagKey = "Course_Tag";

	private int courseType;


	public void bindView(CourseHomeLoopView attachView){
		// A new data support and an empty list are created on every bind, so items loaded before a
		// rebind are dropped.
		dataSupport=new CoursePageDataSupport(this);
		this.view = attachView;
		courseItems = new ArrayList<>();
	}
	@Override
	public void bindView(BaseCallBack attachView) {
		bindView((CourseHomeLoopView) attachView);
	}

	@Override
	public void unbindView(BaseCallBack attachView) {
		unbindView((CourseHomeLoopView) attachView);
	}

	public void unbindView(CourseHomeLoopView attachView) {

	}

	@Override
	public void setView(AppNavigator view) {
		this.navigator = view;
	}

	@Override
	public void restoreInstance(Bundle savedInstance) {
		// Bundle.getInt returns 0 when the key is absent, so a missing tag falls back to the
		// all-courses URL. The call to setVisible(true) then loads the first page.
		courseType = savedInstance.getInt(courseTagKey);
		setVisible(true);
	}

	@Override
	public void netError(int... ofByResId) {
		view.showState(BaseCallBack.State.ERROR);
	}

	public int getCourseType() {
		return this.courseType;
	}

	@Override
	public void setVisible(boolean visibile) {
		// The flag is kept in a field because dataLoadOk reads it later to decide whether to clear
		// the list.
		refreshing = visibile;
		if (this.refreshing) {
			// A refresh always requests offset 0.
			dataSupport.doRequest(String.format(courseType == 0 ? new UrlConstant().COURSE_ALL : new UrlConstant().COURSE_SATISF, 0));
		} else {
			// Loading more uses the current item count as the offset, so with 20 items already
			// held the URL is formatted with 20.
			dataSupport.doRequest(String.format(courseType == 0 ? new UrlConstant().COURSE_ALL : new UrlConstant().COURSE_SATISF, courseItems == null ? 0 : courseItems.size()));
		}
	}

	@Override
	public void dataLoadOk(CourseHomeResponse responseObj) {
		if (responseObj.res == null || responseObj.res.list == null) {
			view.showState(BaseCallBack.State.NODATA);
		} else {
			if (refreshing) {
				// Clearing happens only on refresh, so a refreshed page replaces the list instead
				// of being appended to it.
				courseItems.clear();
			}
			courseItems.addAll(responseObj.res.list);
			view.showCourses(courseItems, courseType, responseObj.res.advert);
		}

	}

	@Override
	public void onItemClick(CourseHomeItemBean item) {

		EventTracker.onEvent("课程_" + item.name, null);
		Bundle bundle = new Bundle();
		// The course type picks both the Bundle key and the target screen: type 0 opens course
		// detail, and any other type opens buy detail.
		if (courseType == 0) {
			bundle.putString("Course_Detail_Id", item.id);
			navigator.startCourseDetailActivity(bundle);
		} else {
			bundle.putString("Course_Buy_Detail_Id", item.id);
			navigator.startCourseBuyDetailActivity(bundle);
		}

	}

}
