package com.soltano.bang.view.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.soltano.bang.model.bean.VideoCommunityListBean;

class VideoCommunityAdapter$10 implements View.OnClickListener {
	final VideoCommunityAdapter owner;
	final int position;
	final RecyclerView.ViewHolder holder;

	VideoCommunityAdapter$10(VideoCommunityAdapter owner, int position, RecyclerView.ViewHolder holder) {
		this.owner = owner;
		this.position = position;
		this.holder = holder;
	}

	@Override
	public void onClick(View view) {
		// These fields are set before onPraiseClick so they already describe this click when the
		// listener runs. This listener stores holderType 3.
		owner.praisePosition = this.position;
		owner.holderType = 3;
		owner.holder = this.holder;
		owner.communityListener.onPraiseClick(((VideoCommunityListBean) owner.dataList.get(this.position)).id, "2");
	}
}
