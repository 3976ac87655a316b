package com.soltano.bang.view.adapter;

import android.view.View;

import com.soltano.bang.model.bean.SchoolItemBean;

class SchoolListAdapter$RecyclerChildViewHolder$1 implements View.OnClickListener {
	final SchoolExpandableAdapter.SchoolChildViewHolder holder;
	final SchoolItemBean item;

	SchoolListAdapter$RecyclerChildViewHolder$1(SchoolExpandableAdapter.SchoolChildViewHolder holder, SchoolItemBean item) {
		this.holder = holder;
		this.item = item;
	}

	@Override
	public void onClick(View view) {
		// An item that is already selected goes to onClickExist instead of onClick. selectListener
		// has no null check.
		if(!this.item.isSelect) {
			holder.owner.selectListener.select(this.item);
		} else {
			holder.owner.selectListener.onClickExist();
		}

	}
}
