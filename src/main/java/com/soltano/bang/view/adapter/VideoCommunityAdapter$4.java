package com.soltano.bang.view.adapter;

import android.view.View;

import com.soltano.bang.model.bean.VideoCommunityListBean;

class VideoCommunityAdapter$4 implements View.OnClickListener {
	final VideoCommunityAdapter owner;
	final int position;

	VideoCommunityAdapter$4(VideoCommunityAdapter owner, int position) {
		this.owner = owner;
		this.position = position;
	}

	@Override
	public void onClick(View view) {
		// Forwards the item at the bound position. dataList must still have that index when
		// clicked.
		owner.communityListener.onItemClick((VideoCommunityListBean) owner.dataList.get(this.position));
	}
}
