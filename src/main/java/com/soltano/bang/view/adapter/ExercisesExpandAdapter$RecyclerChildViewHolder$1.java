package com.soltano.bang.view.adapter;

import android.view.View;

import com.soltano.bang.model.bean.ExerProListBean;

class ExercisesExpandAdapter$RecyclerChildViewHolder$1 implements View.OnClickListener {
	final ExercisesExpandAdapter.ExerciseChildViewHolder holder;
	final ExerProListBean item;

	ExercisesExpandAdapter$RecyclerChildViewHolder$1(ExercisesExpandAdapter.ExerciseChildViewHolder holder, ExerProListBean item) {
		this.holder = holder;
		this.item = item;
	}

	@Override
	public void onClick(View view) {
		// Reaches the listener through the holder's owning adapter. With no listener set, the
		// click is ignored.
		if(holder.owner.listener != null) {
			holder.owner.listener.onExerciseClick(this.item);
		}

	}
}
