/*
 * setRequestCode(type) asks ShareDataSupport for the content of that share type. setShare builds
 * WeChat media from the reply and opens the share panel on the host activity, with this presenter
 * registered as the post listener. onActivityResult passes single-sign-on results back to the
 * share service's handler.
 */
package com.soltano.bang.presenter.controller;

import android.app.Activity;
import android.content.Intent;

import com.soltano.bang.model.bean.ShareResponseBean;
import com.soltano.bang.model.datacallback.ShareDataCallBack;
import com.soltano.bang.model.datasupport.ShareDataSupport;
import com.soltano.bang.presenter.KJApplication;
import com.soltano.bang.presenter.viewaction.ActivityResultAction;
import com.soltano.bang.presenter.viewcallback.BaseCallBack;
import com.soltano.bang.presenter.viewcallback.ContextView;
import com.soltano.bang.view.AppNavigator;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.UMSsoHandler;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

/**
 * 背词结果分享：按类型（ShareDataSupport.LEARN_WORD / REVIEW_WORD）取分享内容（USER_SHARE）后打开分享；浏览器页的BrowserSharePresenter同用此流程
 */
public class WordSharePresenter extends BasePresenter implements ShareDataCallBack, ActivityResultAction, SocializeListeners.SnsPostListener {
    private final UMSocialService shareService = UMServiceFactory.getUMSocialService("com.umeng.share");
    private BaseCallBack contextView;
    private ShareDataSupport dataSupport;

    @Override
    public void setView(AppNavigator view) {
        this.view = view;
    }

    @Override
    public void attachCallBack(BaseCallBack callBack) {
        contextView = callBack;
        // The data source is created on attach, so setRequestCode must come after attachCallBack.
        dataSupport = new ShareDataSupport(this);
    }

    @Override
    public void setRequestCode(int type) {
        dataSupport.getShare(type);
    }

    @Override
    public void setShare(ShareResponseBean response) {
        // A null reply, a non-positive state or a missing res ends quietly without opening the
        // panel.
        if (response == null || response.state <= 0 || response.res == null) {
            return;
        }
        WeiXinShareContent content = new WeiXinShareContent();
        content.setTitle(response.res.title);
        content.setShareContent(response.res.content);
        content.setTargetUrl(response.res.url);
        content.setShareImage(new UMImage(KJApplication.getInstance(), response.res.pic));
        // Only WeChat-specific media is set here. The title, text, URL and image all come from the
        // reply.
        shareService.setShareMedia(content);
        // Clearing before registering leaves this presenter as the only listener, so repeated
        // shares do not produce repeated toasts.
        shareService.getConfig().cleanListeners();
        shareService.registerListener(this);
        shareService.openShare(getHostActivity(), false);
    }

    /**
     * 打开分享的页面
     */
    Activity getHostActivity() {
        // contextView must implement ContextView, or this cast throws.
        return ((ContextView) contextView).getHostActivity();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A null handler means the request code does not belong to a sign-on flow, so the result
        // is left alone.
        UMSsoHandler ssoHandler = shareService.getConfig().getSsoHandler(requestCode);
        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onComplete(SHARE_MEDIA platform, int stCode, SocializeEntity entity) {
        // Only status 200 shows a toast. Other completion codes are silent.
        if (stCode == 200) {
            contextView.showToast("分享成功");
        }
    }

    @Override
    public void netError(int... codes) {
    }
}
