/*
 * Runs the main video page. attach subscribes to the bus, casts the callback to WordVideoAction,
 * and swaps in a data support from the factory under TAG that it registers with; reloadData
 * repeats the swap, and detach cancels requests and clears the entry. onVideoIntent stores the
 * course ccid that refreshVideo uses to request video info. A successful setResponseData shows the
 * video and posts message 31 with ccid, title, img and id, which VideoCommunityPresenter uses to
 * reload comments. Messages 24 and 38 close the page, and title bar visibility events drive the
 * refreshing indicator.
 */
package com.soltano.bang.presenter.controller;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.soltano.bang.model.bean.WordVideoResponseBean;
import com.soltano.bang.model.datacallback.VideoInfoDataCallBack;
import com.soltano.bang.model.datasupport.DataSupportFactory;
import com.soltano.bang.model.datasupport.VideoInfoDataSupport;
import com.soltano.bang.model.event.TitleBarVisibility;
import com.soltano.bang.presenter.KJApplication;
import com.soltano.bang.presenter.manager.EventBusManager;
import com.soltano.bang.presenter.util.CommonUtils;
import com.soltano.bang.presenter.util.LogUtil;
import com.soltano.bang.presenter.viewaction.VideoInfoAction;
import com.soltano.bang.presenter.viewaction.WordVideoAction;
import com.soltano.bang.presenter.viewcallback.BaseCallBack;
import com.soltano.bang.view.AppNavigator;
import com.squareup.otto.Subscribe;

/**
 * video主页面的presenter管理
 */
public class VideoInfoPresenter extends BasePresenter implements VideoInfoDataCallBack, VideoInfoAction{
    public static final String TAG = VideoInfoPresenter.class.getSimpleName();
    private WordVideoAction callBack = null;
    /**
     * Stays empty until onVideoIntent runs, and refreshVideo does nothing while it is empty.
     */
    private String ccid = "";//课程ID
    private VideoInfoDataSupport dataSupport = null;

    @Override
    public void attach(BaseCallBack baseCallBack) {
        EventBusManager.getInstance().register(this);

        callBack = (WordVideoAction) baseCallBack;
        // The entry for TAG is cleared before it is fetched, and the cast means the factory must
        // return a VideoInfoDataSupport for this tag.
        DataSupportFactory.getInstance().clearDataSupportByTag(TAG);
        dataSupport = (VideoInfoDataSupport) DataSupportFactory.getInstance().getDataSupportByTag(TAG);
        dataSupport.registCallBack(this, TAG);
    }

    @Override
    public void detach(BaseCallBack baseCallBack) {
        EventBusManager.getInstance().unregister(this);
        dataSupport.cancleRequest();
        DataSupportFactory.getInstance().clearDataSupportByTag(TAG);
    }

    /**
     * Does the same swap as attach but without bus registration; getVideoInfo then returns the new
     * instance, while anything holding the earlier one keeps the old object.
     */
    public void reloadData(){
        DataSupportFactory.getInstance().clearDataSupportByTag(TAG);
        dataSupport = (VideoInfoDataSupport) DataSupportFactory.getInstance().getDataSupportByTag(TAG);
        dataSupport.registCallBack(this, TAG);
    }

    @Override
    public void setView(AppNavigator appNavigator) {
        this.view = appNavigator;
    }

    @Override
    public void playVideoAt(String fid, int pos) {
        view.showFragment(fid,pos);
    }

    @Subscribe
    public void onTitleBarVisibility(TitleBarVisibility visibility){
        // The refreshing indicator follows the title bar's visibility flag.
        callBack.setRefreshing(visibility.visible);
    }

    /**
     * messege处理中心
     * @param msg
     */
    @Subscribe
    public void onMessage(Message msg){
        int type=msg.what;

        switch (type){
            case 24:
                callBack.close();
                break;
            case 38:
                callBack.close();
                break;
        }
    }

    @Override
    public void refreshVideo() {
        if(!TextUtils.isEmpty(ccid))
            dataSupport.getVideoInfo(ccid);
    }

    @Override
    public void onVideoIntent(Intent intent) {
        // The intent must carry a "data" bundle, or b.getString throws; a missing ccid key yields
        // an empty string.
        Bundle b=intent.getBundleExtra("data");
        ccid=b.getString("ccid","");
    }

    @Override
    public void netError(int... state) {
        callBack.setState(BaseCallBack.State.ERROR);
    }

    @Override
    public void setResponseData(WordVideoResponseBean response) {
        // Anything other than a non-null response with a non-null res and a positive state ends in
        // the ERROR state.
        if(response !=null && response.res!=null) {
            if (response != null) {
                if (response.state > 0) {
                    LogUtil.log("返回数据" + response.toString());
                    callBack.setState(BaseCallBack.State.SUCCESS);
                    callBack.showWordVideo(response);

                    // VideoCommunityPresenter reads the "id" entry of this bundle as its fid and
                    // reloads comments.
                    Message msg=new Message();
                    msg.what= 31;
                    Bundle b=new Bundle();
                    b.putString("ccid",response.res.ccid);
                    b.putString("title",response.res.title);
                    b.putString("img",response.res.img);
                    b.putString("id",response.res.id);
                    msg.setData(b);
                    EventBusManager.getInstance().post(msg);

                    // Checked only after a successful load; any network type string other than
                    // "wifi" triggers the data-usage toast.
                    if (!CommonUtils.getNetworkType(view.getContext()).equals("wifi")) {//如果非wifi环境
                        Toast.makeText(KJApplication.getInstance(), "当前为非wifi环境,请注意流量", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    callBack.setState(BaseCallBack.State.ERROR);
                }
            } else
                callBack.setState(BaseCallBack.State.ERROR);
        } else {
            callBack.setState(BaseCallBack.State.ERROR);
        }
    }

    /**
     * Returns the current data support, which changes after reloadData.
     */
    @Override
    public VideoInfoDataSupport getVideoInfo() {
        return dataSupport;
    }
}
