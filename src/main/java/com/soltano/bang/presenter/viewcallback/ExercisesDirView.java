package com.soltano.bang.presenter.viewcallback;

import android.app.Activity;

import com.soltano.bang.model.bean.ExercisesDirBean;

public interface ExercisesDirView extends BaseCallBack {

    void setRefreshing(boolean refreshing);

    void setTitle(String title);

    void showExercisesDir(ExercisesDirBean bean);

    /**
     * 0 shows the hand-in button.
     */
    void setListVisibility(int visibility);

    void showToast(String msg);

    Activity getActivity();

    /**
     * Not every question is done: asks before handing in.
     */
    void close();
}
