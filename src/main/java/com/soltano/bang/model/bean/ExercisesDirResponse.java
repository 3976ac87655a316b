package com.soltano.bang.model.bean;

/**
 * Directory sits in res.
 */
public class ExercisesDirResponse extends BaseResponseBean {
    public ExercisesDirBean res;
}
