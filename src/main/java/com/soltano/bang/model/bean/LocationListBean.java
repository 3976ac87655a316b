package com.soltano.bang.model.bean;

import java.util.ArrayList;

/**
 * 城市列表
 */

public class LocationListBean {
    /**
     * Flat list; parent links come from each city's pid.
     */
    public ArrayList<CityBean> list;
}
