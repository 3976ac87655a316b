/*
 * Backs the listening screen. onListenIntent reads the ListenListItem passed in the intent and
 * either records it or restores its saved download state through ListenManager. It then has the
 * ListenPlayView show the title and cover and start playback. While attached, it listens on the
 * event bus for download messages about that same item's URL and maps them to view states. play()
 * deletes the item's downloaded file and resets its state to 0, and stop() opens a share panel
 * built from the item's share fields. Call order matters: attachView sets the view and the
 * download folder, onListenIntent sets the item and the share listener, and only after both do
 * play(), stop() and bus events act.
 */
package com.soltano.bang.presenter.controller;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.text.TextUtils;

import com.soltano.bang.model.bean.ListenListItem;
import com.soltano.bang.model.db.ListenManager;
import com.soltano.bang.presenter.KJApplication;
import com.soltano.bang.presenter.manager.EventBusManager;
import com.soltano.bang.presenter.util.CommonUtils;
import com.soltano.bang.presenter.viewaction.ListenAction;
import com.soltano.bang.presenter.viewcallback.ListenPlayView;
import com.soltano.bang.presenter.viewcallback.BaseCallBack;
import com.soltano.bang.view.AppNavigator;
import com.squareup.otto.Subscribe;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.QZoneShareContent;
import com.umeng.socialize.media.SinaShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.QZoneSsoHandler;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.sso.UMSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

import java.io.File;

public class ListenPresenter extends BasePresenter implements
		ListenAction {
    
	/**
	 * Set by registerBus and null until attachView runs; every call into the screen goes through
	 * it, including the share toast from ShareResultListener.
	 */
	ListenPlayView listenView;
	/**
	 * The folder named Download under the external storage root, set in registerBus; play() builds
	 * the downloaded file's path from it.
	 */
	private File downloadDir;
	/**
	 * The item from the last intent, null until onListenIntent succeeds; bus events are dropped
	 * while it is null.
	 */
	private ListenListItem listenItem;
	/**
	 * Intent extra key under which the serialized ListenListItem arrives.
	 */
	public static final String LISTEN_DATA_KEY = "Listen_Data";
	public static final String PLAY_URL_KEY = "Play_Url";
	/**
	 * One share service, obtained for its own descriptor string; setupShareConfig, configureShare,
	 * stop and onListenResult all work on this instance.
	 */
	final UMSocialService shareService = UMServiceFactory
			.getUMSocialService("com.umeng.share");
	/**
	 * Holds the listener created by setupShareConfig, replaced on each call.
	 */
	private SocializeListeners.SnsPostListener snsListener = null;

	@Override
	public void detachView(BaseCallBack callBack) {
		// The cast throws ClassCastException unless the callback is a ListenPlayView.
		unregisterBus((ListenPlayView) callBack);
	}

	@Override
	public void attachView(BaseCallBack callBack) {
		registerBus((ListenPlayView) callBack);
	}

	@Override
	public void setView(AppNavigator view) {
	}

	public void registerBus(ListenPlayView callBack) {
		// The view is stored before registering, so a bus event delivered right after registration
		// already finds it.
		this.listenView = callBack;
		// Any exception thrown by registering on the bus is ignored, so attaching never fails on
		// it.
		try {
			EventBusManager.getInstance().register(this);
		} catch (Exception e) {
		}
		// Plain string concatenation gives the storage root path followed by /Download; nothing
		// here creates the folder.
		downloadDir = new File(Environment.getExternalStorageDirectory()
				.getAbsolutePath() + "/Download");
	}

	public void unregisterBus(ListenPlayView callBack) {
		try {
			EventBusManager.getInstance().unregister(this);
		} catch (Exception e) {
		}
	}

	@Override
	public void onListenIntent(Intent lastIntent) {
		// A missing extra, or one of another type, leaves listenItem null and ends the screen.
		listenItem = (ListenListItem) lastIntent
				.getSerializableExtra(ListenPresenter.LISTEN_DATA_KEY);
		if (listenItem == null) {
			// Finishes the activity and then shows the error toast; listenItem stays null, so
			// later bus events are ignored.
			listenView.getActivity().finish();
			listenView.showToast("参数异常");
			return;
		}
		// The share listener and platforms are set each time an item arrives, before stop() can
		// open the panel.
		setupShareConfig();
		// A returned item with an empty radiourl is taken as no stored record, so this item is
		// saved as new; otherwise the stored down_state is pushed to the view.
		ListenListItem findMusicState = ListenManager
				.findMusicState(listenItem.radiourl);
		if (TextUtils.isEmpty(findMusicState.radiourl))
			ListenManager.savePlayData(listenItem);
		else {
			listenView.updateDownloadState(findMusicState.down_state);
		}
		listenView.setTitle(listenItem.name);
		listenView.startPlayback();
		listenView.loadCover(listenItem.img);
	}

	@Override
	public ListenListItem getCurrentItem() {

		return listenItem;
	}

	// Download state updates are only applied to the item being shown
	@Subscribe
	public void onPlayStateChanged(Message msg) {
		// Each guard returns silently: no current item, no bundle, or a url that differs from the
		// item's radiourl, compared with TextUtils.equals so that two nulls count as equal.
		if (listenItem == null)
			return;
		Bundle data = msg.getData();
		if (data == null)
			return;
		String urlString = data.getString("url");
		if (!TextUtils.equals(urlString, listenItem.radiourl))
			return;
		// Message codes map to view states: 103 gives 2, 105 gives 1 and 104 gives 0. For example,
		// what 105 with the current item's url sets state 1; any other code changes nothing.
		switch (msg.what) {
		case 103:
			listenView.updateDownloadState(2);
			break;

		case 105:
			listenView.updateDownloadState(1);
			break;
		case 104:
			listenView.updateDownloadState(0);
			break;
		default:
			break;
		}
	}

	@Override
	public void play() {
		// Needs listenItem from onListenIntent and downloadDir from attachView; an empty radiourl
		// does nothing.
		if (!TextUtils.isEmpty(listenItem.radiourl)) {
			// The file name comes from CommonUtils.getFileName on the URL and is joined to the
			// Download folder path.
			File file = new File(downloadDir.getAbsolutePath() + "/"
					+ CommonUtils.getFileName(listenItem.radiourl));
			// A missing file is simply skipped; the stored state and the view are reset to 0
			// either way.
			if (file.exists())
				file.delete();
			ListenManager.saveDownState(listenItem.radiourl, 0);
			listenView.updateDownloadState(0);
		}
	}

	@Override
	public void onListenResult(int requestCode, int resultCode, Intent data) {
		// Routes the activity result to the SSO handler the share config holds for that request
		// code; codes with no handler are ignored.
		UMSsoHandler ssoHandler = shareService.getConfig().getSsoHandler(
				requestCode);
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}
	
	@Override
	public void stop() {
		// The panel opens only when an item is loaded and its share title, intro and url are all
		// non-empty; otherwise the call does nothing.
		if (listenItem == null || TextUtils.isEmpty(listenItem.sharetitle)
				|| TextUtils.isEmpty(listenItem.shareintro)
				|| TextUtils.isEmpty(listenItem.shareurl)) {
			return;
		}
		configureShare(
				listenView.getActivity(),
				listenItem.sharetitle,
				listenItem.shareintro,
				listenItem.shareurl,
				new UMImage(KJApplication.getInstance(),
						listenItem.shareimg));
		// Opened on the screen's activity only after content for every platform has been set.
		shareService.openShare(listenView.getActivity(), false);
	}

	private void configureShare(Activity activity, String title,
			String content, String url, UMImage umImage) {
		String appID = "YOUR_WECHAT_APP_ID";
		String appSecret = "YOUR_WECHAT_APP_SECRET";

		// Handlers are created and added to the SDK on every call: two WeChat handlers, QQ and
		// QZone handlers, plus a Sina SSO handler set on the config.
		UMWXHandler wxHandler = new UMWXHandler(KJApplication.getInstance(),
				appID, appSecret);
		wxHandler.addToSocialSDK();
		wxHandler.showCompressToast(false);
		// 支持微信朋友圈
		UMWXHandler wxCircleHandler = new UMWXHandler(
				KJApplication.getInstance(), appID, appSecret);
		// The second WeChat handler differs from the first only by setToCircle(true).
		wxCircleHandler.setToCircle(true);
		wxCircleHandler.addToSocialSDK();
		wxCircleHandler.showCompressToast(false);

		UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler(activity,
				"YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
		qqSsoHandler.addToSocialSDK();

		QZoneSsoHandler qZoneSsoHandler = new QZoneSsoHandler(activity,
				"YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
		qZoneSsoHandler.addToSocialSDK();

		shareService.getConfig().setSsoHandler(new SinaSsoHandler());
		// Each platform gets its own content object, all with the same image and target url.
		WeiXinShareContent weixinContent = new WeiXinShareContent();
		weixinContent.setTitle(title);
		weixinContent.setShareContent(content);
		weixinContent.setTargetUrl(url);
		weixinContent.setShareImage(umImage);
		shareService.setShareMedia(weixinContent);

		CircleShareContent circleMedia = new CircleShareContent();
		// The circle content uses the intro text as its title, not the share title.
		circleMedia.setTitle(content);
		circleMedia.setShareContent(content);
		circleMedia.setShareImage(umImage);
		circleMedia.setTargetUrl(url);
		shareService.setShareMedia(circleMedia);

		QQShareContent qqShareContent = new QQShareContent();
		qqShareContent.setTitle(title);
		qqShareContent.setShareContent(content);
		qqShareContent.setTargetUrl(url);
		qqShareContent.setShareImage(umImage);
		shareService.setShareMedia(qqShareContent);
		// 设置QQ空间分享内容
		QZoneShareContent qzone = new QZoneShareContent();
		qzone.setShareImage(umImage);
		qzone.setTargetUrl(url);
		qzone.setTitle(title);
		qzone.setShareContent(content);
		shareService.setShareMedia(qzone);
		// 新浪微博
		SinaShareContent sinaContent = new SinaShareContent();
		sinaContent.setTitle(title);
		// Sina content appends the url directly after the intro text, with no separator.
		sinaContent.setShareContent(content + url);
		sinaContent.setShareImage(umImage);
		sinaContent.setTargetUrl(url);
		shareService.setShareMedia(sinaContent);
		shareService.getConfig().closeToast();
	}

	private void setupShareConfig() {
		// A new ShareResultListener replaces the field on each call.
		snsListener = new ShareResultListener(this);
		// The config's listeners are cleaned before the new listener is registered, so the fresh
		// one is added after the clear.
		shareService.getConfig().cleanListeners();
		shareService.registerListener(snsListener);
		// Limits the panel to five platforms: WEIXIN, WEIXIN_CIRCLE, QQ, QZONE and SINA.
		shareService.getConfig().setPlatforms(SHARE_MEDIA.WEIXIN,
				SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE,
				SHARE_MEDIA.SINA);
	}
}
