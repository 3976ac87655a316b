/*
 * Shows the exercise groups of one paper type in a RecyclerView with expandable groups. initData
 * binds the presenter and the navigator, then gives the presenter the Intent through handleResult.
 * onResume calls initFromIntent on every resume. The presenter drives the page through showList,
 * expandGroup, showLoading, setTitle, setActionVisibility and showState, and the adapter reports
 * exercise taps straight back to the presenter. Leaving with back asks the presenter to refresh
 * first.
 */
package com.soltano.bang.view.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.soltano.bang.R;
import com.soltano.bang.model.bean.ExerProListBean;
import com.soltano.bang.presenter.controller.ExercisesListPresenter;
import com.soltano.bang.presenter.viewcallback.BaseCallBack;
import com.soltano.bang.presenter.viewcallback.ExerProListView;
import com.soltano.bang.presenter.util.UiUtil;
import com.soltano.bang.view.AppNavigator;
import com.soltano.bang.view.adapter.ExercisesExpandAdapter;
import android.support.v7.widget.LinearLayoutManager;
import com.soltano.bang.view.custom.StatusView;
import com.soltano.bang.view.custom.TitleBar;
import com.soltano.bang.view.dialog.LoadingDialog;

import java.util.List;

public class ExercisesListActivity extends BaseActivity implements ExerProListView {
	private TitleBar titleBar;
	private RecyclerView recyclerView;
	ExercisesExpandAdapter adapter;
	ExercisesListPresenter presenter;
	AppNavigator navigator;
	private StatusView statusView;
	private LoadingDialog loadingDialog;

	@Override
	public int getLayoutId() {

		return R.layout.activity_exercises_list;
	}

	@Override
	public void initView() {
		titleBar = (TitleBar) findView(R.id.ctb_exercises_list_titlebar);
		recyclerView = (RecyclerView) findView(R.id.ctb_exercises_list_expandlist);
		statusView = (StatusView) findView(R.id.status_view);
		recyclerView.setLayoutManager(new LinearLayoutManager(this));
	}

	@Override
	public String getPageName() {
		// Returns null, while setPageName below stores a name in the inherited pageName field.
		return null;
	}

	@Override
	public void initListener() {
		titleBar.setupWithIcon(true, "", R.mipmap.soltano_exervises_more,
				new ExercisesListTitleListener(this));
		statusView.setOnclickCallBack(new ExercisesListRetryListener(this));
	}

	@Override
	public void setPageName(String mPageName) {
		this.pageName = mPageName;
	}

	@Override
	public void initData() {
		loadingDialog = new LoadingDialog(this);
		loadingDialog.setMessage(getString(R.string.loading_string));
		presenter = new ExercisesListPresenter();
		presenter.bindView(this);
		navigator = new AppNavigator(this);
		presenter.setView(navigator);
		// The Intent is handed over once here and again in every onResume through initFromIntent.
		presenter.handleResult(getIntent());
	}

	@Override
	public void showList(@ExercisesListPresenter.ArgumentAnnotation int paperType, List<ExerProListBean> exerProLists) {
		if (null==exerProLists){
			// A null list removes the adapter, so the list shows nothing.
			recyclerView.setAdapter(null);
		}else {
			// The recycled view pool is cleared before the new adapter is set, so no view holders
			// from the previous adapter are reused.
			recyclerView.getRecycledViewPool().clear();
			adapter = new ExercisesExpandAdapter(ExercisesListActivity.this, paperType, exerProLists);
			// The presenter itself receives exercise clicks from the adapter.
			adapter.setOnExerciseClickListener(presenter);
			recyclerView.setAdapter(adapter);
			adapter.notifyDataSetChanged();
		}

	}

	@Override
	public void expandGroup(int position) {
		// The expand is not done at once. It is posted on the RecyclerView as a task holding the
		// position and runs on the UI thread 300 ms later.
		recyclerView.postDelayed(new ExercisesListLoadTask(this,position),300L);
	}

	@Override
	public void onBackPressed() {
		// The refresh request is sent before the default back handling closes the page.
		presenter.requestRefresh();
		super.onBackPressed();
	}
	@Override
	public void showLoading(boolean show) {
		if (null != loadingDialog) {
			if (show) {
				loadingDialog.show();
			} else {
				loadingDialog.dismiss();
			}
		}
	}

	@Override
	public void setActionVisibility(int status) {
		titleBar.setFunctionButtonVisible(status);
	}

	@Override
	public void setTitle(String title) {
		titleBar.setTitle(title);
	}

	@Override
	public void showState(BaseCallBack.State status) {
		switch (status) {
			case NODATA:
				statusView.showStatus(StatusView.STATUS.NOTHING);
				break;
			case LODDING:
				statusView.showStatus(StatusView.STATUS.LOADING);
				break;
			case ERROR:
				statusView.showStatus(StatusView.STATUS.ERROR);
				break;
			case SUCCESS:
				statusView.showStatus(StatusView.STATUS.INVISIBLE);
				break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The presenter is unbound here so it stops calling back into this page after it is
		// destroyed.
		presenter.unbindView(this);
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
	}

	@Override
	public void showError(String msg) {
		UiUtil.showToast(msg);
	}

	@Override
	protected void onResume() {
		super.onResume();
		presenter.initFromIntent(this.getIntent());
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 112 with RESULT_OK leads to the main page.
		if (resultCode == RESULT_OK && requestCode==112) {
			navigator.startMainActivity(null);
		}
	}
}
