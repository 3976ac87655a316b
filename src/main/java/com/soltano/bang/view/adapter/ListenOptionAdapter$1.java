package com.soltano.bang.view.adapter;

import android.view.View;

import com.soltano.bang.model.bean.ExerOptionBean;

class ListenOptionAdapter$1 implements View.OnClickListener {
	final ExerOptionAdapter owner;
	final ExerOptionBean option;

	ListenOptionAdapter$1(ExerOptionAdapter owner, ExerOptionBean option) {
		this.owner = owner;
		this.option = option;
	}

	@Override
	public void onClick(View view) {
		// Clicks change nothing while the adapter is checkable.
		if(!owner.checkable) {
			// All options are cleared before this one is marked, so only one keeps isClick set.
			for(int i = 0; i < owner.options.size(); ++i) {
				((ExerOptionBean) owner.options.get(i)).isClick = false;
			}

			this.option.isClick = true;
			if(owner.optionClickListener != null) {
				// This listener always passes an empty string as the second argument.
				owner.optionClickListener.onClick(this.option, "");
			}

			owner.notifyDataSetChanged();
		}

	}
}
