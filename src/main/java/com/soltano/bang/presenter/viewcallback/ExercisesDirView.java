package com.soltano.bang.presenter.viewcallback;

import android.app.Activity;

import com.soltano.bang.model.bean.ExercisesDirBean;

public interface ExercisesDirView extends BaseCallBack {

    void clear();

    void showDir(ExercisesDirBean item);

    void showMessage(String msg);

    void setLoading(boolean loading);

    Activity getActivity();

    void showError(String msg);

    /**
     * Sets a position in the directory shown.
     */
    void setPosition(int i);
}
