package com.soltano.bang.view.adapter;

import android.view.View;

import com.soltano.bang.model.bean.CourseHomeItemBean;

class CourseHomePagerAdapter$2 implements View.OnClickListener {
	final CourseHomeAdapter owner;
	final CourseHomeItemBean item;

	CourseHomePagerAdapter$2(CourseHomeAdapter owner, CourseHomeItemBean item) {
		this.owner = owner;
		this.item = item;
	}

	@Override
	public void onClick(View view) {
		// Same as CourseHomePagerAdapter$1: forwards the bound item, and listener must not be
		// null.
		owner.listener.onItemClick(this.item);
	}
}
