/*
 * Hands loadDataOk a WordHistoryResponse together with an Android GridView, so the data and the
 * widget arrive in one call. Failures go to netError.
 */
package com.soltano.bang.model.datacallback;

import android.widget.GridView;

import com.soltano.bang.model.bean.WordHistoryResponse;

public interface CalendarDataCallBack extends BaseDataCallBack {
    void loadDataOk(WordHistoryResponse wordHistoryResponse, GridView gridView);
}
