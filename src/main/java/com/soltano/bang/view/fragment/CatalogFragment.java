/*
 * Video catalog page whose whole view is a StatusView, used only to show or hide an empty message.
 * initData wires a VideoCatalogPresenter that onDestroyView detaches; of the VideoCatalogView
 * callbacks, only setCourseList changes the screen.
 */
package com.soltano.bang.view.fragment;

import android.view.View;

import com.soltano.bang.model.bean.VideoCatagoryChapterBean;
import com.soltano.bang.model.bean.VideoCatagoryUseBean;
import com.soltano.bang.presenter.controller.VideoCatalogPresenter;
import com.soltano.bang.presenter.viewcallback.VideoCatalogView;
import com.soltano.bang.view.AppNavigator;
import com.soltano.bang.view.custom.StatusView;

import java.util.ArrayList;

/**
 * 视频目录：目录为空时显示空状态
 */
public class CatalogFragment extends BaseFragment implements VideoCatalogView {
    public static final String TAG = CatalogFragment.class.getSimpleName();

    private StatusView statusView;
    private VideoCatalogPresenter presenter;

    @Override
    public View createView() {
        statusView = new StatusView(getContext());
        return statusView;
    }

    @Override
    public void initViews() {
    }

    @Override
    public void bindListeners() {
    }

    @Override
    public void initData() {
        presenter = new VideoCatalogPresenter();
        // setView必须在attach之前，attach从宿主VideoInfoActivity取数据
        presenter.setView(new AppNavigator(getActivity()));
        presenter.attach(this);
        // This empty state is set after attach returns, replacing whatever status was shown
        // before.
        statusView.showStatus(StatusView.STATUS.NOTHING, "暂无目录");
    }

    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public void setCourseList(ArrayList<VideoCatagoryUseBean> list) {
        // A null or empty course list shows the empty state; any other list hides the StatusView.
        statusView.showStatus(list == null || list.isEmpty() ? StatusView.STATUS.NOTHING : StatusView.STATUS.INVISIBLE);
    }

    @Override
    public void setChapterList(ArrayList<VideoCatagoryChapterBean> list) {
    }

    @Override
    public void setChapterCount(int count) {
    }

    @Override
    public void setDownloading(boolean downloading) {
    }

    @Override
    public void onDestroyView() {
        // Detaching before super matches the attach in initData, so the presenter is never left
        // holding this fragment after its view is gone.
        presenter.detach(this);
        super.onDestroyView();
    }
}
