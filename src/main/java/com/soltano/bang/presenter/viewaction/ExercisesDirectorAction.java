/*
 * Shows loading or empty states, launches an Intent, refreshes the list and handles clicks on
 * ExercisesDirListBean items.
 */
package com.soltano.bang.presenter.viewaction;

import android.content.Intent;

import com.soltano.bang.model.bean.ExercisesDirListBean;

public interface ExercisesDirectorAction {
    void showLoading();

    void launchIntent(Intent intent);

    void refreshList();

    void showEmpty();

    void onClick(ExercisesDirListBean bean);
}
