/*
 * Presenter with no behaviour of its own: bind and unbind cast the view to MessageView and then do
 * nothing, and setView does not store the navigator.
 */
package com.soltano.bang.presenter.controller;

import com.soltano.bang.presenter.viewaction.EmptyMarkerAction;
import com.soltano.bang.presenter.viewcallback.BaseCallBack;
import com.soltano.bang.presenter.viewcallback.MessageView;
import com.soltano.bang.view.AppNavigator;

public class SimplePresenter extends BasePresenter implements EmptyMarkerAction{

	@Override
	public void bindView(BaseCallBack attachView) {
		// The cast throws ClassCastException if the view does not implement MessageView.
		bindView((MessageView) attachView);
	}

	@Override
	public void unbindView(BaseCallBack attachView) {
		unbindView((MessageView) attachView);
	}

	public void bindView(MessageView attachView) {

	}

	public void unbindView(MessageView attachView) {

	}

	@Override
	public void setView(AppNavigator view) {
		
	}
	
}
