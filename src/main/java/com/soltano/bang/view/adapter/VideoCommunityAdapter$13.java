package com.soltano.bang.view.adapter;

import android.view.View;

import com.soltano.bang.model.bean.VideoCommunityListBean;

class VideoCommunityAdapter$13 implements View.OnClickListener {
	final VideoCommunityAdapter owner;
	final int position;

	VideoCommunityAdapter$13(VideoCommunityAdapter owner, int position) {
		this.owner = owner;
		this.position = position;
	}

	@Override
	public void onClick(View view) {
		// Passes 1 as the second argument. VideoCommunityAdapter$12, $5 and $8 pass 0 instead.
		owner.communityListener.onImageClick((VideoCommunityListBean) owner.dataList.get(this.position), 1);
	}
}
