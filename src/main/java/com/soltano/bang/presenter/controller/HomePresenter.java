/*
 * Presenter for the home screen. attachView starts a load, reads preferences and registers on the
 * event bus, and detachView unregisters. A successful load is cached as JSON in preferences and
 * bound to the view; a network error binds the cached JSON instead. The bound countdown object,
 * homeTop, supplies the sign flag and URLs that signIn, openSearch and openReport use. Bus
 * messages trigger reloads or view updates.
 */
package com.soltano.bang.presenter.controller;

import android.os.Message;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.soltano.bang.model.bean.HomeResponse;
import com.soltano.bang.model.bean.HomeTopBean;
import com.soltano.bang.model.bean.SignResponseBean;
import com.soltano.bang.model.datacallback.HomeDataCallBack;
import com.soltano.bang.model.datasupport.HomeDataSupport;
import com.soltano.bang.presenter.manager.AppPreferences;
import com.soltano.bang.presenter.manager.EventBusManager;
import com.soltano.bang.presenter.viewaction.HomeAction;
import com.soltano.bang.presenter.viewcallback.BaseCallBack;
import com.soltano.bang.presenter.viewcallback.HomeView;
import com.soltano.bang.view.AppNavigator;
import com.squareup.otto.Subscribe;

/**
 * Title: HomePresenter
 */
public class HomePresenter extends BasePresenter implements HomeDataCallBack,HomeAction{

	private HomeView homeView;
	
	private HomeDataSupport dataSupport;
	
	/**
	 * Set on every successful load, even when the view is no longer added, and never reset here.
	 */
	private boolean loaded;
	
	private int index = 0;

	private HomeTopBean homeTop;

	private AppPreferences preferences;
	
	private Gson gson;

	@Override
	public void onDetach(BaseCallBack baseView) {
		detachView((HomeView)baseView);
	}

	@Override
	public void onAttach(BaseCallBack baseView) {
		attachView((HomeView)baseView);
	}

	public void attachView(HomeView baseView) {
		this.homeView = baseView;
		gson = new Gson();
		dataSupport = new HomeDataSupport(this);
		dataSupport.loadData();
		preferences = homeView.getPreferences();
		// Registration lets onEvent receive bus Messages. detachView undoes it and swallows any
		// exception thrown by unregister.
		EventBusManager.getInstance().register(this);
	}

	public void detachView(HomeView baseView) {
		try {
			EventBusManager.getInstance().unregister(this);
		} catch (Exception e) {
		}
	}

	@Subscribe
	public void onEvent(Message message){
		switch (message.what) {
		// Message 101 reloads only while the view is added, whereas 1103 reloads unconditionally.
		case 101:
			if(homeView.isViewAdded()){
				dataSupport.loadData();
			}
			break;
		case 1103:
			dataSupport.loadData();
			break;
		case 1001:
			homeView.showSignText("签到");
			break;
		case 1002:
			homeView.updateLevelText();
			break;
		default:
			break;
		}
	}
	
	public void refresh(){
		dataSupport.loadData();
	}

	@Override
	public void setNavigator(AppNavigator appNavigator) {
		this.view = appNavigator;
	}

	@Override
	public void dataLoadOk(HomeResponse homeResponse) {
		loaded = true;
		// The response is cached and bound only while the view is added. A response with null res
		// is still cached and is later read back by netError.
		if(homeView.isViewAdded()){
			preferences.setHomeData(gson.toJson(homeResponse));
			if(homeResponse.res!=null){
				bindResponse(homeResponse);
			}
		}
	}
	
	/**
	 * Requires res, res.countdown and res.sign to be non-null; only list is checked.
	 */
	public void bindResponse(HomeResponse homeResponse){
		homeTop = homeResponse.res.countdown;
		// The sign flag is copied into homeTop so signIn can skip signing once it is "1".
		homeTop.is_sign = homeResponse.res.sign.is_sign;
		homeView.showHomeTop(homeResponse.res.countdown);
		homeView.showSignState(homeResponse.res.sign);
		homeView.onModeChanged(homeResponse.res.is_fee);
		if(homeResponse.res.list != null){
			homeView.showHomeList(homeResponse.res.list);
		}
	}

	public boolean isLoaded() {
		return loaded;
	}

	public int getIndex(){
		return index;
	}
	@Override
	public void signIn() {
		// A sign request goes out only after a response has been bound and while the flag is
		// anything other than "1".
		if(homeTop!=null && !TextUtils.equals("1", homeTop.is_sign)){
			dataSupport.doSign();
		}
	}

	@Override
	public void openSearch() {
		if(homeTop!=null && !TextUtils.isEmpty(homeTop.dic)){
			view.openBrowser(homeTop.dic,"",9);
		}
	}

	@Override
	public void openReport() {
		if(homeTop!=null && !TextUtils.isEmpty(homeTop.report)){
			view.openBrowser(homeTop.report,"",12);
		}
	}

	@Override
	public void signInSucceed(SignResponseBean signResponse) {
		if(homeView.isViewAdded() && signResponse!=null){
			if(!TextUtils.isEmpty(signResponse.errmsg)){
				homeView.showToast(signResponse.errmsg);
			}
			if(signResponse.res != null && signResponse.state > 0){
				if(homeTop != null){
					// Marking the flag locally blocks a repeat doSign until a newly bound response
					// overwrites it.
					homeTop.is_sign = "1";
				}
				homeView.showSignText(signResponse.res.info);
			}
		}
	}

	@Override
	public void netError(int... errorTypes) {
		if(homeView.isViewAdded()){
			// Falls back to the JSON saved by dataLoadOk. When nothing is cached, fromJson yields
			// null and nothing is bound.
			HomeResponse homeResponse = gson.fromJson(preferences.getHomeData(), HomeResponse.class);
			if(homeResponse!=null){
				bindResponse(homeResponse);
			}
		}
	}
	
}
