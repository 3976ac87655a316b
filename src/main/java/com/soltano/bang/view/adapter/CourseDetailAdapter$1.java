package com.soltano.bang.view.adapter;

import android.view.View;

import com.soltano.bang.model.bean.CourseDetailListBean;

class CourseDetailAdapter$1 implements View.OnClickListener {
	final CourseDetailAdapter owner;
	final CourseDetailListBean item;

	CourseDetailAdapter$1(CourseDetailAdapter owner, CourseDetailListBean item) {
		this.owner = owner;
		this.item = item;
	}

	@Override
	public void onClick(View view) {
		// Clicks are ignored while no item listener is set.
		if(owner.itemClickListener != null) {
			owner.itemClickListener.onItemClick(this.item);
		}

	}
}
