package com.soltano.bang.model.bean;

import java.io.Serializable;

/**
 * 城市数据
 */

public class CityBean implements Serializable {
    public int id; //城市ID
    public String name; //名称
    /**
     * pid links a city to its parent entry by id.
     */
    public int pid;  //父级
}
