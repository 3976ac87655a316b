/*
 * Delivers either an ExerHistoryResponse or an ExerProResponse through overloaded dataLoadOk
 * methods. It signals noData with no argument, separately from netError.
 */
package com.soltano.bang.model.datacallback;

import com.soltano.bang.model.bean.ExerHistoryResponse;
import com.soltano.bang.model.bean.ExerProResponse;

public interface ExercisesListDataCallBack extends BaseDataCallBack {
    void dataLoadOk(ExerHistoryResponse exerHistoryResponse);

    void dataLoadOk(ExerProResponse exerProResponse);

    void noData();
}
