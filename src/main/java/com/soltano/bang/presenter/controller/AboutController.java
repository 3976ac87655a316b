package com.soltano.bang.presenter.controller;

import android.os.Bundle;
import android.text.TextUtils;

import com.soltano.bang.R;
import com.soltano.bang.model.UrlConstant;
import com.soltano.bang.model.bean.CheckVersionResponseBean;
import com.soltano.bang.model.datacallback.AboutDataCallBack;
import com.soltano.bang.model.datasupport.AboutDataSupport;
import com.soltano.bang.presenter.viewaction.AboutAction;
import com.soltano.bang.presenter.viewcallback.BaseCallBack;
import com.soltano.bang.presenter.viewcallback.AboutView;
import com.soltano.bang.view.AppNavigator;

/**
 * 关于 Presenter
 * 
 */
public class AboutController extends BasePresenter implements AboutDataCallBack,AboutAction {
	private AboutView aboutView;
	private AboutDataSupport dataSupport;

	@Override
	public void attachView(BaseCallBack baseCallBack) {
		bindView((AboutView) baseCallBack);
	}

	@Override
	public void detachView(BaseCallBack baseCallBack) {
		unbindView((AboutView) baseCallBack);
	}

	/**
	 * The data support is created here, so it must run before any of the actions uses it.
	 */
	public void bindView(AboutView aboutView) {
		this.aboutView = aboutView;
		dataSupport=new AboutDataSupport(this);
	}


	public void unbindView(AboutView aboutView){
	}

	@Override
	public void setView(AppNavigator view) {
		this.view = view;
	}

	@Override
	public void openIntro() {
		// Tapping the intro entry shows the about page in a browser view.
		view.openBrowser(new UrlConstant().ABOUT, "考级帮介绍");
	}

	@Override
	public void checkUpdate() {
		// Tapping the check-update entry triggers an update check.
		dataSupport.checkUpdate();//调用更新
	}

	@Override
	public void checkVersionResponse(CheckVersionResponseBean checkVersionResponseBean) {
		if(checkVersionResponseBean!=null){
			// A newer version is offered only when res is present and state is positive. Its URL
			// is kept for downloadUpdate.
			if(checkVersionResponseBean.res!=null&&checkVersionResponseBean.state>0){
				if(checkVersionResponseBean.res.version>view.getVersionCode()){
					apkUrl=checkVersionResponseBean.res.url;
					aboutView.setLoading(true,checkVersionResponseBean.res.verdesc);
				}else{
					aboutView.showToast(view.getString(R.string.no_new_version));
				}
			}
			// The server's error message is shown by itself, even alongside a version result.
			if(!TextUtils.isEmpty(checkVersionResponseBean.errmsg)){
				aboutView.showToast(checkVersionResponseBean.errmsg);
			}
		}
	}

	private String apkUrl;
	@Override
	public void downloadUpdate() {
		//下载apk
		if(!TextUtils.isEmpty(apkUrl)){
			Bundle bundle = new Bundle();
			bundle.putString("url", apkUrl);
			view.startDownloadService(bundle);//开启下载服务
		}
	}

	@Override
	public void netError(int... types) {
		aboutView.showToast(view.getString(R.string.net_error));
	}

}
