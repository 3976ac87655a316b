package com.soltano.bang.view.adapter;

import android.view.View;

import com.soltano.bang.model.bean.SortModel;
import com.soltano.bang.presenter.analytics.EventTracker;

class ContactsSortAdapter$1 implements View.OnClickListener {
	final ContactsSortAdapter owner;
	final SortModel model;

	ContactsSortAdapter$1(ContactsSortAdapter owner, SortModel model) {
		this.owner = owner;
		this.model = model;
	}

	@Override
	public void onClick(View view) {
		// With no invite listener, the click does nothing and no event is tracked.
		if(owner.inviteListener != null) {
			// The event is logged before the listener runs.
			EventTracker.trackEvent("my_user_invite_button", null);
			owner.inviteListener.onInvite(this.model);
		}

	}
}
