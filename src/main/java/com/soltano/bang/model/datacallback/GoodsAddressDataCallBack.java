/*
 * Receives three independent results, each with its own bean type: LocationResponseBean,
 * OrderAddressResponseBean and OrderFormResponseBean. The interface itself imposes no order among
 * these calls.
 */
package com.soltano.bang.model.datacallback;

import com.soltano.bang.model.bean.LocationResponseBean;
import com.soltano.bang.model.bean.OrderAddressResponseBean;
import com.soltano.bang.model.bean.OrderFormResponseBean;

public interface GoodsAddressDataCallBack extends BaseDataCallBack {

    void setLocationResponse(LocationResponseBean locationResponseBean);

    void setOrderAddress(OrderAddressResponseBean orderAddressResponseBean);

    void setOrderFormData(OrderFormResponseBean orderFormResponseBean);
}
