package com.soltano.bang.model.bean;

import java.util.List;

/**
 * 答题卡
 */

public class AnswerCardBean {
    /**
     * Rank and percentages arrive as strings; all_ids and error_ids pair question ids with type
     * ids.
     */
    public String sheetid;  //答题卡id
    public String rank;  //名次
    public String beat_per; //击败了
    public String right_per;   //正确率
    public List<AnswerCardItemBean> list;
    public List<ExplainIdsBean> all_ids;
    public List<ExplainIdsBean> error_ids;
}
