package com.soltano.bang.model.bean;

import com.soltano.bang.view.adapter.AnswerCardAdapter;

import java.util.List;

/**
 * 答题卡数据items
 */

public class AnswerCardItemBean {
    /**
     * Only AnswerCardStyle values belong here; 0 is the default.
     */
    @AnswerCardAdapter.AnswerCardStyle
    public int type = 0;

    public String name; //天数/套数/型号
    /**
     * sub and list nest the same type, so cards form a tree.
     */
    public List<AnswerCardItemBean> sub;
    public List<AnswerCardItemBean> list;
    public String index;
    public int is_right ;// -1未做 0错误 1正确
    public String rank;
    public String rate;
    public String score;

    public int typeid; //题型号
    public int id;
}
