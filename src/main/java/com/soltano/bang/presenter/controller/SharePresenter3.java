package com.soltano.bang.presenter.controller;

import android.os.Bundle;

import com.soltano.bang.R;
import com.soltano.bang.model.bean.ShareResponseBean;
import com.soltano.bang.model.datacallback.ShareDataCallBack;
import com.soltano.bang.model.datasupport.ShareDataSupport;
import com.soltano.bang.presenter.KJApplication;
import com.soltano.bang.presenter.viewcallback.BaseCallBack;
import com.soltano.bang.presenter.viewcallback.WebContentView;
import com.soltano.bang.view.AppNavigator;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

/**
 * 浏览器页分享：按页面参数SHARE的类型取分享内容（USER_SHARE）后打开分享
 */
public class SharePresenter3 extends BasePresenter implements ShareDataCallBack, SocializeListeners.SnsPostListener {
    private final UMSocialService shareService = UMServiceFactory.getUMSocialService("com.umeng.share");
    private WebContentView contentView;
    private ShareDataSupport dataSupport;
    private String url;
    private String title;
    private int shareType = -1;

    /**
     * 保存页面参数：URLKEY 地址、title 标题、SHARE 分享类型（缺省-1）
     */
    public void saveState(Bundle bundle) {
        if (bundle != null) {
            url = bundle.getString("URLKEY");
            title = bundle.getString("title");
            shareType = bundle.getInt("SHARE", -1);
        }
    }

    /**
     * 用保存的参数打开页面，参数随后清空
     */
    public void clearState() {
        contentView.showTitle(title);
        if (url != null) {
            contentView.loadUrl(url);
        }
        url = null;
        title = null;
    }

    @Override
    public void attach(BaseCallBack callBack) {
        contentView = (WebContentView) callBack;
        dataSupport = new ShareDataSupport(this);
    }

    @Override
    public void setView(AppNavigator view) {
        this.view = view;
    }

    public void share() {
        dataSupport.getShare(shareType);
    }

    @Override
    public void setShare(ShareResponseBean response) {
        if (response == null || response.state <= 0 || response.res == null) {
            return;
        }
        WeiXinShareContent content = new WeiXinShareContent();
        content.setTitle(response.res.title);
        content.setShareContent(response.res.content);
        content.setTargetUrl(response.res.url);
        content.setShareImage(new UMImage(KJApplication.getInstance(), response.res.pic));
        shareService.setShareMedia(content);
        shareService.getConfig().cleanListeners();
        shareService.registerListener(this);
        shareService.openShare(contentView.getHostActivity(), false);
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onComplete(SHARE_MEDIA platform, int stCode, SocializeEntity entity) {
        if (stCode == 200) {
            contentView.showToast("分享成功");
        }
    }

    @Override
    public void netError(int... codes) {
        contentView.showToast(view.getString2(R.string.net_error));
    }
}
