package com.soltano.bang.model.bean;

import java.util.List;

public class ExerCommitBean {
    public int isright; //1 正确  0 错误
    public String scores;
    public String percent; //100%正确
    /**
     * percent is text such as "100%"; total is an int.
     */
    public int total;
    public List<ExerCommitResultBean> sub; //提交之后的数据
}
