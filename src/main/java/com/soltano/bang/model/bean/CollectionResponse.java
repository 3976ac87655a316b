package com.soltano.bang.model.bean;

/**
 * 收藏
 */

public class CollectionResponse extends BaseResponseBean {
    /**
     * Single collection result; status comes from BaseResponseBean.
     */
    public CollectionBean res;
}
