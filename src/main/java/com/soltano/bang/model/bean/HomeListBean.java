package com.soltano.bang.model.bean;

import java.util.List;

/**
 * 首页
 */

public class HomeListBean {
    /**
     * Each group holds its own menu items in sub.
     */
    public List<HomeItemBean> sub; //类型 对应的
}
