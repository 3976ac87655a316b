package com.soltano.bang.model.bean;

import java.util.List;

/**
 * Directory node; sub holds child nodes of the same type.
 */
public class ExercisesDirListBean {
    public String name;
    public String id;
    public List<ExercisesDirListBean> sub;
    public int typeid;
    public int finish;


}
