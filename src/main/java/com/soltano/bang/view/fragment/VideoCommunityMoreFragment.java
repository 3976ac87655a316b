/*
 * Shows one root video comment and the replies added under it, and lets the user reply to that
 * root. The VideoReplyPresenter reads the root from the fragment arguments, and the adapter is
 * filled from presenter.getRoot(), so the root must be read before the adapter gets its data.
 * Tapping the edit container hands control to the presenter, which can open the reply dialog
 * through showProgressDialog, add items through addVideo, or close the page through finishPage.
 * The loading, empty and state callbacks are left as no-ops here.
 */
package com.soltano.bang.view.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.soltano.bang.R;
import com.soltano.bang.model.bean.VideoCommunityListBean;
import com.soltano.bang.presenter.controller.VideoReplyPresenter;
import com.soltano.bang.presenter.viewcallback.BaseCallBack;
import com.soltano.bang.presenter.viewcallback.VideoDetailView;
import com.soltano.bang.presenter.util.UiUtil;
import com.soltano.bang.view.AppNavigator;
import com.soltano.bang.view.adapter.VideoCommunityMoreAdapter;
import com.soltano.bang.view.dialog.EditDialog;
import com.soltano.bang.view.dialog.LoadingDialog;

public class VideoCommunityMoreFragment extends BaseFragment implements View.OnClickListener, VideoDetailView {
    public static final String TAG = VideoCommunityMoreFragment.class.getSimpleName();
    private RecyclerView recyclerView = null;
    VideoReplyPresenter presenter = null;
    private VideoCommunityMoreAdapter adapter = null;
    private LinearLayout editContainer = null;
    /**
     * A single EditDialog reused for every reply; its listener is replaced on each
     * showProgressDialog call.
     */
    EditDialog progressDialog = null;
    private LoadingDialog waitDialog = null;

    @Override
    public View createView() {
        return View.inflate(getContext(), R.layout.fragment_video_community_more_main, null);
    }

    @Override
    public void initViews() {
        recyclerView = findView(R.id.rv_video_info_list_more);
        editContainer = findView(R.id.dialog_edit_container);
    }


    @Override
    public void initData() {
        presenter = new VideoReplyPresenter();
        presenter.setView(new AppNavigator(getActivity()));
        presenter.attach(this);
        // readRoot must run before getRoot below; the adapter is populated from whatever root it
        // produced.
        presenter.readRoot(getArguments());
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter is created here, once, so addVideo and removeItemAt may only be called after
        // initData.
        recyclerView.setAdapter(adapter = new VideoCommunityMoreAdapter(getActivity(), presenter));
        adapter.setData(presenter.getRoot());
    }

    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public void bindListeners() {
        editContainer.setOnClickListener(this);
    }


    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_edit_container:
                // The click only asks the presenter to reply; whether an input dialog opens is
                // decided by the presenter.
                presenter.replyToRoot();
                break;
        }
    }

    @Override
    public void showProgressDialog(String hint) {
        if (progressDialog == null) {
            progressDialog = new EditDialog(getActivity());
        }
        // Each opening applies the new hint, clears previous input and routes submission to a
        // VideoMoreCommentListener bound to this fragment.
        progressDialog.setHint(hint);
        progressDialog.resetInput();
        progressDialog.setListener(new VideoMoreCommentListener(this));
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
        // The keyboard is requested even when the dialog was already showing, so repeated taps
        // still focus the input.
        progressDialog.showWithKeyboard();
    }

    @Override
    public void finishPage() {
        // Removes this fragment from its activity; commitAllowingStateLoss lets the removal go
        // through even after the activity state has been saved, in which case it may not survive a
        // restore.
        getActivity().getSupportFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
    }

    @Override
    public void onStateChanged(BaseCallBack.State state) {

    }

    @Override
    public void showWaitDialog() {
        if (waitDialog == null) {
            waitDialog = new LoadingDialog(getActivity());
        }
        waitDialog.setMessage("");
        // Touching outside cannot close the wait dialog; dismissWaitDialog is the only way to hide
        // it.
        waitDialog.setCanceledOnTouchOutside(false);
        if (!waitDialog.isShowing()) {
            waitDialog.show();
        }
    }

    @Override
    public void dismissWaitDialog() {
        if (waitDialog != null && waitDialog.isShowing()) {
            waitDialog.dismiss();
        }
    }

    @Override
    public void onEmptyState() {

    }

    @Override
    public void onLoadingStateChanged(boolean isLoading) {

    }

    @Override
    public void showToast(String s) {
        UiUtil.showToast(s);
    }

    @Override
    public void addVideo(VideoCommunityListBean item) {
        // New items go through the adapter, which owns the displayed list.
        adapter.addVideo(item);
    }

    @Override
    public void removeItemAt(int position) {
        // Forwards the position to adapter.updatePraise.
        adapter.updatePraise(position);
    }

    @Override
    public void hideInput() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
