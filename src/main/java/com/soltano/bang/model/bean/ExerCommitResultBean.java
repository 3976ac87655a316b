package com.soltano.bang.model.bean;

import java.util.List;

public class ExerCommitResultBean {
    public String id;
    public String sdata; //选项的html
    public String cdata; //正确答案数据
    public List<ExerOptionBean> answer; //选项的html
    /**
     * select and isright are ints; answer holds the options as ExerOptionBean.
     */
    public int select;
    public String content;
    public int isright;
}
