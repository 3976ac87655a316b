/*
 * Declares a location lookup, fetching the saved address, and requesting an order from the address
 * fields plus a level id.
 */
package com.soltano.bang.model.dataaction;

import com.soltano.bang.model.bean.CityBean;

import java.util.ArrayList;

public interface GoodsAddressDataAction {

    public ArrayList<CityBean> getLocationData();

    public void getAddress();

    public void getOrderForm(String sex, String username, String phone, String province, String city, String add, String levelId);

}
