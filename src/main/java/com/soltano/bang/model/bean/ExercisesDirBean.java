package com.soltano.bang.model.bean;

import java.util.List;

public class ExercisesDirBean {
    public String title;
    public String id;
    /**
     * all_finish is a string; list entries nest through sub.
     */
    public String all_finish;
    public List<ExercisesDirListBean> list;
}
