/*
 * Builds a directory of exercise sections from data the controller supplies. initData creates the
 * controller, the loading dialog and the shared inflater and item layout params, and
 * showExercisesDir uses all of them, so initData must run before any data arrives. On every
 * onResume the launching Intent goes to controller.launchIntent, and the controller answers
 * through showExercisesDir, setTitle, showState, setRefreshing and setListVisibility. Tapping an
 * entry hands its bean back to controller.onClick. close() opens an exit dialog whose confirm
 * either refreshes the list or starts login with request code 110.
 */
package com.soltano.bang.view.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soltano.bang.R;
import com.soltano.bang.model.bean.ExercisesDirBean;
import com.soltano.bang.model.bean.ExercisesDirListBean;
import com.soltano.bang.presenter.controller.ExercisesDirectorController;
import com.soltano.bang.presenter.manager.LoginManager;
import com.soltano.bang.presenter.util.CommonUtils;
import com.soltano.bang.presenter.util.UiUtil;
import com.soltano.bang.presenter.viewcallback.BaseCallBack;
import com.soltano.bang.presenter.viewcallback.ExercisesDirView;
import com.soltano.bang.view.AppNavigator;
import com.soltano.bang.view.custom.HandPaperDialog;
import com.soltano.bang.view.custom.StatusView;
import com.soltano.bang.view.custom.TitleBar;
import com.soltano.bang.view.dialog.LoadingDialog;

/**
 * 题目目录页面
 */
public class ExercisesDirectorActivity extends BaseActivity implements
		View.OnClickListener, ExercisesDirView {
	private TitleBar titleBar;
	private LinearLayout container;
	private Button commitButton;
	private LayoutInflater inflater;
	/**
	 * Per-item params, created in initData: each oval is 46.5dp tall and each entry is 46dp, so an
	 * entry plus its 0.5dp divider lines up with its oval.
	 */
	private LayoutParams ovalParams, contentParams;
	private StatusView statusView;

	// 弹窗
	private HandPaperDialog exitPopup;
	/**
	 * Created in initData and used by click handlers and onResume, so it must exist before the
	 * first resume.
	 */
	ExercisesDirectorController controller;
	private LoadingDialog loadingDialog;
	private AppNavigator navigator;

	@Override
	public int getLayoutId() {
		return R.layout.activity_exercises_dir;
	}

	@Override
	public void initView() {
		container = (LinearLayout) findView(R.id.ll_root);
		commitButton = (Button) findView(R.id.bt_aset_commit);
		titleBar = (TitleBar) findView(R.id.ctb_exercises_list_titlebar);
		commitButton.setVisibility(View.GONE);
		statusView = (StatusView) findView(R.id.status_view);
	}

	@Override
	public String getPageName() {
		return "刷题/套卷刷题/题型页";
	}

	@SuppressLint("InflateParams")
	private void addDirItem(int type, int position, int dirType, LinearLayout layout) {
		View item;
		View bottomLine;
		// The first entry of a group gets the long oval with an icon chosen by the group index; a
		// type outside 0 to 3 keeps whatever icon the layout already shows.
		if (position == 0) { // 第一个长椭圆
			item = inflater.inflate(R.layout.item_exercises_dir_firstoval, null);
			bottomLine = item.findViewById(R.id.bottom_line);
			ImageView icon = (ImageView) item.findViewById(R.id.iv_icon);
			if (type == 0) {
				icon.setImageResource(R.mipmap.soltano_exercises_short_icon);
			} else if (type == 1) {
				icon.setImageResource(R.mipmap.soltano_exercises_long_icon);
			} else if (type == 2) {
				icon.setImageResource(R.mipmap.soltano_exercises_translate_icon);
			} else if (type == 3) {
				icon.setImageResource(R.mipmap.soltano_exercises_write_icon);
			}
		} else { // 椭圆及下面直线
			item = inflater.inflate(R.layout.item_exercises_dir_oval, null);
			View ovalItem = item.findViewById(R.id.oval_view);
			bottomLine = item.findViewById(R.id.bottom_line);
			ovalItem.setBackgroundResource(R.drawable.dir_short_oval);
		}
		layout.addView(item, ovalParams);
		// The last entry hides the line below its oval. For example, with three entries the line
		// is hidden at position 2, so the column ends without a connector.
		if (position == dirType - 1) {
			bottomLine.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void showExercisesDir(final ExercisesDirBean bean) {
		// The container is cleared first, so calling this again replaces the old rows instead of
		// adding to them.
		container.removeAllViews();
		final int whiteColor = getResources().getColor(R.color.white_ffffff);
		int paddingLeftRight = CommonUtils.dpToPx(40, this);
		int marginTop = CommonUtils.dpToPx(10, this);
		for (int i = 0; i < bean.list.size(); i++) {
			// Groups with no sub list are skipped. The next group still passes its own list index
			// as the icon type, so icons follow list position and not the count of rows shown.
			if (bean.list.get(i).sub == null) {
				continue;
			}
			LinearLayout currentItem = new LinearLayout(this);
			currentItem.setOrientation(LinearLayout.HORIZONTAL);
			LinearLayout.LayoutParams currentParams = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			currentParams.topMargin = marginTop;
			LinearLayout itemOval = new LinearLayout(this);
			itemOval.setOrientation(LinearLayout.VERTICAL);
			itemOval.setGravity(Gravity.CENTER);
			// This local ovalParams and contentParams shadow the fields of the same names. Here
			// they size the two columns of the row (oval column 40dp wide, content column full
			// width), while addDirItem and addContentItem use the fields for single items.
			LinearLayout.LayoutParams ovalParams = new LinearLayout.LayoutParams(
					paddingLeftRight, LayoutParams.WRAP_CONTENT);
			LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			LinearLayout itemContent = new LinearLayout(this);
			itemContent.setOrientation(LinearLayout.VERTICAL);
			currentItem.setBackgroundColor(whiteColor);
			currentItem.addView(itemOval, ovalParams);
			currentItem.addView(itemContent, contentParams);
			container.addView(currentItem, currentParams);
			int dirSize = bean.list.get(i).sub.size();
			for (int j = 0; j < dirSize; j++) {
				// Each entry adds one oval to the left column and one text row to the right
				// column, in the same order, so the two columns stay aligned row for row.
				addDirItem(i, j, dirSize, itemOval);
				addContentItem(bean.list.get(i).sub.get(j), j, dirSize,
						itemContent);
			}
		}
	}

	@Override
	public void setListVisibility(int visible) {
		commitButton.setVisibility(visible);
	}

	@SuppressLint("InflateParams")
	private void addContentItem(final ExercisesDirListBean bean,
			int position, int dirType, LinearLayout layout) {
		View item = inflater.inflate(R.layout.item_exercises_dir_content, null);
		TextView contentText = (TextView) item.findViewById(R.id.tv_content);
		TextView stateText = (TextView) item.findViewById(R.id.tv_state);
		contentText.setText(bean.name);
		// A finish of 0 means not done, 1 means done, and any other value is shown as partly done,
		// each with its own colour.
		stateText.setText(bean.finish == 0 ? "未完成" : (bean.finish == 1 ? "已完成"
				: "部分完成"));
		stateText.setTextColor(bean.finish == 0 ? getResources().getColor(R.color.plain_kjd_textcolor_wrong)
				: (bean.finish == 1 ? getResources().getColor(R.color.plain_kjd_textcolor_noting) : getResources().getColor(R.color.plain_kjd_textcolor_right)));
		layout.addView(item, contentParams);
		// A 0.5dp divider follows every entry except the last of its group.
		if (position != dirType - 1) {
			View line = new View(this);
			LayoutParams lineParams = new LayoutParams(
					LayoutParams.MATCH_PARENT,
					CommonUtils.dpToPx(0.5f, this));
			line.setLayoutParams(lineParams);
			line.setBackgroundColor(getResources().getColor(R.color.gray_eeeeee));
			layout.addView(line);
		}
		item.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The bean captured here is the entry's own data, so the controller learns exactly
				// which entry was tapped.
				controller.onClick(bean);
			}
		});
	}

	@Override
	public void initListener() {
		commitButton.setOnClickListener(this);
		titleBar.setup(true, "", TitleBar.FUNCTION_TYPE.FUNCTION_GONE, "",
				new ExercisesDirectorTitleListener(this));
		// A tap on the status view, for example on an error, goes to the retry listener.
		statusView.setOnclickCallBack(new ExercisesDirectorRetryListener(this));
	}

	@Override
	public void initData() {
		navigator = new AppNavigator(this);
		loadingDialog = new LoadingDialog(this);
		loadingDialog.setMessage(getString(R.string.loading_string));
		inflater = LayoutInflater.from(this);
		ovalParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
				CommonUtils.dpToPx(46.5f, this));
		contentParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
				CommonUtils.dpToPx(46, this));
		controller = new ExercisesDirectorController();
		controller.attachView(this);
		controller.setView(navigator);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_aset_commit:
			controller.showEmpty();
			break;
        // tv_confirm is not a view of this layout. The only other place this listener goes is the
        // HandPaperDialog built in close(), which receives this activity as its second argument.
        // The dialog is dismissed before the refresh or the login starts.
        case R.id.tv_confirm:
			exitPopup.dismiss();
			if (LoginManager.getInstance().isLoggedIn()) {
				controller.refreshList();
			} else {
				// The result comes back in onActivityResult, which checks only RESULT_OK and not
				// this code.
				navigator.startLoginForResult(110);
			}
			break;
		}
	}

	@Override
	public void setRefreshing(boolean show) {
		if (null != loadingDialog) {
			if (show) {
				loadingDialog.show();
			} else {
				loadingDialog.dismiss();
			}
		}
	}

	@Override
	public void setTitle(String title) {
		titleBar.setTitle(title);
	}

	@Override
	public void close() {
		// A new dialog is built only when none exists or the old one is hidden, so repeated close
		// calls never stack dialogs.
		if (exitPopup == null || (!exitPopup.isShowing())) {
			exitPopup = new HandPaperDialog(this, this);
			exitPopup.show();
		}
	}

	@Override
	public void onBackPressed() {
		// Back first closes a showing exit dialog and stops there. Otherwise it drops the hidden
		// dialog reference and leaves the page normally.
		if (exitPopup != null) {
			if (exitPopup.isShowing()) {
				exitPopup.dismiss();
				return;
			}
			exitPopup = null;
		}
		super.onBackPressed();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, not just on creation, so returning from another page reloads the
		// directory from the same Intent.
		controller.launchIntent(getIntent());
	}

	@Override
	public void showToast(String msg) {
		UiUtil.showToast(msg);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A dialog still showing when the activity goes away is dismissed here so its window does
		// not outlive the activity.
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any successful result, whatever its request code, opens the main page.
		if (resultCode == RESULT_OK) {
			navigator.startMainActivity(null);
		}
	}

	@Override
	public void showState(BaseCallBack.State status) {
		// Any state not listed here leaves the status view unchanged.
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
	public Activity getActivity() {
		return this;
	}
}
