package com.soltano.bang.view.adapter;

import android.view.View;

import com.soltano.bang.model.bean.VideoCommunityListBean;
import com.soltano.bang.presenter.util.LogUtil;

class VideoCommunityAdapter$14 implements View.OnClickListener {
	final VideoCommunityAdapter owner;
	final int position;

	VideoCommunityAdapter$14(VideoCommunityAdapter owner, int position) {
		this.owner = owner;
		this.position = position;
	}

	@Override
	public void onClick(View view) {
		// Logs the item's toString before forwarding, so the log shows what onVideoClick receives.
		LogUtil.debug("数据" + ((VideoCommunityListBean) owner.dataList.get(this.position)).toString());
		owner.communityListener.onVideoClick((VideoCommunityListBean) owner.dataList.get(this.position));
	}
}
