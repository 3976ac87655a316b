package com.soltano.bang.model.bean;

import com.bignerdranch.expandablerecyclerview.Model.ParentListItem;

import java.util.List;

/**
 * 科目item
 */

public class ExerProListBean implements ParentListItem {
    /**
     * Used as an expandable parent; its children are sub, shown collapsed at first.
     */
    public String name; //名称
    public String percent; //完成数/总数
    public int islearn; //是否已学完：1是0否
    public int is_commit; //1：没做 2：正在练习
    public int id; //章节id
    public int index; //练习中，上次的题
    public int typeId; // 1题型 id
    public String url; //跳转action
    public String content; //描述说明

    //历年考题
    public String title;  //标题
    public String info; //消息  第3套已完成

    public List<ExerProListBean> sub;

    @Override
    public boolean isInitiallyExpanded() {
        return false;
    }

    /**
     * Returns sub itself, not a copy.
     */
    @Override
    public List<?> getChildItemList() {
        return sub;
    }


}
