/*
 * Drives the invite-friends screen through two data sources. InvitedDataSupport loads the invite
 * info, and its result supplies the rules URL that openRules needs. ShareDataSupport fetches the
 * share text, which setShare turns into WeChat and QQ media before opening the share panel. Each
 * request shows the loading indicator, and loadDataOk, setShare or netError hides it again.
 */
package com.soltano.bang.presenter.controller;

import android.os.Bundle;
import android.text.TextUtils;

import com.soltano.bang.R;
import com.soltano.bang.model.bean.InvitedResponse;
import com.soltano.bang.model.bean.ShareResponseBean;
import com.soltano.bang.model.datacallback.InvitedDataCallBack;
import com.soltano.bang.model.datacallback.ShareDataCallBack;
import com.soltano.bang.model.datasupport.InvitedDataSupport;
import com.soltano.bang.model.datasupport.ShareDataSupport;
import com.soltano.bang.presenter.KJApplication;
import com.soltano.bang.presenter.viewcallback.BaseCallBack;
import com.soltano.bang.presenter.viewcallback.InvitedView;
import com.soltano.bang.view.AppNavigator;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

/**
 * 邀请好友：邀请信息、分享、规则、通讯录
 */
public class InvitedPresenter extends BasePresenter implements InvitedDataCallBack, ShareDataCallBack {

	private InvitedView invitedView;
	private InvitedDataSupport dataSupport;
	private ShareDataSupport shareDataSupport;
	private String ruleUrl;
	/**
	 * The social share service is looked up by its descriptor. The post listener registered in
	 * attachView reports completed shares back to this screen.
	 */
	final UMSocialService shareService = UMServiceFactory.getUMSocialService("com.umeng.share");

	@Override
	public void attachView(BaseCallBack callBack) {
		invitedView = (InvitedView) callBack;
		dataSupport = new InvitedDataSupport(this);
		shareDataSupport = new ShareDataSupport(this);
		// Clearing first means that after repeated attaches only the listener below reports
		// completion.
		shareService.getConfig().cleanListeners();
		shareService.registerListener(new SocializeListeners.SnsPostListener() {
			@Override
			public void onStart() {
			}

			@Override
			public void onComplete(SHARE_MEDIA platform, int stCode, SocializeEntity entity) {
				// Only status 200 produces a message. Other completion codes are passed over
				// silently.
				if (stCode == 200) {
					invitedView.showMessage("分享成功");
				}
			}
		});
		shareService.getConfig().setPlatforms(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE,
				SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.SINA);
	}

	@Override
	public void setView(AppNavigator view) {
		this.view = view;
	}

	public void loadData() {
		invitedView.showLoading(true);
		dataSupport.loadData();
	}

	/** 邀请好友分享 */
	public void share() {
		invitedView.showLoading(true);
		shareDataSupport.getShare(ShareDataSupport.Invited_Share);
	}

	/** 邀请规则（H5，可分享规则） */
	public void openRules() {
		// This does nothing until loadDataOk has stored a non-empty rules URL.
		if (!TextUtils.isEmpty(ruleUrl)) {
			view.openBrowser(ruleUrl, "邀请规则", ShareDataSupport.Invited_Rule_Share);
		}
	}

	public void openContacts() {
		view.startInvitedContactActivity(new Bundle());
	}

	@Override
	public void loadDataOk(InvitedResponse response) {
		invitedView.showLoading(false);
		// With a null res the loading indicator is still hidden. Nothing is shown, and ruleUrl
		// keeps its previous value.
		if (response.res != null) {
			ruleUrl = response.res.url;
			invitedView.showInvited(response.res);
		}
	}

	@Override
	public void setShare(ShareResponseBean response) {
		invitedView.showLoading(false);
		if (response == null || response.res == null) {
			return;
		}
		// One image built from the response's pic is shared by both platform contents. The title,
		// text and target URL are also identical for WeChat and QQ.
		UMImage image = new UMImage(KJApplication.getInstance(), response.res.pic);
		WeiXinShareContent weixinContent = new WeiXinShareContent();
		weixinContent.setTitle(response.res.title);
		weixinContent.setShareContent(response.res.content);
		weixinContent.setTargetUrl(response.res.url);
		weixinContent.setShareImage(image);
		shareService.setShareMedia(weixinContent);
		QQShareContent qqShareContent = new QQShareContent();
		qqShareContent.setTitle(response.res.title);
		qqShareContent.setShareContent(response.res.content);
		qqShareContent.setTargetUrl(response.res.url);
		qqShareContent.setShareImage(image);
		shareService.setShareMedia(qqShareContent);
		// The panel opens on the view's activity only after both media are set, so whichever
		// platform the user picks already has its content.
		shareService.openShare(invitedView.getActivity(), false);
	}

	@Override
	public void netError(int... codes) {
		// The error codes are not inspected. Every failure gets the same string resource.
		invitedView.showLoading(false);
		invitedView.showMessage(view.getString(R.string.net_error));
	}
}
