/*
 * Reports share results from the ListenPresenter share panel: each status code is logged, and a
 * success toast goes through the presenter's view only for code 200.
 */
package com.soltano.bang.presenter.controller;

import com.soltano.bang.presenter.util.LogUtil;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

class ShareResultListener implements SocializeListeners.SnsPostListener {

	final ListenPresenter presenter;

	ShareResultListener(ListenPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onComplete(SHARE_MEDIA platform, int stCode,
			SocializeEntity entity) {
		LogUtil.log("code" + stCode);
		// Any other status, including failures, is only logged.
		if (stCode == 200) {
			presenter.listenView.showToast("分享成功");
		}
	}
}
