package com.soltano.bang.model.bean;

import java.util.List;

/**
 * 收藏列表
 */

public class CollectionListResponse extends BaseResponseBean {
    public List<CollectionBean> res;
    public String title;

    /**
     * Prints only res; title and base fields are left out.
     */
    @Override
    public String toString() {
        return "CollectionListResponse{" +
                "res=" + res +
                '}';
    }
}
