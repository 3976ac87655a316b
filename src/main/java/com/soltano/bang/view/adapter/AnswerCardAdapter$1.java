package com.soltano.bang.view.adapter;

import android.view.View;

import com.soltano.bang.model.bean.AnswerCardItemBean;

class AnswerCardAdapter$1 implements View.OnClickListener {
	final AnswerCardAdapter owner;
	final AnswerCardItemBean item;

	AnswerCardAdapter$1(AnswerCardAdapter owner, AnswerCardItemBean item) {
		this.owner = owner;
		this.item = item;
	}

	@Override
	public void onClick(View view) {
		// Forwards the item bound with this listener. clickListener has no null check, so it must
		// be set.
		owner.clickListener.onItemClick(this.item);
	}
}
