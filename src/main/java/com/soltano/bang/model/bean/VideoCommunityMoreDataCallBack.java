/*
 * Adds receivers for a praise result and a comment submission result to BaseDataCallBack.
 */
package com.soltano.bang.model.bean;

import com.soltano.bang.model.datacallback.BaseDataCallBack;

public interface VideoCommunityMoreDataCallBack extends BaseDataCallBack {
	void setPraiseData(UserPraiseResponseBean praised);
	void submitResponse(VideoCommunity respons);
}
