package com.soltano.bang.model.bean;

import com.soltano.bang.view.adapter.BandOptionAdapter;

import java.io.Serializable;

public class ExerOptionBean implements Serializable {
    /**
     * Limited to OptionViewType values; 3 is the default.
     */
    @BandOptionAdapter.OptionViewType
    public int type = 3; //显示类型
    public String title;  //第几套
    public String select;  //选项
    public String content;
    public int state;   //1已完成  2进行中  3未做
    public String id;
    public int checked; //0: 未选中 1： 正确 2：错误
    public boolean isSelect; //是否选中
    public boolean isClick = false; //查看解析之后不允许点击
}
