/*
 * Loads the user's collection list on request and reports the result to a CollectionView. bindView
 * stores the view and creates the data support, so refresh needs bindView to have run. Replies
 * come back through setCollectionMain or netError.
 */
package com.soltano.bang.presenter.controller;

import android.text.TextUtils;

import com.soltano.bang.model.bean.CollectionListResponse;
import com.soltano.bang.model.datacallback.MineCollectionDataCallBack;
import com.soltano.bang.model.datasupport.MineCollectionDataSupport;
import com.soltano.bang.presenter.viewaction.RefreshAction;
import com.soltano.bang.presenter.viewcallback.BaseCallBack;
import com.soltano.bang.presenter.viewcallback.CollectionView;
import com.soltano.bang.view.AppNavigator;

public class MineCollectionController extends BasePresenter implements MineCollectionDataCallBack, RefreshAction {
	private MineCollectionDataSupport dataSupport;
	private CollectionView collectionView;

	@Override public void bindView(BaseCallBack view) {
		collectionView = (CollectionView) view;
		dataSupport = new MineCollectionDataSupport(this);
	}

	@Override public void unbindView(BaseCallBack view) {

	}

	@Override public void setView(AppNavigator view) {
	}

	@Override public void refresh() {
		dataSupport.getCollectionMain();
	}

	@Override public void netError(int... reqCode) {
		collectionView.setState(BaseCallBack.State.ERROR);
	}

	@Override public void setCollectionMain(CollectionListResponse response) {
		if (response != null) {
			// A response counts as a success only when it has a body and a positive state;
			// anything else shows NODATA. A null response changes nothing.
			if (response.res != null && response.state > 0 ) {
				collectionView.onCollectionsLoaded(response);
				collectionView.setState(BaseCallBack.State.SUCCESS);
			} else {
				collectionView.setState(BaseCallBack.State.NODATA);
			}
			// Any server message is shown as a toast, whether or not the load succeeded.
			if (!TextUtils.isEmpty(response.errmsg)) {
				collectionView.showToast(response.errmsg);
			}
		}
	}
}
