package com.soltano.bang.view.adapter;

import android.view.View;

import com.soltano.bang.model.bean.VideoCommunityListBean;

class VideoCommunityAdapter$2 implements View.OnClickListener {
	final VideoCommunityAdapter owner;
	final int position;

	VideoCommunityAdapter$2(VideoCommunityAdapter owner, int position) {
		this.owner = owner;
		this.position = position;
	}

	@Override
	public void onClick(View view) {
		// Forwards the item found at the bound position in dataList when the click happens.
		owner.communityListener.onItemClick((VideoCommunityListBean) owner.dataList.get(this.position));
	}
}
