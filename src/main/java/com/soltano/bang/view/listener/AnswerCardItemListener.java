/*
 * Callback that hands the tapped answer-card entry's bean to its listener.
 */
package com.soltano.bang.view.listener;

import com.soltano.bang.model.bean.AnswerCardItemBean;

/**
 * 答题卡条目点击
 */
public interface AnswerCardItemListener {
    void onItemClick(AnswerCardItemBean itemBean);
}
