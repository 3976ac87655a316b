package com.soltano.bang.view.adapter;

import android.view.View;

import com.soltano.bang.model.bean.VideoCommunityListBean;

class VideoCommunityAdapter$8 implements View.OnClickListener {
	final VideoCommunityAdapter owner;
	final int position;

	VideoCommunityAdapter$8(VideoCommunityAdapter owner, int position) {
		this.owner = owner;
		this.position = position;
	}

	@Override
	public void onClick(View view) {
		// Passes 0 as the second argument, the same as VideoCommunityAdapter$5.
		owner.communityListener.onImageClick((VideoCommunityListBean) owner.dataList.get(this.position), 0);
	}
}
