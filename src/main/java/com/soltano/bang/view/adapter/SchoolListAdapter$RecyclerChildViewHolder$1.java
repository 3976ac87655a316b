package com.soltano.bang.view.adapter;

import android.view.View;

import com.soltano.bang.model.bean.SchoolItemBean;

class SchoolListAdapter$RecyclerChildViewHolder$1 implements View.OnClickListener {
	final SchoolListAdapter.RecyclerChildViewHolder holder;
	final SchoolItemBean item;

	SchoolListAdapter$RecyclerChildViewHolder$1(SchoolListAdapter.RecyclerChildViewHolder holder, SchoolItemBean item) {
		this.holder = holder;
		this.item = item;
	}

	@Override
	public void onClick(View view) {
		// An item that is already selected goes to onClickExist instead of onClick. selectListener
		// has no null check.
		if(!this.item.isSelect) {
			holder.owner.selectListener.onClick(this.item);
		} else {
			holder.owner.selectListener.onClickExist();
		}

	}
}
