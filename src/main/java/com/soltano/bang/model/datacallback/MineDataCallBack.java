/*
 * Delivers a ScoresResponse through setScores, and sends failures to netError.
 */
package com.soltano.bang.model.datacallback;

import com.soltano.bang.model.bean.ScoresResponse;

public interface MineDataCallBack extends BaseDataCallBack {
    void setScores(ScoresResponse scoresResponse);
}
