/*
 * Callback contract, extending BaseCallBack, through which a view receives address loading, error
 * and post-error messages, an order address result, and a province list with two int arguments.
 */
package com.soltano.bang.presenter.viewcallback;

import com.soltano.bang.model.bean.OrderAddressResponseBean;
import com.soltano.bang.model.bean.ProvinceBean;

import java.util.ArrayList;

/**
 * 地址附加方法
 */

public interface AddressCallBack extends BaseCallBack {
    void showAddressLoading();
    void showAddressError(String message);
    void showOrderAddress(OrderAddressResponseBean addressList);
    void showProvinceList(ArrayList<ProvinceBean> provinceList, int provinceArg, int cityArg);
    void showPostError(String message);
}
