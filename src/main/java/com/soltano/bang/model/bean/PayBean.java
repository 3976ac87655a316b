package com.soltano.bang.model.bean;

public class PayBean extends BaseResponseBean {

    /**
     * Payment data is nested as res.alipay.
     */
    public ResEntity res;

    public class ResEntity {
        public ZFBPayBean alipay;
    }


}
