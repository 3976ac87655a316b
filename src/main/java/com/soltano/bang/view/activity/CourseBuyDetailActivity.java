/*
 * Shows details of a bought course: a header with the title, dates and lesson count above a list
 * of lessons. initData passes the launching intent to CourseBuyDetailPresenter, which calls back
 * showHeader, showCourseList, showState and showToast. The title bar's "QQ咨询" text button goes to
 * CourseBuyDetailTitleListener, and list taps go to CourseBuyDetailItemClickListener.
 */
package com.soltano.bang.view.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.soltano.bang.R;
import com.soltano.bang.model.bean.CourseDetailListBean;
import com.soltano.bang.presenter.controller.CourseBuyDetailPresenter;
import com.soltano.bang.presenter.util.UiUtil;
import com.soltano.bang.presenter.viewcallback.BaseCallBack;
import com.soltano.bang.presenter.viewcallback.CourseDetailListView;
import com.soltano.bang.view.AppNavigator;
import com.soltano.bang.view.adapter.CourseListAdapter;
import com.soltano.bang.view.custom.StatusView;
import com.soltano.bang.view.custom.TitleBar;

import java.util.List;

/**
 * 已买课程详情页面
 */
public class CourseBuyDetailActivity extends BaseActivity implements CourseDetailListView {
    private CourseBuyDetailPresenter coursePresenter;
    private TitleBar titleBar;
    ListView listView;
    private StatusView statusView;
    private View headerView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_course_buy_detail;
    }

    @Override
    public void initView() {
        listView = findView(R.id.lv_container);
        titleBar = findView(R.id.tb_course_detail);
        statusView = findView(R.id.sv_state);
        headerView = LayoutInflater.from(this).inflate(R.layout.item_course_buy_detail_header, null);
        // The header is added before any adapter is set. Because it is a ListView header,
        // item-click positions count it as position 0, and the first lesson is position 1.
        listView.addHeaderView(headerView);
    }

    @Override
    public String getPageName() {
        return "课程/已购课程详情";
    }

    @Override
    public void initListener() {
        titleBar.setup(true, "课程详情", TitleBar.FUNCTION_TYPE.FUNCTION_TEXT, "QQ咨询", new CourseBuyDetailTitleListener(this));
        listView.setOnItemClickListener(new CourseBuyDetailItemClickListener(this));

    }

    @Override
    public void initData() {
        coursePresenter = new CourseBuyDetailPresenter();
        coursePresenter.attachView(this);
        coursePresenter.setView(new AppNavigator(this));
        coursePresenter.handleIntent(getIntent());

    }

    @Override
    public void showState(BaseCallBack.State state) {
        // Only ERROR changes the status view. A successful load is revealed by showCourseList,
        // which hides the status view.
        if (state == BaseCallBack.State.ERROR) {
            statusView.showStatus(StatusView.STATUS.ERROR);
        }
    }

    CourseListAdapter courseAdapter;

    @Override
    public void showCourseList(List<CourseDetailListBean> courceList) {
        // A null list shows the error state, while an empty non-null list hides the status view
        // and shows an empty list.
        if (courceList == null) {
            statusView.showStatus(StatusView.STATUS.ERROR);
        } else {
            statusView.showStatus(StatusView.STATUS.INVISIBLE);
            courseAdapter = new CourseListAdapter(courceList);
            listView.setAdapter(courseAdapter);
        }
    }


    @Override
    public void showToast(String str) {
        UiUtil.showToast(str);
    }

    @Override
    public void showHeader(CourseDetailListBean class_courses) {
        // A null bean hides the header, leaving only the lesson list visible.
        if (class_courses == null) {
            headerView.setVisibility(View.GONE);
        } else {
            headerView.setVisibility(View.VISIBLE);
            TextView title = (TextView) headerView.findViewById(R.id.tv_title);
            TextView date = (TextView) headerView.findViewById(R.id.tv_date);
            TextView classDate = (TextView) headerView.findViewById(R.id.tv_class_date);
            title.setText(class_courses.name);
            // The date range is sday_txt and eday_txt joined by "-". A totalcounts of 24 gives
            // "共24课时".
            date.setText(class_courses.sday_txt + "-" + class_courses.eday_txt);
            classDate.setText("共" + class_courses.totalcounts + "课时");
        }
    }

}
