package com.soltano.bang.model.bean;

import java.io.Serializable;

/**
 * 答案解析_题目ID
 */

public class ExplainIdsBean implements Serializable {
    /**
     * id is a string, typeid an int.
     */
    public String id;
    public int typeid;
}
