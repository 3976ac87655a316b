package com.soltano.bang.model.bean;

import java.util.List;

/**
 * 科目
 */

public class ExerProBean {
    /**
     * list items nest further through their own sub.
     */
    public String title;  //资格考试--》 初级经济专业技术资格
    public List<ExerProListBean> list;
}
