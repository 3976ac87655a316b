package com.soltano.bang.presenter.controller;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;

import com.soltano.bang.R;
import com.soltano.bang.model.UrlConstant;
import com.soltano.bang.model.bean.CollectionBean;
import com.soltano.bang.model.bean.ExerQuestionBean;
import com.soltano.bang.model.bean.ExerResponse;
import com.soltano.bang.model.bean.ExplainIdsBean;
import com.soltano.bang.model.bean.ExplainResponse;
import com.soltano.bang.model.datacallback.ExerciseDataCallBack;
import com.soltano.bang.model.datasupport.ExerciseDataSupport;
import com.soltano.bang.presenter.viewcallback.BaseCallBack;
import com.soltano.bang.presenter.viewcallback.ExerciseQuestionCallBack;
import com.soltano.bang.view.AppNavigator;

import java.util.ArrayList;
import java.util.List;

/**
 * Title: ExplainPagePresenter
 */
public class ExplainPagePresenter extends BasePresenter implements ViewPager.OnPageChangeListener,ExerciseDataCallBack{
	
	/**
	 * Keeping the view behind its own interface lets the presenter call question-specific display
	 * methods.
	 */
	private ExerciseQuestionCallBack explainView;
	
	private ExerciseDataSupport dataSupport;
	
	/**解析类型*/
	public static final int TYPE_SINGLE = 0;
	public static final int TYPE_LIST = 1;
	
	/**解析ID列表*/
	public static final String EXPLAIN_IDS = "Explain_IDs";
	
	/**试卷名称*/
	public static final String ARGUMENT_SHEET = "Argment_Sheet";
	
	/**创建解析的类型-模考全部解析、查看解析*/
	public static final String CREATE_EXPLAIN_TYPE = "Create_Explain_Type";
	
	/**题库ID*/
	private int exerciseType;
	
	private List<ExerQuestionBean> questions;
	
	private int currentPosition;

	@Override
	public void onDetach(BaseCallBack baseView) {
		detachView((ExerciseQuestionCallBack)baseView);
	}

	@Override
	public void onAttach(BaseCallBack baseView) {
		attachView((ExerciseQuestionCallBack)baseView);
	}

	/**
	 * Must run before loadFromIntent, which uses both the view and the data support. A fresh data
	 * support is built on every attach.
	 */
	public void attachView(ExerciseQuestionCallBack baseView) {
		this.explainView = baseView;
		dataSupport = new ExerciseDataSupport(this);
	}

	public void detachView(ExerciseQuestionCallBack baseView) {
	}
	
	public void loadFromIntent(Intent intent){
		String title = intent.getStringExtra(ARGUMENT_SHEET);
		explainView.setEmptyVisible(true);
		// A missing extra reads as 0, so plain launches take the single-question path. Any other
		// value loads the whole explanation list.
		if(intent.getIntExtra(CREATE_EXPLAIN_TYPE, 0) == 0){
			exerciseType = intent.getIntExtra("EXERCISES_TYPE", 1);
			String id = intent.getStringExtra("Argment_Id");
			String urlString = "";
			if(intent.getIntExtra("Type_List", 1) == 1){//首页单道题目解析
				// An empty or missing title is passed as "" so the formatted URL never contains
				// the text "null".
				urlString = String.format(new UrlConstant().EXERCISES_EXPLAIN, id,TextUtils.isEmpty(title)?"":title);
			}else{// 历史单道题目解析
				urlString = String.format(new UrlConstant().EXERCISES_HISTORY_DETAIL, id);
			}
			dataSupport.request(urlString);
		}else{//模考全部解析
			@SuppressWarnings("unchecked")
			List<ExplainIdsBean> ids = (List<ExplainIdsBean>) intent.getSerializableExtra(EXPLAIN_IDS);
			String explainIds = "";
			if(ids != null){
				for(ExplainIdsBean explainIdsBean : ids){
					// Every id gets a trailing comma, e.g. ids 3 and 7 give "3,7,". A missing list
					// gives "".
					explainIds = explainIds + explainIdsBean.id +",";//拼接id串
				}
			}
			String urlString = String.format(new UrlConstant().EXERCISES_ALL_EXPLAIN, title,explainIds);
			dataSupport.requestAll(urlString);
		}
	}

	@Override
	public void setView(AppNavigator appNavigator) {
		this.view = appNavigator;
	}

	@Override
	public void dataLoadOk(ExerResponse exerResponse) {
		explainView.setEmptyVisible(false);
		explainView.showTip(exerResponse.errmsg);
		if(exerResponse.res!=null && exerResponse.res.question != null){
			// The question's typeid is overwritten with the bank type taken from the intent.
			exerResponse.res.question.typeid = exerciseType;
			explainView.showSubtitle(exerResponse.res.title);
			questions = new ArrayList<>();
			questions.add(exerResponse.res.question);
			explainView.setState(BaseCallBack.State.SUCCESS);
			explainView.showQuestionList(questions);
			explainView.showRefreshing(exerResponse.res.question.iscoll==1);
		}
	}


	@Override
	public void netError(int... codes) {
		explainView.setState(BaseCallBack.State.ERROR);
		explainView.setEmptyVisible(false);
		explainView.showTip(view.getString(R.string.net_error));
	}

	@Override
	public void doCollectOk(CollectionBean collectionBean) {
		explainView.setEmptyVisible(false);
		explainView.showTip(collectionBean.msg);
		explainView.showRefreshing(TextUtils.equals("1", collectionBean.is_coll));
		// Keeps the cached flag in step with the server, so paging back to this question shows the
		// new state.
		questions.get(currentPosition).iscoll = TextUtils.equals("1", collectionBean.is_coll)?1:0;
	}

	@Override
	public void dataLoadOk(ExplainResponse exerResponse) {
		explainView.setEmptyVisible(false);
		explainView.showTip(exerResponse.errmsg);
		if(exerResponse.res!=null && exerResponse.res.list != null){
			// The list is replaced whole, but currentPosition is kept from earlier paging. The
			// range check in updateCurrentItem covers a shorter list.
			questions = exerResponse.res.list;
			explainView.setState(BaseCallBack.State.SUCCESS);
			updateCurrentItem();
			explainView.showQuestionList(questions);
		}
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int position) {
		// Recorded so collectCurrent and openExplain act on the page that is visible.
		currentPosition = position;
		updateCurrentItem();
	}
	
	public void collectCurrent(){
		// Does nothing before a list has loaded or when the position is past the end. A size of 3
		// allows positions 0 to 2.
		if(questions == null || currentPosition > questions.size() - 1){
			return;
		}
		explainView.setEmptyVisible(true);
		dataSupport.doCollect(new UrlConstant().EXERCISES_HOME_COLLECT, questions.get(currentPosition).id);
	}
	
	public void openExplain(){
		if(questions == null || currentPosition > questions.size() - 1){
			return;
		}
		Bundle data = new Bundle();
		data.putString("Argment_Id", questions.get(currentPosition).id);
		view.startExerFeedbackActivity(data);
	}
	
	public void updateCurrentItem(){
		// A position past the end of the list leaves the view as it was.
		if(currentPosition <= questions.size() - 1){
			explainView.showRefreshing(questions.get(currentPosition).iscoll == 1);
			explainView.showSubtitle(questions.get(currentPosition).typetitle);
			explainView.showSubmitResult(questions.get(currentPosition).typetitle);
		}
	}
}
