package com.soltano.bang.model.bean;

/**
 * 发现
 */

public class FindResponseBean extends BaseResponseBean {
    /**
     * Find list sits in res.
     */
    public FindListBean res;
}
