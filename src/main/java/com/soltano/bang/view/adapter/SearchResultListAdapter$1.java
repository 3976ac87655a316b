package com.soltano.bang.view.adapter;

import android.view.View;

import com.soltano.bang.model.bean.SchoolItemBean;

class SearchResultListAdapter$1 implements View.OnClickListener {
	final SearchResultAdapter owner;
	final int position;

	SearchResultListAdapter$1(SearchResultAdapter owner, int position) {
		this.owner = owner;
		this.position = position;
	}

	@Override
	public void onClick(View view) {
		// Looks the item up by the position captured at bind time. owner.items must still hold
		// that index when the click arrives.
		if(owner.selectListener != null) {
			if(((SchoolItemBean) owner.items.get(this.position)).isSelect) {
				owner.selectListener.onClickExist();
			} else {
				owner.selectListener.select((SchoolItemBean) owner.items.get(this.position));
			}
		}

	}
}
