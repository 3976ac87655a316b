package com.soltano.bang.view.adapter;

import android.view.View;

import com.soltano.bang.model.bean.VideoCommunityListBean;

class VideoCommunityAdapter$11 implements View.OnClickListener {
	final VideoCommunityAdapter owner;
	final int position;

	VideoCommunityAdapter$11(VideoCommunityAdapter owner, int position) {
		this.owner = owner;
		this.position = position;
	}

	@Override
	public void onClick(View view) {
		// Reads dataList at click time using the position captured at bind time.
		owner.communityListener.onItemClick((VideoCommunityListBean) owner.dataList.get(this.position));
	}
}
