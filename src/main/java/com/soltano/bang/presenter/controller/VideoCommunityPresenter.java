/*
 * Drives the discussion list under a video. attach creates its own VideoInfoDataSupport, registers
 * for its callbacks under TAG and subscribes to the bus, and detach clears the factory entry for
 * TAG and unsubscribes. loadComments asks for a page either from offset 0 or from the current list
 * size, and setCommunityDataFromServer then replaces or appends the comments and picks the view
 * state. Item and image clicks store the reply target in the reply fields, sendComment submits
 * with them, and a successful submitResponse reloads the list from the top. Message 31 sets the
 * data support's fid and reloads, and message 30 takes reply details from the reply page and
 * redraws.
 */
package com.soltano.bang.presenter.controller;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.soltano.bang.model.bean.UserPraiseResponseBean;
import com.soltano.bang.model.bean.VideoCommunity;
import com.soltano.bang.model.bean.VideoCommunityListBean;
import com.soltano.bang.model.datacallback.VideoCommunityDataCallBack;
import com.soltano.bang.model.datasupport.DataSupportFactory;
import com.soltano.bang.model.datasupport.VideoInfoDataSupport;
import com.soltano.bang.presenter.KJApplication;
import com.soltano.bang.presenter.analytics.EventTracker;
import com.soltano.bang.presenter.manager.EventBusManager;
import com.soltano.bang.presenter.viewaction.VideoCommentAction;
import com.soltano.bang.presenter.viewcallback.BaseCallBack;
import com.soltano.bang.presenter.viewcallback.VideoCommunityView;
import com.soltano.bang.view.AppNavigator;
import com.soltano.bang.view.listener.CommunityActionListener;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

/**
 * 讨论相关的presenter，处理逻辑和事件传递观
 * 
 */
public class VideoCommunityPresenter extends BasePresenter implements VideoCommunityDataCallBack,VideoCommentAction, CommunityActionListener {
    public static String TAG = VideoCommunityPresenter.class.getSimpleName();
    private VideoCommunityView communityCallBack=null;
    private VideoInfoDataSupport dataSupport = null;
    /**
     * replyToSubId, replyFtype and replyToId together name the target of the next submitted
     * comment; an empty replyToSubId means the reply goes to the top-level comment.
     */
    private String replyToSubId = "";
    private String replyFtype="";
    private String replyToId="";
    /**
     * True selects replacing the list on the next server result; false selects appending to it.
     */
    private boolean loadingMore=false;//加载评论
    private List<VideoCommunityListBean> communityList = new ArrayList<>();
    private String replyContent=null;
    private String replyToName=null;
    /**
     * Set by setReplyType; a value of 1 picks the question analytics event on praise, and it is
     * passed on when a video item is opened.
     */
    private int replyType;

    @Override
    public void attach(BaseCallBack baseCallBack) {
        communityCallBack=(VideoCommunityView)baseCallBack;

        dataSupport=new VideoInfoDataSupport();
        dataSupport.registCallBack(this,TAG);

        EventBusManager.getInstance().register(this);
    }

    @Override
    public void detach(BaseCallBack baseCallBack) {
        // Removes whatever the factory holds under this TAG, then stops receiving bus messages.
        DataSupportFactory.getInstance().clearDataSupportByTag(TAG);
        EventBusManager.getInstance().unregister(this);
    }

    /**
     * 评论类型 评论文本还是评论课程
     * @param replyType
     */
    public void setReplyType(int replyType){
        this.replyType = replyType;
    }

    @Override
    public void setView(AppNavigator appNavigator) {
        this.view=appNavigator;
    }

    @Override
    public void loadComments(boolean loadAll) {
        this.loadingMore=loadAll;//为true时从头重新加载
        // Offset example: with 20 comments loaded, loadAll false asks for offset 20, and loadAll
        // true asks for offset 0.
        dataSupport.getCommunityDataFromServer(loadingMore ? 0 : communityList.size());
    }

    @Override
    public void setCommunityDataFromServer(List<VideoCommunityListBean> communityBeans) {
        // A non-empty page either replaces the list (reload) or is appended; an appended page
        // shorter than 10 counts as the last page, so 7 items give LASTPAGE and 10 give SUCCESS.
        if(communityBeans!=null && communityBeans.size()>0){
            if(loadingMore){
                // Keeps the returned list itself, so later appends write into it.
                this.communityList=communityBeans;
                communityCallBack.setState(BaseCallBack.State.SUCCESS);
            }
            else{
                communityList.addAll(communityBeans);
                if(communityBeans.size()<10) {
                    Toast.makeText(KJApplication.getInstance(), "没有更多数据了", Toast.LENGTH_SHORT).show();
                    communityCallBack.setState(BaseCallBack.State.LASTPAGE);
                }else
                    communityCallBack.setState(BaseCallBack.State.SUCCESS);
            }
            communityCallBack.showVideoList(communityList);
        }else{
            // An empty or null page keeps the current list on screen as LASTPAGE, or gives NODATA
            // when nothing has been loaded yet.
            if(communityList!=null && communityList.size()>0){
                communityCallBack.showVideoList(communityList);
                communityCallBack.setState(BaseCallBack.State.LASTPAGE);
            }else
                communityCallBack.setState(BaseCallBack.State.NODATA);
        }
    }

    @Override
    public void submitResponse(VideoCommunity response) {
        if(response!=null){
            // Success needs a non-null res and a positive state; the input is then cleared and the
            // list reloaded from the top. The message toast, SUCCESS state and dialog dismissal
            // happen whatever the outcome, but a null response does none of them.
            if(response.res!=null && response.state>0){
                communityCallBack.clearInput();
                loadComments(true);//重新加载，显示新评论
            }
            Toast.makeText(KJApplication.getInstance(),response.errmsg,Toast.LENGTH_SHORT).show();

            communityCallBack.setState(BaseCallBack.State.SUCCESS);
            communityCallBack.dismissWaitDialog();
        }
    }

    @Override
    public void onVideoClick(VideoCommunityListBean bean) {
        view.showVideoCommunityMore(bean, replyType);
    }

    @Override
    public void onImageClick(VideoCommunityListBean bean, int position) {
        // Targets the sub-reply at position, which must be a valid index into bean.sub; the stored
        // name is funame, while the dialog shows the sub-reply's uname.
        replyToId=bean.id;
        replyToSubId = bean.sub.get(position).id;
        replyToName=bean.sub.get(position).funame;//回复的评论的评论者名字
        String name = bean.sub.get(position).uname;
        replyFtype=bean.ftype;
        communityCallBack.showProgressDialog("回复:"+name);
    }

    @Override
    public void onPraiseClick(String pid,String spid) {
        if(replyType == 1) {
            EventTracker.onEvent("question_support", null);
        }else{
            EventTracker.onEvent("subject_support", null);
        }
        // The false flag marks this as a praise from the list; the reply page passes true.
        dataSupport.clickPraise(false,pid,spid);
    }

    @Override
    public void onItemClick(VideoCommunityListBean bean) {
        replyToId=bean.id;
        // An empty sub id sends the reply to the top-level comment itself.
        replyToSubId="";
        replyFtype=bean.ftype;
        communityCallBack.showProgressDialog("回复:"+bean.uname);
    }

    @Override
    public void sendComment(String content, boolean isOnDialog) {
        // A comment from the dialog drops the stored target and is submitted as a new top-level
        // comment; replyFtype is kept from the last click.
        if(isOnDialog){
            replyToId="";
            replyToSubId="";
        }
        replyContent=content;
        dataSupport.submitComment(false,replyToId,replyFtype, replyToSubId, content);
        communityCallBack.hideInput();//隐藏输入框
    }

    @Override
    public void netError(int... state) {
        // Exactly one state value means a failed submission (toast only); none or several mean the
        // list failed to load (ERROR state). The dialog is dismissed in both cases.
        if(state!=null && state.length==1){
            Toast.makeText(KJApplication.getInstance(),"提交失败",Toast.LENGTH_SHORT).show();
        }else{
            communityCallBack.setState(BaseCallBack.State.ERROR);
        }
        communityCallBack.dismissWaitDialog();
    }

    /**
     * message处理逻辑
     * @param msg
     */
    @Subscribe
    public void onMessage(Message msg){
        Bundle b=msg.getData();
        int type=msg.what;

        switch (type){
            case 31://视频信息更新后重新加载评论
                // The id comes from the message 31 bundle that VideoInfoPresenter posts after
                // loading the video info; the comments are then reloaded from offset 0.
                dataSupport.mFid=b.getString("id");
                loadComments(true);
                break;

            case 30://回复页面提交了回复
                // The reply page sends this entry; when it is absent, only the target ids are
                // updated. The list is redrawn as it is, with no refetch.
                VideoCommunityListBean.SonEntity item=(VideoCommunityListBean.SonEntity)b.getSerializable("bean");
                if(item !=null) {
                    replyContent = item.content;
                    replyToName=item.funame;
                }
                replyToId=b.getString("pid");
                replyToSubId=b.getString("spid");
                communityCallBack.showVideoList(communityList);
                break;
        }
    }

    @Override
    public void setPraiseData(UserPraiseResponseBean praiseBean) {
        if(praiseBean!=null && praiseBean.res!=null){
            if(praiseBean.state>0) {
                // A positive state removes the item at the index parsed from res.num, and parseInt
                // throws if num is not numeric; errmsg is shown whenever it is non-empty.
                communityCallBack.removeItemAt(Integer.parseInt(praiseBean.res.num));
            }
            if(!TextUtils.isEmpty(praiseBean.errmsg)){
                communityCallBack.showToast(praiseBean.errmsg);
            }
        }
    }
}
