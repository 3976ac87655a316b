package com.soltano.bang.view.adapter;

import android.view.View;

import com.soltano.bang.model.bean.CourseHomeItemBean;

class CourseHomePagerAdapter$1 implements View.OnClickListener {
	final CourseHomeAdapter owner;
	final CourseHomeItemBean item;

	CourseHomePagerAdapter$1(CourseHomeAdapter owner, CourseHomeItemBean item) {
		this.owner = owner;
		this.item = item;
	}

	@Override
	public void onClick(View view) {
		// Forwards the bound item. listener has no null check and must be set before any click.
		owner.listener.onItemClick(this.item);
	}
}
