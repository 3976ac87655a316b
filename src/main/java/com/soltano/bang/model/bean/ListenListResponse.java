package com.soltano.bang.model.bean;

/**
 * 听课列表Response
 */

public class ListenListResponse extends BaseResponseBean {
    /**
     * Listening list sits in res.
     */
    public ListenListBean res;
}
