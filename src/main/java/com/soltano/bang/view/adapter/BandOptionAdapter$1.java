package com.soltano.bang.view.adapter;

import android.view.View;

import com.soltano.bang.model.bean.ExerOptionBean;

class BandOptionAdapter$1 implements View.OnClickListener {
	final BandOptionAdapter owner;
	final ExerOptionBean option;

	BandOptionAdapter$1(BandOptionAdapter owner, ExerOptionBean option) {
		this.owner = owner;
		this.option = option;
	}

	@Override
	public void onClick(View view) {
		int i = 0;
		// Clears every option first and then marks this one, so exactly one option stays selected.
		while(true) {
			if(i < owner.options.size()) {
				((ExerOptionBean) owner.options.get(i)).isSelect = false;
				++i;
				continue;
			}
			// This is set after the loop because the loop would undo it if this option is in the
			// list.
			option.isSelect = true;
			owner.listener.onClick(this.option, owner.questionId);
			owner.notifyDataSetChanged();
			return;
		}
	}
}
