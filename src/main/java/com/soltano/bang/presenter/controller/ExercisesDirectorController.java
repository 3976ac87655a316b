/*
 * Loads the exercise directory for one sheet and shows it. Tapping an item opens that question
 * type, and the empty action either submits the sheet or closes the screen. attachView must run
 * before launchIntent, because it creates the data support that showLoading and refreshList call.
 * The sheet id from the intent builds the list URL. After a load, the id in the response replaces
 * it, and that value is what the commit request and both navigation bundles carry. Load results
 * come back through dataLoadOk or netError, and a commit result through commitOk.
 */
package com.soltano.bang.presenter.controller;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.soltano.bang.R;
import com.soltano.bang.model.UrlConstant;
import com.soltano.bang.model.bean.ExercisesDirListBean;
import com.soltano.bang.model.bean.ExercisesDirResponse;
import com.soltano.bang.model.datacallback.ExercisesDirectorDataCallBack;
import com.soltano.bang.model.datasupport.ExercisesDirectorDataSupport;
import com.soltano.bang.presenter.analytics.EventTracker;
import com.soltano.bang.presenter.viewaction.ExercisesDirectorAction;
import com.soltano.bang.presenter.viewcallback.BaseCallBack;
import com.soltano.bang.presenter.viewcallback.ExercisesDirView;

public class ExercisesDirectorController extends BasePresenter<ExercisesDirView, ExercisesDirectorDataSupport>
        implements ExercisesDirectorDataCallBack, ExercisesDirectorAction {
    private ExercisesDirView directorView;
    private ExercisesDirectorDataSupport dataSupport;
    /**
     * Kept as a string because it is formatted into URLs and put into bundles with putString.
     */
    private String sheetId;
    private boolean allFinished;//check 是否做完所有题目

    @Override
    public void attachView(ExercisesDirView view) {
        directorView = view;
        // Passes this controller as the callback, so load, commit and error results come back to
        // dataLoadOk, commitOk and netError.
        dataSupport = new ExercisesDirectorDataSupport(ExercisesDirectorController.this);
    }

    @Override
    public void detachView(ExercisesDirView view) {

    }

    @Override
    public void launchIntent(Intent intent) {
        // A missing extra yields 0, so the sheet id becomes "0" and the list is still requested.
        sheetId = String.valueOf(intent.getIntExtra("Argment_Sheet", 0));
        showLoading();
    }

    @Override
    public void showLoading() {
        directorView.setRefreshing(true);
        // The sheet id fills the format placeholder of the list URL.
        String url = String.format(new UrlConstant().EXERCISES_ASET_LIST, sheetId);
        dataSupport.obtainData(url);
    }

    @Override
    public void setView(com.soltano.bang.view.AppNavigator view) {
        this.view = view;
    }

    @Override
    public void dataLoadOk(ExercisesDirResponse response) {
        directorView.setRefreshing(false);
        // ERROR is set first and is overwritten by SUCCESS only when the response holds a result.
        // A null response or null res therefore leaves the view in ERROR and also shows the
        // network toast.
        directorView.setState(BaseCallBack.State.ERROR);
        if (response != null && response.res != null) {
            directorView.setState(BaseCallBack.State.SUCCESS);
            // Only the exact string "1" counts as finished. This flag later decides whether
            // showEmpty submits or closes.
            allFinished = TextUtils.equals(response.res.all_finish, "1");
            // The server's id replaces the one parsed from the intent, so later commits and
            // navigation use it.
            sheetId = response.res.id;
            directorView.setTitle(response.res.title);
            // With a result but a null list, the title is still set and the state is SUCCESS, but
            // no directory is shown.
            if (response.res.list != null) {
                directorView.showExercisesDir(response.res);
                directorView.setListVisibility(0);
            }
        } else {
            netError();
        }
    }

    @Override
    public void commitOk() {
        directorView.setRefreshing(false);
        // The directory screen is finished before the answer card is requested. The bundle carries
        // a Create_AnswerCard flag of 1 and the current sheet id.
        directorView.getActivity().finish();
        Bundle bundle = new Bundle();
        bundle.putInt("Create_AnswerCard", 1);
        bundle.putString("Argment_Sheet", sheetId);
        view.startAnswerCardActivity(bundle);
    }

    @Override
    public void netError(int... errorcode) {
        directorView.setRefreshing(false);
        if (directorView != null) {
            directorView.showToast(view.getString(R.string.net_error));
        }
    }

    @Override
    public void onClick(ExercisesDirListBean item) {
        // Each type id from 1 to 11 logs its own analytics event. Any other id logs nothing but
        // still navigates below.
        switch (item.typeid) {
            case 1:
                EventTracker.onEvent("sheet_question_short", null);
                break;
            case 2:
                EventTracker.onEvent("sheet_question_long", null);
                break;
            case 3:
                EventTracker.onEvent("sheet_question_passage", null);
                break;
            case 4:
                EventTracker.onEvent("sheet_quesiton_compound", null);
                break;
            case 5:
                EventTracker.onEvent("sheet_question_cloze", null);
                break;
            case 6:
                EventTracker.onEvent("sheet_question_scanning", null);
                break;
            case 7:
                EventTracker.onEvent("sheet_question_read", null);
                break;
            case 8:
                EventTracker.onEvent("sheet_question_translation", null);
                break;
            case 9:
                EventTracker.onEvent("sheet_question_write", null);
                break;
            case 10:
                EventTracker.onEvent("sheet_question_new", null);
                break;
            case 11:
                EventTracker.onEvent("sheet_question_talk", null);
                break;
        }
        // Type_List is always 1 here. The tapped type and the current sheet id go to the subject
        // screen.
        Bundle bundle = new Bundle();
        bundle.putInt("EXERCISES_TYPE", item.typeid);
        bundle.putInt("Type_List", 1);
        bundle.putString("Argment_Sheet", sheetId);
        view.startSubjectActivity(bundle);
    }

    @Override
    public void refreshList() {
        directorView.setRefreshing(true);
        // Sends the sheet id to the commit URL. On success, commitOk finishes this screen and
        // opens the answer card.
        dataSupport.commit(new UrlConstant().EXERCISES_ASET_COMMIT, sheetId);
    }

    @Override
    public void showEmpty() {
        // The sheet is submitted only when the last load reported all_finish as "1". Otherwise the
        // view is closed without a commit.
        if (allFinished) {//判断提交
            refreshList();
        } else {
            directorView.close();
        }
    }

    @Override
    public void showMessage(String msg) {
        // Null or empty messages are dropped rather than shown as a blank toast.
        if(directorView!=null&&!TextUtils.isEmpty(msg)){
            directorView.showToast(msg);
        }
    }

    @Override
    public void stateError() {
        // Only stops the refresh indicator and leaves the view state as it was.
        directorView.setRefreshing(false);
    }
}
