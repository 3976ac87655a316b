package com.soltano.bang.model.bean;

import java.io.Serializable;

/**
 * Serializable; serializing it also writes the nested question.
 */
public class ExerBean implements Serializable {
    public ExerQuestionBean question;
    public String nextid; //下一题的id
    public String sheetid; //答题卡id
    public String title;
}
