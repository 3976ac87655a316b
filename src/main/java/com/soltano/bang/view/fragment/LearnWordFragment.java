/*
 * Shows one word card with its name, phonetic, translation, example, an optional exam-frequency
 * line, an image and a video thumbnail, plus a spoken pronunciation. The word and a display type
 * come from the fragment arguments under "word" and TYPE_KEY. initData first reads the word plan's
 * "ishe" value, then bindWord fills the views and prepares a MediaPlayer asynchronously from the
 * CDN audio path. The voice button plays only after preparation finishes, the thumbnail opens a
 * video screen, and the next button posts a message with what 1013 through EventBusManager;
 * onDestroy releases the player.
 */
package com.soltano.bang.view.fragment;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.soltano.bang.R;
import com.soltano.bang.model.UrlConstant;
import com.soltano.bang.model.bean.WordStats;
import com.soltano.bang.model.bean.kj_word;
import com.soltano.bang.model.db.WordPlanTableManager;
import com.soltano.bang.presenter.analytics.EventTracker;
import com.soltano.bang.presenter.manager.EventBusManager;
import com.soltano.bang.presenter.manager.ImageLoader;
import com.soltano.bang.presenter.util.UiUtil;
import com.soltano.bang.presenter.viewcallback.BaseCallBack;
import com.soltano.bang.presenter.viewcallback.ProgressView;
import com.soltano.bang.view.AppNavigator;

import java.io.IOException;

public class LearnWordFragment extends BaseFragment implements View.OnClickListener, ProgressView {

	/**
	 * Argument key for an Integer display type; 0, or no value, hides the next button.
	 */
	public static final String TYPE_KEY = "TYPE";


	public static String TAG = LearnWordFragment.class.getSimpleName();
	/**发音按钮*/
	ImageView voiceButton;
	private TextView wordName;
	private TextView phoneticText;
	private TextView timesText;
	private TextView translateText;
	private TextView exampleText;
	private ImageView microVideoView;
	private ImageView realIcon;
	private ImageView photoView;
	private TextView nextButton;
	private kj_word word;
	/**
	 * Read from the plan's "ishe" value; only 2 allows the frequency line.
	 */
	private int wordPlanType = 0;
	private RelativeLayout videoLayout;
	private RelativeLayout photoLayout;
	/**
	 * One player per fragment, and a MediaPlayer accepts a data source only while idle, so
	 * bindWord sets the source once.
	 */
	private MediaPlayer player = new MediaPlayer();
	/**
	 * Set by onPrepared; voice taps before then do nothing.
	 */
	private boolean prepared = false;

	private int type = 0;
	AppNavigator navigator;

	@Override
	public View createView() {
		View view = View.inflate(getActivity(), R.layout.fragment_learn_word, null);
		return view;
	}

	@Override
	public void initViews() {
		voiceButton = (ImageView) findView(R.id.iv_learn_words_voice);
		microVideoView = (ImageView) findView(R.id.iv_learn_words_micro_video);
		wordName = (TextView) findView(R.id.tv_learn_word_name);
		phoneticText = (TextView) findView(R.id.tv_learn_words_phonetic);
		timesText = (TextView) findView(R.id.tv_learn_words_times);
		translateText = (TextView) findView(R.id.tv_learn_word_translate);
		exampleText = (TextView) findView(R.id.tv_learn_word_example);
		realIcon = (ImageView) findView(R.id.learn_wrod_isreal);
		photoView = (ImageView) findView(R.id.tv_learn_words_micro_photos);
		photoLayout = (RelativeLayout) findView(R.id.l_tv_learn_words_photo);
		videoLayout = (RelativeLayout) findView(R.id.rl_learn_words_micro_video);
		nextButton = (TextView) findView(R.id.tv_learn_word_next);
	}

	@Override
	public void bindListeners() {
		voiceButton.setOnClickListener(this);
		microVideoView.setOnClickListener(this);
		nextButton.setOnClickListener(this);
	}

	@Override
	public void initData() {
		navigator = new AppNavigator(getActivity());
		// Must come before bindWord, which reads wordPlanType for the frequency line.
		wordPlanType = Integer.parseInt(WordPlanTableManager.getWordPlan("ishe"));
		bindWord();
	}


	@Override
	public String getTitle() {
		// The title depends on the shared static WordStats.ISREVIEW: 0 means learning, anything
		// else means review.
		return WordStats.ISREVIEW == 0 ? "背词/学习/单词页" : "背词/复习/单词页";
	}

	private void bindWord() {

		Bundle bundle = getArguments();
		if (bundle != null) {
			word = (kj_word) bundle.getSerializable("word");
		}
		// TYPE_KEY is optional; without it type stays 0.
		if (bundle.getSerializable(TYPE_KEY) != null) {
			type = (Integer) bundle.getSerializable(TYPE_KEY);
		}

		if (word != null) {
			// The real-exam icon is only ever made visible here, never hidden.
			if (word.getIsreal() == 1) {
				realIcon.setVisibility(View.VISIBLE);
			}
			wordName.setText(word.name);
			phoneticText.setText(word.phonetic);
			// All three must hold; a foot word in plan type 2 with times 3 shows the padded
			// frequency text ending in 3.
			if (wordPlanType == 2 && word.getIsfo() == 1 && word.getTimes() > 0) {
				timesText.setVisibility(View.VISIBLE);
				timesText.setText("        真题中出现的频率" + word.getTimes());
			} else {
				timesText.setVisibility(View.GONE);
			}

			translateText.setText(word.translate);
			// The example is set only when both name and example are non-null; otherwise the
			// layout's text stays.
			if (word.name != null && word.example != null) {
				exampleText.setText(word.example);
			}
		}
		try {
			// The audio URL is the CDN prefix plus radiourl; an IOException is only printed.
			player.setDataSource(getContext(), Uri.parse(UrlConstant.CDN + word.radiourl));
		} catch (IOException e) {
			e.printStackTrace();
		}
		player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
				prepared = true;
			}
		});
		player.prepareAsync();

		// Image paths get the CDN prefix, while videoimg below is used as given; an empty value
		// hides the whole block.
		if (!TextUtils.isEmpty(word.imgurl)) {
			ImageLoader.getInstance().displayImageWithPlaceholder(photoView, UrlConstant.CDN + word.imgurl, R.mipmap.soltano_word_micro_video);
		} else {
			photoLayout.setVisibility(View.GONE);
		}

		if (!TextUtils.isEmpty(word.videoimg)) {
			ImageLoader.getInstance().displayImageWithPlaceholder(microVideoView, word.videoimg, R.drawable.rectangle_black);
		} else {
			videoLayout.setVisibility(View.GONE);
		}

		if (type == 0) {
			nextButton.setVisibility(View.GONE);
		} else {
			nextButton.setVisibility(View.VISIBLE);
		}

	}

	@Override
	public void onDestroy() {
		player.release();
		super.onDestroy();
	}

	@Override
	public void onStateChanged(BaseCallBack.State state) {

	}

	@Override
	public void onCountChanged(int oldCount) {

	}

	@Override
	public void showToast(String text) {
		UiUtil.showToast(text);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_learn_words_voice:
				if (WordStats.ISREVIEW == 0) {
					EventTracker.onEvent("learn_word_voice", null);
				} else {
					EventTracker.onEvent("relearn_word_voice", null);
				}
				if (prepared) {
					player.start();
					// The completion listener is set again on each tap and gets this fragment, and
					// the icon switches to the playing image.
					player.setOnCompletionListener(new LearnWordCompletionListener(this));
					voiceButton.setImageDrawable(navigator.getDrawable(R.mipmap.soltano_word_voice_play));
				}

				break;
			case R.id.iv_learn_words_micro_video:
				if (WordStats.ISREVIEW == 0) {
					EventTracker.onEvent("learn_word_video", null);
				} else {
					EventTracker.onEvent("relarn_word_video", null);
				}
				Bundle bundle = new Bundle();
				// The word's videourl is passed under "ccid" to the video screen.
				bundle.putString("ccid", word.videourl);
				navigator.startVideoInfoActivity(bundle);

				break;
			case R.id.tv_learn_word_next:
				Message message = Message.obtain();
				// Message code 1013 is posted on the shared bus; this fragment does nothing
				// further, leaving the next step to whoever receives it.
				message.what = 1013;
				EventBusManager.getInstance().post(message);
				break;
		}

	}
}
