package com.soltano.bang.model.bean;

import java.util.List;

/**
 * Here res is a list, not a single bean.
 */
public class ExerHistoryResponse extends BaseResponseBean {
    public List<ExerProListBean> res;
}
