package com.soltano.bang.model.bean;

import java.util.List;

/**
 * 首页
 */

public class HomeBean {
    public int is_fee; //是否有考试时间   1是 0 否
    /**
     * countdown and sign both use HomeTopBean.
     */
    public HomeTopBean countdown;
    public HomeTopBean sign;
    public List<HomeListBean> list;
}
