package com.soltano.bang.model.bean;

import java.util.List;

/**
 * 答案解析 bean
 */

public class ExplainBean {
    /**
     * Explanations reuse ExerQuestionBean, one per question.
     */
    public List<ExerQuestionBean> list;
}
