/*
 * Shows one exercise question passed in a Bundle and lays it out by its typeid. Types 1, 2, 3, 10
 * and 11 also prepare a MediaPlayer for the question's radiourl. Types 5 to 7 step through
 * sub-questions, with subIndex and subCount tracking the position. Playback needs three things:
 * play() must set started, VideoPreparedListener must set prepared, and the view must be showing
 * the answer. startIfReady checks all three. VideoCompletionListener clears started when playback
 * ends, and unbindView releases the player.
 */
package com.soltano.bang.presenter.controller;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;

import com.soltano.bang.model.bean.ExerBean;
import com.soltano.bang.model.bean.ExerQuestionBean;
import com.soltano.bang.presenter.KJApplication;
import com.soltano.bang.presenter.viewcallback.BaseCallBack;
import com.soltano.bang.presenter.viewcallback.ExerciseViewCallBack;
import com.soltano.bang.view.AppNavigator;

public class ExerciseQuestionPresenter extends BasePresenter implements ViewPager.OnPageChangeListener{

	/**
	 * These three fields are package-private because VideoPreparedListener and
	 * VideoCompletionListener read and write them directly.
	 */
	ExerciseViewCallBack view;
	boolean prepared;
	boolean started;
	private int subIndex;
	private MediaPlayer player;
	private Uri videoUri;

	private int questionType;
	private int subCount;

	private ExerBean exerBean;


	public void bindView(ExerciseViewCallBack attachView){
      this.view=attachView;
	}
	@Override
	public void bindView(BaseCallBack attachView) {
		bindView((ExerciseViewCallBack) attachView);
	}

	@Override
	public void unbindView(BaseCallBack attachView) {
		unbindView((ExerciseViewCallBack) attachView);
	}

	public void unbindView(ExerciseViewCallBack attachView) {
		if (player != null) {
			player.release();
			player = null;
		}
	}

	@Override
	public void setView(AppNavigator view) {
		this.navigator = view;
	}

	public void loadQuestion(Bundle bundle) {
		exerBean = new ExerBean();
		// The question arrives as a Serializable under "Argment_Data".
		exerBean.question = (ExerQuestionBean) bundle.getSerializable("Argment_Data");
		if (exerBean.question != null) {
			exerBean.title = exerBean.question.typetitle;
			// questionType drives both this switch and refreshSub, so it must be set before any
			// sub-question navigation happens.
			questionType = exerBean.question.typeid;
		}
		switch (questionType) {
			case 1:
				view.showQuestionList(exerBean.question.sub);
				if (exerBean.question.sub != null) {
					subCount = exerBean.question.sub.size();
				}
				view.showTitle(exerBean.question.radioname);
				prepareVideo(exerBean.question.radiourl);
				break;
			case 2:
			case 3:
			case 10:
			case 11:
				view.showQuestionList(exerBean.question.sub);
				if (exerBean.question.sub != null && exerBean.question.sub.size() > 0) {
					subCount = exerBean.question.sub.size();
					// The counter starts at the first page, for example "1/4" for four
					// sub-questions. onPageSelected updates it as the pager moves.
					view.showMessage("1/" + subCount);
					view.showQuestionList(exerBean.question.sub);
				}
				view.showTitle(exerBean.question.radioname);
				prepareVideo(exerBean.question.radiourl);
				break;

			case 4:
				view.showTitle(exerBean.question.radioname);
				view.showResult(exerBean.question.content, exerBean.question.imgurl);
				break;
			case 5:
			case 6:
			case 7:
				// Type 5 to 7 questions always start at their first sub-question.
				subIndex = 0;
				view.showResult(exerBean.question.content, exerBean.question.imgurl);
				if (exerBean.question.sub != null && exerBean.question.sub.size() > 0) {
					subCount = exerBean.question.sub.size();
					refreshSub();
				}
				view.showQuestionIndex(View.VISIBLE);
				break;
			case 8:
			case 9:
				view.showResult(exerBean.question.content, exerBean.question.imgurl);
				break;

		}
		// The explain-video control is shown only when the URL is non-empty and is not the literal
		// "0".
		view.showProgress(!TextUtils.isEmpty(exerBean.question.explain_videourl)&&!TextUtils.equals("0",exerBean.question.explain_videourl) ? View.VISIBLE : View.GONE);
		view.showCorrectAnswer(exerBean.question.explain_content);

	}

	public void openVideo() {
		if (exerBean != null && exerBean.question != null) {
			Bundle bundle = new Bundle();
			bundle.putString("ccid", exerBean.question.explain_videourl);
			navigator.startVideoInfoActivity(bundle);
		}
	}

	public void pauseVideo() {
		if (player != null && player.isPlaying()) {
			player.pause();
		}
	}

	public void stopVideo() {
		if (player != null && player.isPlaying()) {
			player.stop();
		}

	}

	/**
	 * Any previous player is released before a new one is created, so only one MediaPlayer is held
	 * at a time.
	 */
	private void prepareVideo(String url) {
		videoUri = Uri.parse(url);
		if (player != null) {
			player.release();
		}
		player = new MediaPlayer();
		player.reset();
		try {
			player.setDataSource(KJApplication.getInstance(), videoUri);
		} catch (Exception e) {
			// If the data source cannot be set, the player is dropped. The null checks in pause,
			// stop and startIfReady then skip playback.
			player.release();
			player = null;
			return;
		}
		// prepareAsync returns at once, and the prepared flag is set later by
		// VideoPreparedListener.
		player.prepareAsync();
		player.setOnPreparedListener(new VideoPreparedListener(this));
		player.setOnCompletionListener(new VideoCompletionListener(this));
	}

	public void play() {
		// This only records that playback was requested. If the player is not yet prepared or the
		// answer is hidden, nothing starts until startIfReady is called again.
		started = true;
		startIfReady();
	}

	public void startIfReady() {
		if (player != null && this.view.isAnswerShown() && !player.isPlaying() && started && prepared) {
			player.start();
			// The loading indicator stays on while playback runs. VideoCompletionListener turns it
			// off when playback ends.
			this.view.showLoading(true);
		}
	}

	public void nextSub() {
		// With no sub-questions, subCount - 1 is -1, so the method returns before touching the
		// list.
		if (subIndex > subCount - 1) {
			return;
		}
		if (exerBean == null || exerBean.question == null || exerBean.question.sub == null) {
			return;
		}
		if (subIndex < 0 || subIndex >= subCount) {
		} else {
			subIndex++;
		}
		// Clamping keeps the index on the last sub-question. With 3 subs at index 2, the increment
		// gives 3, which is clamped back to 2, and the same sub is redrawn.
		if (subIndex > subCount - 1) {
			subIndex = subCount - 1;
		}
		refreshSub();
	}

	public void prevSub() {
		if (subIndex < 0) {
			return;
		}
		if (exerBean == null || exerBean.question == null || exerBean.question.sub == null) {
			return;
		}
		if (subIndex <= 0 || subIndex >= subCount) {
		} else {
			subIndex--;
		}
		// At index 0 the decrement is skipped, so prev on the first sub only redraws it.
		if (subIndex < 0) {
			subIndex = 0;
		}
		refreshSub();
	}

	/**
	 * Only types 5 to 7 show a sub-question. Type 7 labels with the current sub-question's
	 * answer. At "3/3" next is disabled, and at "1/3" prev is disabled.
	 */
	public void refreshSub() {
		// The label is 1-based, so index 1 of 3 sub-questions shows "2/3".
		view.showUserAnswer((subIndex + 1) + "/" + subCount);
		switch (questionType) {
			case 5:
				view.showQuestion(exerBean.question.sub.get(subIndex));
				view.showQuestionCards(exerBean.question.sub);
				break;
			case 6:
				view.showExplain(exerBean.question.sub.get(subIndex).content);
				view.showQuestion(exerBean.question.sub.get(subIndex));
				view.showQuestionCards(exerBean.question.sub);
				break;
			case 7:
				view.showExplain(exerBean.question.sub.get(subIndex).content);
				view.showOptions(exerBean.question.sub.get(subIndex).answer);
				break;

		}

		// The flag passed here is true for every sub-question after the first.
		view.showSubmitButton(subIndex > 0);
		view.showNextButton(!(subIndex >= subCount - 1));
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {


	}

	@Override
	public void onPageSelected(int position) {

		// The pager position is 0-based, so position 0 shows "1/N".
		view.showMessage((position + 1) + "/" + subCount);

	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}
}
