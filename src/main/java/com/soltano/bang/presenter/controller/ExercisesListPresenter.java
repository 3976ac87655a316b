/*
 * Drives an expandable exercise list in one of four modes (sheet, special, history, collection),
 * with the mode read from intent extras. Data is fetched through an ExercisesListDataSupport that
 * bindView stores in a ThreadLocal. Responses come back through the dataLoadOk overloads, which
 * number each group's sub items before showing them. Item clicks route to different screens
 * depending on the list mode and the item's flags. The presenter registers with EventBusManager on
 * bind, posts message 101 when a refresh is requested for sheet or special lists, and posts
 * message 100 on unbind.
 */
package com.soltano.bang.presenter.controller;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.soltano.bang.R;
import com.soltano.bang.model.UrlConstant;
import com.soltano.bang.model.bean.ExerHistoryResponse;
import com.soltano.bang.model.bean.ExerProListBean;
import com.soltano.bang.model.bean.ExerProResponse;
import com.soltano.bang.model.datacallback.ExercisesListDataCallBack;
import com.soltano.bang.model.datasupport.ExercisesListDataSupport;
import com.soltano.bang.presenter.analytics.EventTracker;
import com.soltano.bang.presenter.manager.EventBusManager;
import com.soltano.bang.presenter.util.SchemeRouter;
import com.soltano.bang.presenter.viewaction.ResultHandlerAction;
import com.soltano.bang.presenter.viewcallback.BaseCallBack;
import com.soltano.bang.presenter.viewcallback.ExerProListView;
import com.soltano.bang.view.AppNavigator;
import com.soltano.bang.view.adapter.ExercisesExpandAdapter;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.HashMap;
import java.util.Map;

public class ExercisesListPresenter extends BasePresenter implements ExercisesListDataCallBack,ResultHandlerAction,ExercisesExpandAdapter.OnExerciseClickListener{

	@Retention(RetentionPolicy.RUNTIME)
	public @interface ListTypeAnnotation{}

	@Retention(RetentionPolicy.RUNTIME)
	public @interface ArgumentAnnotation{}

	public static final int TYPE_SHEET=1;//试题列表
	public static final int TYPE_SPECIAL=2;//专项练习列表
	public static final int TYPE_HISTORY=3;//刷题历史列表
	public static final int TYPE_COLLECTION=4;//我的收藏列表

	public static final String typeListKey="Type_List";
	public static final String typeKey="EXERCISES_TYPE";
	public static final String homeIdKey="Argument_Exercises_Home_Id";

	/**
	 * These ids match the special-practice item ids that onExerciseClick turns into tracking
	 * events.
	 */
	public static final int EXERCISE_SHORT=1;
	public static final int EXERCISE_LONG=2;
	public static final int EXERCISE_PASSAGE=3;
	public static final int EXERCISE_COMPOUND=4;
	public static final int EXERCISE_CLOZE=5;
	public static final int EXERCISE_SCANNING=6;
	public static final int EXERCISE_READ=7;
	public static final int EXERCISE_TRANSLATION=8;
	public static final int EXERCISE_WRITE=9;
	public static final int EXERCISE_NEW=10;
	public static final int EXERCISE_TALK=11;
	private ExerProListView view;
	/**
	 * ThreadLocal.get returns the stored support only on the thread that called bindView. loadData
	 * must therefore run on that same thread, or get() returns null.
	 */
	private final ThreadLocal<ExercisesListDataSupport> dataSupport=new ThreadLocal<ExercisesListDataSupport>();
	private String homeId;
	private int listType;	//专项练习（2）  试题列表（1） 刷题历史（3） 我的收藏（4）

	public void bindView(ExerProListView attachView){
      this.view=attachView;
	  dataSupport.set(new ExercisesListDataSupport(this));
		try {
			// Any failure to register is swallowed, and the presenter keeps working without bus
			// events.
			EventBusManager.getInstance().register(this);
		} catch (Exception e) {

		}
	}
	@Override
	public void bindView(BaseCallBack attachView) {
		bindView((ExerProListView) attachView);
	}

	@Override
	public void unbindView(BaseCallBack attachView) {
		unbindView((ExerProListView) attachView);
	}

	public void unbindView(ExerProListView attachView) {

		// Message 100 is posted before unregistering, so the presenter is still registered at the
		// moment of the post.
		final Message message = Message.obtain();
		message.what = 100;
		try {
			EventBusManager.getInstance().post(message);
			EventBusManager.getInstance().unregister(this);
		} catch (Exception e) {
		}

	}

	public void requestRefresh() {
		// Only sheet and special lists broadcast a refresh. The other modes ignore the request.
		if (this.listType == TYPE_SPECIAL || this.listType == TYPE_SHEET) {
			final Message message = Message.obtain();
			message.what = 101;
			try {
				EventBusManager.getInstance().post(message);
			} catch (Exception e) {
			}
		}

	}
	@Override
	public void setView(AppNavigator view) {
		this.navigator = view;
	}

	@Override
	public void onExerciseClick(ExerProListBean proBean) {
		final Bundle bundle = new Bundle();
		switch (this.listType) {
			case TYPE_SHEET:
				EventTracker.onEvent("sheet_question", null);
				// The "Argment_Sheet" key carries a String for the answer card and an int for the
				// director screen, so each receiver must read the matching type.
				if (proBean.is_commit == 1) {
					bundle.putInt("Create_AnswerCard", 1);
					bundle.putString("Argment_Sheet", String.valueOf(proBean.id));
					navigator.startAnswerCardActivity(bundle);
				} else {
					bundle.putInt("Argment_Sheet", proBean.id);
					navigator.startExercisesDirectorActivity(bundle);
				}
				break;
			case TYPE_SPECIAL:
				// Item id 100 is a link entry. It is tracked by its title and its url is
				// dispatched through SchemeRouter instead of opening a subject screen.
				if (proBean.id == 100) {
					EventTracker.onEvent(proBean.title, null);
					SchemeRouter.dispatchUrl(navigator, proBean.url, null);
				} else {
					switch (proBean.id) {
						case 1:
							EventTracker.onEvent("special_question_short", null);
							break;
						case 2:
							EventTracker.onEvent("special_question_long", null);
							break;
						case 3:
							EventTracker.onEvent("special_question_passage", null);

							break;

						case 4:
							EventTracker.onEvent("special_quesiton_compound", null);
							break;
						case 5:
							EventTracker.onEvent("special_question_cloze", null);
							break;
						case 6:
							EventTracker.onEvent("special_question_scanning", null);
							break;
						case 7:
							EventTracker.onEvent("special_question_read", null);
							break;
						case 8:
							EventTracker.onEvent("special_question_translation", null);
							break;
						case 9:
							EventTracker.onEvent("special_question_write", null);
							break;
						case 10:
							EventTracker.onEvent("special_question_new", null);
							break;
						case 11:
							EventTracker.onEvent("special_question_talk", null);
							break;
						default:
							break;
					}

					// The item id becomes the exercise type, and the list type is always passed as
					// TYPE_SPECIAL.
					bundle.putInt(typeKey, proBean.id);
					bundle.putInt(typeListKey, TYPE_SPECIAL);
					navigator.startSubjectActivity(bundle);
				}
				break;
			case TYPE_HISTORY:
				// typeId is filled in by the history dataLoadOk from the parent group's id. The
				// explain page is opened with TYPE_SPECIAL, not TYPE_HISTORY.
				bundle.putInt(typeKey, proBean.typeId);
				bundle.putInt(typeListKey, TYPE_SPECIAL);
				bundle.putString("Argment_Id", String.valueOf(proBean.id));
				navigator.startExplainPageActivity(bundle);

				break;
			case TYPE_COLLECTION:

				bundle.putInt(typeKey, proBean.typeId);
				bundle.putInt(typeListKey, TYPE_COLLECTION);
				bundle.putString("Argment_Id", String.valueOf(proBean.id));

				// Unlearned collection items (islearn 0) open the subject screen, and every other
				// value opens the explain page.
				if (proBean.islearn == 0) {
					navigator.startSubjectActivity(bundle);
				} else {
					navigator.startExplainPageActivity(bundle);
				}

				break;

			default:
				break;
		}
	}
	@Override
	public void dataLoadOk(ExerProResponse responseObj) {

		this.view.showLoading(false);
		// ERROR and the server's errmsg are shown first. They remain only when the list is missing
		// or empty, because a non-empty list switches the state to SUCCESS below.
		this.view.showState(BaseCallBack.State.ERROR);
		this.view.showError(responseObj.errmsg);
		if(responseObj.res==null||responseObj.res.list==null||responseObj.res.list.size()==0){
			this.view.showList(this.listType, null);
		}else{
			this.view.showState(BaseCallBack.State.SUCCESS);
			// Each sub item gets its position within its own group, so a group with three subs is
			// numbered 0, 1, 2. Every group must carry a non-null sub list.
			for(int i=0;i<responseObj.res.list.size();i++){
				for(int j=0;j<responseObj.res.list.get(i).sub.size();j++){
					responseObj.res.list.get(i).sub.get(j).index=j;
				}
			}
			this.view.showList(this.listType,responseObj.res.list);
			// Special lists open their first two groups, and sheet lists open only the first.
			if(this.listType== TYPE_SPECIAL){
				if(responseObj.res.list.size()>0){
					this.view.expandGroup(0);
				}
				if(responseObj.res.list.size()>1){
					this.view.expandGroup(1);
				}
			}else if(this.listType== TYPE_SHEET){
				if(responseObj.res.list.size()>0){
					this.view.expandGroup(0);
				}
			}
			this.view.setTitle(responseObj.res.title);
		}

	}

	@Override
	public void dataLoadOk(ExerHistoryResponse responseObj) {
		this.view.showLoading(false);
		this.view.showState(BaseCallBack.State.ERROR);
		this.view.showError(responseObj.errmsg);
		// Only a null result counts as empty here. An empty list goes to SUCCESS and shows
		// nothing.
		if(responseObj.res==null){
			this.view.showList(this.listType, null);
		}else{
			this.view.showState(BaseCallBack.State.SUCCESS);
			for(int i=0;i<responseObj.res.size();i++){
				for(int j=0;j<responseObj.res.get(i).sub.size();j++){
					responseObj.res.get(i).sub.get(j).index=j;
					// Copying the group id and the content onto each sub gives onExerciseClick the
					// typeId and name it needs for history items.
					responseObj.res.get(i).sub.get(j).typeId=responseObj.res.get(i).id;
					responseObj.res.get(i).sub.get(j).name=responseObj.res.get(i).sub.get(j).content;
				}
			}
			this.view.showList(this.listType,responseObj.res);
		}
	}

	@Override
	public void noData() {
		this.view.showLoading(false);
		this.view.showState(BaseCallBack.State.NODATA);
	}

	@Override
	public void netError(int... ofByResId) {
		this.view.showLoading(false);
		this.view.showState(BaseCallBack.State.ERROR);
		// Needs setView to have been called first, because the message string is read through the
		// navigator.
		this.view.showError(this.navigator.getString(R.string.net_error));
	}

	@Override
	public void finishWithResult() {
		// Only special lists go on to a history list, opened with the same homeId.
		if(this.listType== TYPE_SPECIAL) {
			EventTracker.onEvent("special_question_ago", null);
			Bundle bundle = new Bundle();
			bundle.putString(homeIdKey, this.homeId);
			bundle.putInt(typeListKey, TYPE_HISTORY);
			navigator.startExercisesListActivity(bundle);
		}
	}


	public void initFromIntent(Intent intent) {
		// If the extra is missing, the list defaults to TYPE_SHEET.
		this.listType =intent.getIntExtra(typeListKey,TYPE_SHEET);
		this.homeId=intent.getStringExtra(homeIdKey);
		switch (this.listType){
			// History lists do not load here. handleResult loads them instead.
			case TYPE_HISTORY:
				break;
			case TYPE_SHEET:
			case TYPE_SPECIAL:
			case TYPE_COLLECTION:
				loadData();
				break;
			default:
				break;
		}

	}
	@Override
	public void handleResult(Intent intent) {
		// The same extras are read again, but only a history list triggers a load from this path.
		this.listType =intent.getIntExtra(typeListKey,TYPE_SHEET);
		this.homeId=intent.getStringExtra(homeIdKey);
		switch (this.listType){
			case TYPE_HISTORY:
				loadData();
				break;
			default:
				break;
		}
		if(this.listType== TYPE_SPECIAL){
			// For special lists, homeId "1" to "4" sets a fixed page name, and any other value
			// leaves the name unchanged.
			if(TextUtils.equals(this.homeId,"1")) {
				this.view.setPageName("听力");
			}else if(TextUtils.equals(this.homeId, "2")) {
				this.view.setPageName("阅读");
			}else if(TextUtils.equals(this.homeId, "3")) {
				this.view.setPageName("翻译");
			}else if(TextUtils.equals(this.homeId, "4")) {
				this.view.setPageName("写作");
			}
		}

	}


	public void loadData(){
		this.view.showLoading(true);
		if(this.listType== TYPE_SPECIAL){
			// 0 is the value of View.VISIBLE, so the action is shown only for special lists.
			this.view.setActionVisibility(0);
		}else{
			this.view.setActionVisibility(View.GONE);
		}
		if(this.listType== TYPE_HISTORY){
			this.view.setTitle("刷题历史");
		}
		if(this.listType== TYPE_COLLECTION){
			this.view.setTitle("我的收藏");
		}
		// An unknown listType makes no request and sets an empty page name.
		String titleName="";
		switch (this.listType) {
			case TYPE_SHEET:
				dataSupport.get().obtainData(new UrlConstant().EXERCISES_ASET_INDEX);
				titleName="刷题/套卷刷题";
				break;
			case TYPE_SPECIAL:
				dataSupport.get().obtainData(String.format(new UrlConstant().EXERCISES_PRO_INDEX, this.homeId));
				titleName="刷题/专项练习";
				break;
			case TYPE_HISTORY:
				dataSupport.get().obtainHistoryData(String.format(new UrlConstant().EXERCISES_HISTORY, this.homeId));
				titleName="刷题/专项刷题/刷题历史";
				break;
			case TYPE_COLLECTION:
				Map<String,String> typeLists=new HashMap<>();
				// The collection request always asks for typeid "2".
				typeLists.put("typeid","2");
				dataSupport.get().obtainData(new UrlConstant().EXERCISES_COLL,typeLists);
				titleName="我的/我的收藏/真题收藏夹";
				break;
		}

		this.view.setPageName(titleName);
	}
}
