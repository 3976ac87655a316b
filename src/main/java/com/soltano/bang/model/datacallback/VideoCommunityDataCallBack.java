/*
 * Reports a List of VideoCommunityListBean through setCommunityDataFromServer, a VideoCommunity
 * through submitResponse and a UserPraiseResponseBean through setPraiseData. The list parameter is
 * the List interface, unlike VideoCatagoryDataCallBack, so any List implementation can be passed.
 */
package com.soltano.bang.model.datacallback;

import com.soltano.bang.model.bean.UserPraiseResponseBean;
import com.soltano.bang.model.bean.VideoCommunity;
import com.soltano.bang.model.bean.VideoCommunityListBean;

import java.util.List;

public interface VideoCommunityDataCallBack extends BaseDataCallBack {

    void setCommunityDataFromServer(List<VideoCommunityListBean> data);

    void submitResponse(VideoCommunity responseBean);

    void setPraiseData(UserPraiseResponseBean responseBean);
}
