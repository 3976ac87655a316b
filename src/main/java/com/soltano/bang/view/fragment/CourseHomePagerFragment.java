/*
 * Shows the course home list in a RecyclerView with pull-to-refresh, paging and an optional image
 * carousel. initData wires a CoursePagePresenter to this view and a navigator and restores its
 * arguments, and the presenter answers through showCourses or onStateChanged. Pull-to-refresh and
 * retry call presenter.setVisible(true), while loading more calls setVisible(false). The adapter's
 * hasMore flag is switched on for a refresh, and off when a page returns fewer than 20 items or
 * when an error or empty state arrives.
 */
package com.soltano.bang.view.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.soltano.bang.R;
import com.soltano.bang.model.bean.CourseHomeItemBean;
import com.soltano.bang.model.bean.CourseLoopBean;
import com.soltano.bang.presenter.controller.CoursePagePresenter;
import com.soltano.bang.presenter.util.UiUtil;
import com.soltano.bang.presenter.viewcallback.BaseCallBack;
import com.soltano.bang.presenter.viewcallback.CourseHomeLoopView;
import com.soltano.bang.view.AppNavigator;
import com.soltano.bang.view.adapter.CourseHomeAdapter;
import com.soltano.bang.view.custom.SlideViewPager;
import com.soltano.bang.view.custom.StatusView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.List;

public class CourseHomePagerFragment extends BaseFragment implements CourseHomeLoopView {
    private RecyclerView recyclerView;
    private PtrClassicFrameLayout refreshLayout;
    /**
     * These three are package-visible so the refresh, retry, load-more and carousel listeners can
     * reach them.
     */
    CoursePagePresenter presenter;
    CourseHomeAdapter adapter;
    AppNavigator helper;
    private StatusView statusView;


    @Override
    public View createView() {
        View view = View.inflate(getContext(), R.layout.fragment_course_home_pager,null);
        return view;
    }

    @Override
    public void initViews() {
          recyclerView = (RecyclerView) findView(R.id.rv_container);
          statusView = (StatusView) findView(R.id.status_view);
          recyclerView.setLayoutManager(new LinearLayoutManager(getContext(),LinearLayoutManager.VERTICAL,false));
        refreshLayout = (PtrClassicFrameLayout) findView(R.id.ptr_find_layout);

    }

    @Override
    public void bindListeners() {
        statusView.setOnclickCallBack(new CourseHomeRetryListener(this));
    }

    @Override
    public void initData() {
        helper = new AppNavigator(getContext());
        presenter = new CoursePagePresenter();
        presenter.bindView(this);
        presenter.setView(helper);
        presenter.restoreInstance(getArguments());
        // The refresh header's last-update time is kept per this fragment.
        refreshLayout.setLastUpdateTimeRelateObject(this);
        refreshLayout.setPtrHandler(new CourseHomePtrHandler(this));

    }

    @Override
    public String getTitle() {
        return null;
    }

    public CoursePagePresenter getPresenter(){
        return  presenter;
    }

    /**
     * Builds the adapter only once, and later calls do nothing when it already exists. The
     * carousel is created only when there is at least one loop item, and it is attached as the
     * adapter's footer view.
     */
    private void initAdapter(List<CourseHomeItemBean> beans,int hasMore,List<CourseLoopBean> loopBeans) {
        if(adapter == null){
            adapter = new CourseHomeAdapter(beans,recyclerView,presenter,hasMore);
            if(loopBeans != null && loopBeans.size()>0){
                SlideViewPager viewPager = new SlideViewPager(getContext());
                viewPager.setOnClick(new CourseLoopClickListener(this));
                viewPager.setImagesUrl(loopBeans);
                adapter.setFooterView(viewPager);
            }
            recyclerView.setAdapter(adapter);
            // The load-more listener is attached after the adapter is installed on the
            // RecyclerView.
            adapter.setOnLoadMoreListener(new CourseLoadMoreListener(this));
        }
    }

    @Override
    public void showCourses(List<CourseHomeItemBean> datas,int hasMore,List<CourseLoopBean> coureLoopInfoBeans) {
        // Ends a pull-to-refresh that is in progress before the new data is shown.
        if (refreshLayout.isRefreshing()) {
            refreshLayout.refreshComplete();
        }
        // Hides any empty or error status left over from an earlier result.
        statusView.showStatus(StatusView.STATUS.INVISIBLE);
        if(adapter == null){
            initAdapter(datas,hasMore,coureLoopInfoBeans);
        }else{
            // Results after the first one go to the existing adapter through setItems.
            adapter.setItems(datas);
        }
        // finishLoading runs for the first result and for later ones alike. After that, for
        // example, 12 items with hasMore set turns paging off, while exactly 20 items keeps it on.
        adapter.finishLoading();
        // fewer items than a full page means there is nothing more to load
        if(datas.size()<20 && adapter.isHasMore()){
            adapter.setHasMore(false);
        }

    }

    @Override
    public void showMessage(String msg) {
        UiUtil.showToast(msg);
    }

    /**
     * Every state stops the refresh, turns paging off and ends loading. Only NODATA and ERROR then
     * change the status view, and any other state leaves it as it is.
     */
    @Override
    public void onStateChanged(BaseCallBack.State state) {
        if (refreshLayout.isRefreshing()) {
            refreshLayout.refreshComplete();
        }
        if(adapter != null && adapter.isHasMore()){
            adapter.setHasMore(false);
        }
        if(adapter != null){
            adapter.finishLoading();
        }
        if (state == BaseCallBack.State.NODATA) {
            statusView.showStatus(StatusView.STATUS.NOTHING, "您还没有购买课程\n快去课程列表挑选课程吧");
        } else if (state == BaseCallBack.State.ERROR) {
            statusView.showStatus(StatusView.STATUS.ERROR);
        }
    }
}
