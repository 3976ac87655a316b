/*
 * Runs the main screen's update check and advert. attachView starts a version check, and
 * checkVersionResponse keeps the download URL and the must-update flag and shows the prompt. After
 * that, reload downloads the package and dismiss requests the advert, which setAdv shows. setView
 * must have run before the version answer arrives, because the comparison reads the installed
 * version code from it.
 */
package com.soltano.bang.presenter.controller;

import android.content.Intent;
import android.text.TextUtils;

import com.soltano.bang.model.bean.CheckVersionResponseBean;
import com.soltano.bang.model.bean.MainAdvResponse;
import com.soltano.bang.model.datacallback.MainDataCallBack;
import com.soltano.bang.model.datasupport.MainDataSupport;
import com.soltano.bang.presenter.manager.EventBusManager;
import com.soltano.bang.presenter.viewaction.PageNavigationAction;
import com.soltano.bang.presenter.viewcallback.BaseCallBack;
import com.soltano.bang.view.AppNavigator;

public class MainPresenter extends BasePresenter implements
		MainDataCallBack, PageNavigationAction {
	private MainDataSupport dataSupport;
	private com.soltano.bang.presenter.viewcallback.MainView mainView;
	private String apkUrl;
	private boolean mustUpdate;

	@Override
	public void attachView(BaseCallBack callBack) {
		mainView = (com.soltano.bang.presenter.viewcallback.MainView) callBack;
		dataSupport = new MainDataSupport(this);
		// The check is requested before the bus registration.
		dataSupport.checkUpdate();
		EventBusManager.getInstance().register(this);
	}

	@Override
	public void detachView(BaseCallBack callBack) {
		EventBusManager.getInstance().unregister(this);
	}

	@Override
	public void setView(AppNavigator view) {
		this.view = view;
	}

	@Override
	public void netError(int... errcode) {
	}

	@Override
	public void openPage(String desc, int position) {
	}

	@Override
	public void applyIntent(Intent intent) {
	}

	@Override
	public void reload() {
		// apkUrl stays null until a newer version is reported, so before that this does nothing.
		if (!TextUtils.isEmpty(apkUrl)) {
			mainView.downloadApk(apkUrl);

		}
	}

	@Override
	public void showEmpty() {
	}

	@Override
	public void dismiss() {
		// The advert answer arrives in setAdv.
		dataSupport.getAdv();
	}

	@Override
	public void checkVersionResponse(CheckVersionResponseBean checkVersionResponseBean) {
		if (checkVersionResponseBean != null
				&& checkVersionResponseBean.res != null) {
			// Only a strictly higher server version counts, for example 12 against an installed
			// 11; an equal version is ignored.
			if (checkVersionResponseBean.res.version > view.getVersionCode()) {
				// Mandatory only when ismust is exactly "1"; any other value, or null, gives
				// false.
				mustUpdate = TextUtils.equals(checkVersionResponseBean.res.ismust, "1");
				apkUrl = checkVersionResponseBean.res.url;
				mainView.showLoading(true,
						checkVersionResponseBean.res.verdesc);
			}
		}
	}

	@Override
	public void setAdv(MainAdvResponse advResponse) {

		if (advResponse != null && advResponse.res != null) {
			// Needs a positive state and a non-empty image url.
			if (advResponse.state > 0 && !TextUtils.isEmpty(advResponse.res.img)) {
				mainView.showAdvDialog(advResponse.res.img,advResponse.res.url);
			}
		}
	}

	/**
	 * False until a newer version with ismust "1" arrives.
	 */
	public boolean isMustUpdate() {
		return mustUpdate;
	}
}
