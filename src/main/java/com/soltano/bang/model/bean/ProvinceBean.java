/*
 * Holds one province's id and name together with its list of cities.
 */
package com.soltano.bang.model.bean;

import java.util.ArrayList;

public class ProvinceBean {
	public  int id;
	public String name;
	public ArrayList<CityBean> cityList;

}
