package com.soltano.bang.model.bean;

/**
 * Payload sits in res; status and error fields come from BaseResponseBean.
 */
public class AnswerCardResponse extends  BaseResponseBean{
    public AnswerCardBean res;
}
