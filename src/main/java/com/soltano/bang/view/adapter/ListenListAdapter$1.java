package com.soltano.bang.view.adapter;

import android.view.View;

import com.soltano.bang.model.bean.ListenListItem;

class ListenListAdapter$1 implements View.OnClickListener {
	final ListenListAdapter owner;
	final ListenListItem item;

	ListenListAdapter$1(ListenListAdapter owner, ListenListItem item) {
		this.owner = owner;
		this.item = item;
	}

	@Override
	public void onClick(View view) {
		// Forwards the bound item. listener has no null check here.
		owner.listener.onListenItemClick(this.item);
	}
}
