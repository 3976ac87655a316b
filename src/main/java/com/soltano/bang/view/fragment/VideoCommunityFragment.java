/*
 * Shows a list of video community comments with pull-to-refresh and load-more, and lets the user
 * post a comment or a reply through one shared edit dialog. Lifecycle setup runs createView,
 * initViews, initData, bindListeners, and the VideoCommunityPresenter must be attached before it
 * is asked to load comments. The presenter reports back through the VideoCommunityView callbacks:
 * showVideoList fills the adapter, onStateChanged drives the status overlay and the adapter's
 * has-more flag, and the dialog methods open, clear or close the input. The adapter is created
 * lazily on the first list result, so callbacks that touch it directly need a list to have arrived
 * first.
 */
package com.soltano.bang.view.fragment;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.soltano.bang.R;
import com.soltano.bang.model.bean.VideoCommunityListBean;
import com.soltano.bang.presenter.controller.VideoCommunityPresenter;
import com.soltano.bang.presenter.util.CommonUtils;
import com.soltano.bang.presenter.util.LogUtil;
import com.soltano.bang.presenter.util.UiUtil;
import com.soltano.bang.presenter.viewcallback.BaseCallBack;
import com.soltano.bang.presenter.viewcallback.VideoCommunityView;
import com.soltano.bang.view.AppNavigator;
import com.soltano.bang.view.adapter.VideoCommunityAdapter;
import com.soltano.bang.view.custom.StatusView;
import com.soltano.bang.view.dialog.EditDialog;
import com.soltano.bang.view.dialog.LoadingDialog;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.List;

public class VideoCommunityFragment extends BaseFragment implements View.OnClickListener, VideoCommunityView {
    public static final String TAG = VideoCommunityFragment.class.getSimpleName();
    /**
     * Created in initData and used later by onActivityResult to open the next screen, so it is
     * null until initData has run.
     */
    AppNavigator activityNavigator;
    private RecyclerView recyclerView = null;
    VideoCommunityPresenter presenter = null;
    VideoCommunityAdapter adapter = null;
    private PtrClassicFrameLayout refreshLayout = null;
    private LinearLayout editContainer = null;
    /**
     * One EditDialog shared by new comments and replies; each use swaps in its own submit
     * listener, so only the most recent caller receives the input.
     */
    EditDialog progressDialog = null;
    private LoadingDialog waitDialog = null;
    StatusView statusView = null;

    @Override
    public View createView() {
        return View.inflate(getContext(), R.layout.fragment_video_community_main, null);
    }

    @Override
    public void initViews() {
        // Field lookups must happen here, before initData and bindListeners use these views.
        recyclerView = findView(R.id.rv_video_community_list);
        refreshLayout = findView(R.id.pfl_video_community_list_header);
        editContainer = findView(R.id.dialog_edit_container);
        statusView = findView(R.id.sv_video_community_status);
        CommonUtils.setupRefreshHeader(getActivity(), refreshLayout);
    }


    @Override
    public void initData() {
        activityNavigator = new AppNavigator(getActivity());
        presenter = new VideoCommunityPresenter();
        // The presenter gets both a navigator and this fragment as its view before any load
        // starts.
        presenter.setView(activityNavigator);
        presenter.attach(this);
        // Without arguments the reply type is left at the presenter's default; with arguments but
        // no "Argument_Type" key, Bundle.getInt gives 0.
        if (getArguments() != null) {
            presenter.setReplyType(getArguments().getInt("Argument_Type"));
        }
        refreshLayout.setLastUpdateTimeRelateObject(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The loading status is shown right after the request so the overlay covers the empty list
        // until onStateChanged replaces it.
        presenter.loadComments(true);
        statusView.showStatus(StatusView.STATUS.LOADING);
        statusView.setOnclickCallBack(new VideoCommunityLoadListener(this));
    }

    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public void bindListeners() {
        editContainer.setOnClickListener(this);
        refreshLayout.setPtrHandler(new VideoCommunityRefreshHandler(this));
    }

    @Override
    public void showVideoList(List<VideoCommunityListBean> beans) {
        // beans must not be null, since its toString and size are both called.
        LogUtil.debug("" + beans.toString());
        // The first result creates and installs the adapter along with its load-more listener;
        // later results only replace the adapter's data.
        if (adapter == null) {
            recyclerView.setAdapter(adapter = new VideoCommunityAdapter(getActivity(), presenter, beans, recyclerView));
            adapter.setOnLoadMoreListener(new VideoCommunityRetryListener(this));
        } else {
            adapter.setData(beans);
        }
        // A result of fewer than 10 items is taken as the end of the list: for example 7 items
        // turns has-more off, while 10 items leaves it on.
        if (beans.size() < 10 && adapter.isHasMore()) {
            adapter.setHasMore(false);
        }
        // Ends any pull-to-refresh gesture in progress, whether this result came from a refresh or
        // from load-more.
        refreshLayout.refreshComplete();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_edit_container:
                if (progressDialog == null) {
                    progressDialog = new EditDialog(getActivity());
                }
                // An empty hint and fresh input mark this as a new top-level comment, unlike
                // showProgressDialog, which sets the reply hint.
                progressDialog.setHint("");
                progressDialog.setCanceledOnTouchOutside(true);
                progressDialog.resetInput();
                progressDialog.setListener(new VideoCommentSubmitListener(this));
                // show is only called when the dialog is hidden, but the keyboard is requested
                // every time so a reopened or already visible dialog still gets focus.
                if (!progressDialog.isShowing()) {
                    progressDialog.show();
                }
                progressDialog.showWithKeyboard();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Only request code 4 is handled; on RESULT_OK the hosting activity is finished before
            // the navigator starts the next activity.
            case 4:
                if (resultCode == Activity.RESULT_OK) {
                    getActivity().finish();
                    activityNavigator.startWordMainActivity();
                }
                break;
        }
    }

    @Override
    public void showProgressDialog(String reply) {
        if (progressDialog == null) {
            progressDialog = new EditDialog(getActivity());
        }
        progressDialog.setHint(reply);
        progressDialog.resetInput();
        progressDialog.setCanceledOnTouchOutside(true);
        progressDialog.setListener(new VideoCommentReplyListener(this));
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
        progressDialog.showWithKeyboard();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.detach(this);
    }

    @Override
    public void onStateChanged(BaseCallBack.State state) {
        // Any state change ends the adapter's current loading indicator, so a failed load-more
        // does not stay stuck loading.
        if (adapter != null) {
            adapter.resetLoading();
        }
        if (state == BaseCallBack.State.ERROR) {
            statusView.showStatus(StatusView.STATUS.ERROR);
        } else if (state == BaseCallBack.State.SUCCESS) {
            statusView.showStatus(StatusView.STATUS.INVISIBLE);
        } else if (state == BaseCallBack.State.NODATA) {
            statusView.showStatus(StatusView.STATUS.NOTHING);
        } else if (state == BaseCallBack.State.LASTPAGE) {
            statusView.showStatus(StatusView.STATUS.INVISIBLE);
            if (adapter != null && adapter.isHasMore()) {
                adapter.setHasMore(false);
            }
        }
    }

    @Override
    public void showWaitDialog() {
        if (waitDialog == null) {
            waitDialog = new LoadingDialog(getActivity());
        }
        waitDialog.setMessage("");
        // Touching outside cannot dismiss the wait dialog; only dismissWaitDialog closes it.
        waitDialog.setCanceledOnTouchOutside(false);
        if (!waitDialog.isShowing()) {
            waitDialog.show();
        }
    }

    @Override
    public void showToast(String toast) {
        UiUtil.showToast(toast);
    }

    @Override
    public void removeItemAt(int position) {
        // Passes the position to adapter.updatePraise; the adapter exists only after the first
        // showVideoList call.
        adapter.updatePraise(position);
    }


    @Override
    public void onLoadMore() {
        // Has-more is switched back on before the request, so a list previously marked finished
        // can page again.
        if (adapter != null && !adapter.isHasMore()) {
            adapter.setHasMore(true);
        }
        presenter.loadComments(true);
    }

    @Override
    public void dismissWaitDialog() {
        if (waitDialog != null && waitDialog.isShowing()) {
            waitDialog.dismiss();
        }
    }

    @Override
    public void clearInput() {
        if (progressDialog != null) {
            // Only the text is reset; the dialog stays open.
            progressDialog.resetInput();
        }
    }

    @Override
    public void hideInput() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }


}
