package com.soltano.bang.model.bean;

/**
 * 返回的城市列表数据
 */

public class LocationResponseBean extends BaseResponseBean{
    /**
     * City list sits in res.
     */
    public LocationListBean res;
}
