package com.soltano.bang.model.bean;

import java.util.ArrayList;

/**
 * 发现-list
 */

public class FindListBean extends BaseListBean {
    /**
     * Paging fields psize and skip come from BaseListBean.
     */
    public ArrayList<FindItemBean> list;
    public String title;
}
