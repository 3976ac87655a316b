package com.soltano.bang.model.bean;

/**
 * 直播课程购买
 */

public class CourseBuyDetailResponse extends BaseResponseBean{
    /**
     * Purchase details sit in res.
     */
    public CourseBuyDetailBean res;

}
