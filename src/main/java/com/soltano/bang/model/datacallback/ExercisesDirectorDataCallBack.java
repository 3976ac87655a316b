/*
 * Reports outcomes through four methods: stateError and commitOk carry no data, showMessage
 * carries a String, and dataLoadOk carries an ExercisesDirResponse.
 */
package com.soltano.bang.model.datacallback;

import com.soltano.bang.model.bean.ExercisesDirResponse;

public interface ExercisesDirectorDataCallBack extends BaseDataCallBack {
    void stateError();

    void commitOk();

    void showMessage(String message);

    void dataLoadOk(ExercisesDirResponse exercisesDirResponse);
}
