/*
 * Loads the answer sheet for one exercise sheet, flattens it into a single list of rows for the
 * view, and routes taps on those rows to other screens. onCardIntent reads the mode, exercise type
 * and sheet id from the launching Intent and calls showCard. showCard builds the request URL,
 * starts loading and resets items, and dataLoadOk fills items from the response and hands them to
 * the view. Once data arrives, errorIds and sheetId come from the server, and submitCard,
 * resetCard and selectCardItem pass those on. bindView must run first, because it creates the data
 * support that showCard calls.
 */
package com.soltano.bang.presenter.controller;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.soltano.bang.model.UrlConstant;
import com.soltano.bang.model.bean.AnswerCardItemBean;
import com.soltano.bang.model.bean.AnswerCardResponse;
import com.soltano.bang.model.bean.ExplainIdsBean;
import com.soltano.bang.model.datacallback.AnswerCardDataCallBack;
import com.soltano.bang.model.datasupport.AnswerCardDataSupport;
import com.soltano.bang.presenter.viewaction.AnswerCardAction;
import com.soltano.bang.presenter.viewcallback.AnswerCardView;
import com.soltano.bang.presenter.viewcallback.BaseCallBack;
import com.soltano.bang.view.AppNavigator;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

public class AnswerCardController extends BasePresenter implements AnswerCardDataCallBack, AnswerCardAction {
	@Retention(RetentionPolicy.RUNTIME) public @interface CardMode {
	}

	/**
	 * TYPE_CARD shows the plain card and opens the subject screen on a tap. TYPE_REPORT also shows
	 * the menu, adds a summary row, and opens the explain page on a tap.
	 */
	public static final int TYPE_CARD = 0;
	public static final int TYPE_REPORT = 1;
	private AnswerCardView cardView;
	private List<ExplainIdsBean> errorIds;
	private AnswerCardDataSupport dataSupport;
	private List<AnswerCardItemBean> items;
	private String sheetId;
	private int exercisesType;

	public int type = TYPE_CARD;

	@Override public void unbindView(BaseCallBack view) {
		detachView((AnswerCardView) view);
	}

	@Override public void bindView(BaseCallBack view) {
		attachView((AnswerCardView) view);
	}

	public void attachView(AnswerCardView view) {
		this.cardView = view;
		dataSupport = new AnswerCardDataSupport(this);
	}

	public void detachView(AnswerCardView view) {

	}

	@Override public void setView(AppNavigator view) {
		this.view = view;
	}

	public static final String CREATE_ANSWER_CARD_KEY = "Create_AnswerCard";

	@Override public void onCardIntent(Intent intent) {
		// When the extra is absent the mode falls back to TYPE_CARD.
		type = intent.getIntExtra(CREATE_ANSWER_CARD_KEY, TYPE_CARD);
		exercisesType = intent.getIntExtra("EXERCISES_TYPE", 0);
		sheetId = intent.getStringExtra("Argment_Sheet");
		showCard();
	}

	@Override public void showCard() {
		UrlConstant urlConstant = new UrlConstant();
		// Empty strings stand in for a null sheet id and for an exercise type of 0, so both
		// placeholders are always filled. For example, sheetId "s1" with exercisesType 0 formats
		// with "s1" and "".
		String url = String.format(urlConstant.EXERCISES_ANSWER_CARD, sheetId == null ? "" : sheetId,
				exercisesType == 0 ? "" : exercisesType);
		cardView.setMenuVisibility(type == TYPE_REPORT ? View.VISIBLE : View.GONE);
		cardView.setLoading(true);
		dataSupport.obtainData(url);
		// items is replaced on every showCard, so a reload does not append to rows from an earlier
		// load.
		items = new ArrayList<>();

		if (type == TYPE_REPORT) {
			cardView.showTitle("练习报告");
		} else {
			cardView.showTitle("答题卡");
		}
	}

	@Override public void dataLoadOk(AnswerCardResponse response) {
		cardView.setLoading(false);
		// The state starts as ERROR and is raised to SUCCESS only when the response has a res
		// body, so a null response leaves the view in ERROR.
		cardView.setState(BaseCallBack.State.ERROR);
		if (cardView != null) {
			if (response != null && response.res != null) {
				cardView.setState(BaseCallBack.State.SUCCESS);
				errorIds = response.res.error_ids;
				// The server's sheet id replaces the one read from the Intent, and the navigation
				// methods use it from then on.
				sheetId = response.res.sheetid;
				if (response.res.list != null) {
					// In report mode a summary row of type 4 goes first, carrying rank, beat
					// percentage and right percentage.
					if (type == TYPE_REPORT) {
						AnswerCardItemBean item = new AnswerCardItemBean();
						item.type = 4;
						item.rank = response.res.rank;
						item.rate = response.res.beat_per;
						item.score = response.res.right_per;
						items.add(item);
					}
					// Each group with a non-null list adds a header row of type 1 and then its
					// questions, and groups with a null list are skipped. A question with
					// sub-questions adds a type 3 marker row followed by each sub-question; any
					// other question is added as is. Example: questions A and B, where B has subs
					// B1 and B2, give header, A, marker, B1, B2.
					for (int i = 0; i < response.res.list.size(); i++) {
						if(response.res.list.get(i).list != null){
							AnswerCardItemBean item = new AnswerCardItemBean();
							item.name = response.res.list.get(i).name;
							item.type = 1;
							items.add(item);//添加父标题实体类集合
							for (int j = 0; j < response.res.list.get(i).list.size(); j++) {
								if(response.res.list.get(i).list.get(j).sub != null
										&& response.res.list.get(i).list.get(j).sub.size()>0){
									//添加复合题实体类
									AnswerCardItemBean subItem = new AnswerCardItemBean();
									subItem.type = 3;
									items.add(subItem);

									for(int k = 0 ;k<response.res.list.get(i).list.get(j).sub.size();k++){
										items.add(response.res.list.get(i).list.get(j).sub.get(k));
										// Each sub-question takes its parent's id, so selecting it
										// in selectCardItem opens the parent question.
										response.res.list.get(i).list.get(j).sub.get(k).id = response.res.list.get(i).list.get(j).id;
									}
								}else {
									items.add(response.res.list.get(i).list.get(j));
								}
							}
						}
					}
					cardView.showAnswerCards(items, type);
				}
			}
		}
	}

	@Override public void netError(int... reqCode) {
		cardView.setLoading(false);
		cardView.setState(BaseCallBack.State.ERROR);
	}

	@Override public void submitCard() {
		// The ids are passed only once a response has supplied them; before that errorIds is null
		// and nothing opens.
		if (errorIds != null) {
			Bundle param = new Bundle();
			param.putSerializable("Explain_IDs", (Serializable) errorIds);
			param.putInt("Create_Explain_Type", 1);
			param.putString("Argment_Sheet", sheetId);
			view.startExplainPageActivity(param);
		}
	}

	@Override public void resetCard() {
		Bundle param = new Bundle();
		// This uses the same explain type and sheet as submitCard, but without the wrong-answer id
		// list.
		param.putInt("Create_Explain_Type", 1);
		param.putString("Argment_Sheet", sheetId);
		view.startExplainPageActivity(param);
	}

	@Override public void selectCardItem(AnswerCardItemBean item) {
		Bundle param = new Bundle();
		param.putInt("EXERCISES_TYPE", item.typeid);
		// Type_List is TYPE_REPORT in both branches; the mode only chooses between the subject
		// screen and the explain page.
		param.putInt("Type_List", TYPE_REPORT);
		param.putString("Argment_Sheet", sheetId);
		param.putString("Argment_Id", String.valueOf(item.id));
		if (type == TYPE_CARD) {
			view.startSubjectActivity(param);
		} else {
			view.startExplainPageActivity(param);
		}
	}

}
