/*
 * Shows the end-of-group screen before a word test: either a "passed" message or the size of the
 * current group, plus a start button. The type argument under "type" is copied into
 * presenter.groupState before the text is chosen. The start button runs presenter.startTest when
 * logged in, otherwise opens login with request code 3, and onActivityResult starts the test after
 * a RESULT_OK for that code.
 */
package com.soltano.bang.view.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.soltano.bang.R;
import com.soltano.bang.model.bean.WordStats;
import com.soltano.bang.presenter.controller.GroupStatePresenter;
import com.soltano.bang.presenter.manager.LoginManager;
import com.soltano.bang.presenter.manager.UserSession;
import com.soltano.bang.presenter.util.CommonUtils;
import com.soltano.bang.presenter.viewcallback.BaseCallBack;
import com.soltano.bang.presenter.viewcallback.StateCallBack;
import com.soltano.bang.view.AppNavigator;

public class LearnWordsFinishFragement extends BaseFragment implements View.OnClickListener, StateCallBack{

	public static final String TYPE_KEY = "type";
	public static String TAG = LearnWordsFinishFragement.class.getSimpleName();
//背诵按钮
	private Button startButton;
//每组信息
	private TextView numberText;
	private TextView contentText;
//完成状态，检测还是背诵
	private int type = 0;
	/**
	 * Created in initData with this fragment as its callback; onClick and onActivityResult call
	 * it.
	 */
	private GroupStatePresenter presenter;
	private AppNavigator navigator;

	@Override
	public View createView() {
		return View.inflate(getContext(), R.layout.fragment_learn_words_finish, null);
	}

	@Override
	public void initViews() {
		startButton = (Button) findView(R.id.bt_start);
		numberText = (TextView) findView(R.id.learn_words_finish_number);
		contentText = (TextView) findView(R.id.learn_words_finish_content);
	}

	@Override
	public void bindListeners() {
		startButton.setOnClickListener(this);
	}

	@Override
	public void initData() {
		navigator = new AppNavigator(getActivity());
		presenter = new GroupStatePresenter();
		presenter.attachCallBack(this);
		presenter.setNavigator(navigator);
		showResult();
	}

	@Override
	public String getTitle() {

		return WordStats.ISREVIEW == 0 ? "背词/学习/开始测试页" : "背词/复习/开始测试页";
	}

	/**
	 * 各种完成情况后的提示语
     */
	private void showResult() {
		Bundle bundle = getArguments();
		if (bundle != null) {
			// When arguments exist, "type" must hold an Integer, because unboxing a missing value
			// throws a NullPointerException.
			type = (Integer) bundle.getSerializable(TYPE_KEY);
			presenter.groupState = type;
		}
		// Only type 1 shows the passed message; any other value, including 0 with no arguments,
		// shows the group size.
		if (type == 1) {
			contentText.setText("Well done");
			numberText.setText("检测通过，是不是再来一组");


		} else {

			String strNumber =  String.valueOf(UserSession.getInstance().getCurrentGroupWords().size());
			SpannableString spanString = new SpannableString("本组词汇数:"+UserSession.getInstance().getCurrentGroupWords().size() + "个");
			// The span runs from the end of the six-character prefix over the digits: for 20 words
			// it covers characters 6 to 8, colored green and sized 18dp.
			spanString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.green_6aa55c)), "本组词汇数:".length(), "本组词汇数:".length()+strNumber.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			spanString.setSpan(new AbsoluteSizeSpan(CommonUtils.dpToPx(18.0F, getContext())), "本组词汇数:".length(), "本组词汇数:".length()+strNumber.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			numberText.setText(spanString);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.bt_start:
				if (LoginManager.getInstance().isLoggedIn()) {
					presenter.startTest();
				} else  {
					// Code 3 matches the case in onActivityResult, so a successful login continues
					// into the test.
					navigator.startLoginForResultFrom(3,this);
				}
				break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		switch (requestCode) {
			//登录回来
			case 3:
				// After a successful login, the test is started as the button would.
				if (resultCode == Activity.RESULT_OK) {
					presenter.startTest();
				}
				break;
			default:
				break;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onStateChanged(BaseCallBack.State state) {

	}
}
