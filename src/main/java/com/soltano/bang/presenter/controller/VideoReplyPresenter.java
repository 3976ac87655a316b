/*
 * Handles the page for one comment and its replies. readRoot stores the root comment from the
 * bundle, and clicks on the root or its sub-replies record the reply target before sendReply
 * submits under the root's fid. On a positive submitResponse, the new reply is built locally and
 * put at the top of the root's sub list when it targets the root. The root is then redrawn, and
 * message 30 is posted with pid, spid and the new entry so the discussion list updates. Praise
 * clicks go through clickPraise with a true flag and come back in setPraiseData.
 */
package com.soltano.bang.presenter.controller;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.soltano.bang.model.bean.UserPraiseResponseBean;
import com.soltano.bang.model.bean.VideoCommunity;
import com.soltano.bang.model.bean.VideoCommunityListBean;
import com.soltano.bang.model.bean.VideoCommunityMoreDataCallBack;
import com.soltano.bang.model.datasupport.VideoInfoDataSupport;
import com.soltano.bang.presenter.KJApplication;
import com.soltano.bang.presenter.manager.EventBusManager;
import com.soltano.bang.presenter.manager.UserSession;
import com.soltano.bang.presenter.viewaction.VideoCommunityAction;
import com.soltano.bang.presenter.viewcallback.BaseCallBack;
import com.soltano.bang.presenter.viewcallback.VideoDetailView;
import com.soltano.bang.view.AppNavigator;
import com.soltano.bang.view.listener.ReplyItemListener;

import java.util.ArrayList;

/**
 * 回复页面presenter，作用为处理逻辑和事件传递
 * 
 */
public class VideoReplyPresenter extends BasePresenter implements VideoCommunityMoreDataCallBack,VideoCommunityAction,ReplyItemListener {
    public static String TAG = VideoReplyPresenter.class.getSimpleName();
    private VideoDetailView callBack=null;
    private VideoInfoDataSupport dataSupport=null;
    /**
     * When a root-level sendReply leaves replyToId empty, submitResponse skips the local insertion
     * and the message post.
     */
    private String replyToSubId="";
    private String replyFtype="";
    private String replyToId="";
    /**
     * Set by readRoot; getRoot, sendReply, replyToRoot and submitResponse all use it, so readRoot
     * must run first.
     */
    private VideoCommunityListBean rootBean=null;
    private String replyContent=null;
    /**
     * Copied into the new entry's funame only when it is non-empty.
     */
    private String replyToName=null;

    @Override
    public void attach(BaseCallBack baseCallBack) {
        callBack=(VideoDetailView)baseCallBack;

        dataSupport=new VideoInfoDataSupport();
        dataSupport.registCallBack(this,TAG);
    }

    @Override
    public void detach(BaseCallBack baseCallBack) {

    }

    @Override
    public void setView(AppNavigator appNavigator) {
        this.view=appNavigator;
    }

    @Override
    public VideoCommunityListBean getRoot() {
        return rootBean;
    }

    @Override
    public void onSubItemClick(VideoCommunityListBean bean, int position) {
        replyToId=bean.id;
        // position must be a valid index into bean.sub.
        replyToSubId=bean.sub.get(position).id;
        replyFtype=bean.ftype;
        replyToName=bean.sub.get(position).uname;
        callBack.showProgressDialog("回复:"+bean.sub.get(position).uname);
    }

    @Override
    public void onItemAction(String pid,String spid) {
        // The result comes back through setPraiseData.
        dataSupport.clickPraise(true,pid,spid);
    }

    @Override
    public void onItemClick(VideoCommunityListBean bean) {
        replyToId=bean.id;
        replyToSubId="";
        replyFtype=bean.ftype;
        replyToName="";
        callBack.showProgressDialog("回复:"+bean.uname);
    }

    @Override
    public void onItemSecondaryClick(VideoCommunityListBean selectItem) {
        // Closes the page, then posts message 30 with no bundle, so the discussion list redraws.
        callBack.finishPage();

        //更新外面列表view，让外面的评论编号变化
        Message msg=new Message();
        msg.what = 30;
        EventBusManager.getInstance().post(msg);
    }

    @Override
    public void sendReply(String content,boolean replyRoot) {
        // A root-level reply clears the target ids, so submitResponse skips the local insertion.
        if(replyRoot){
            replyToSubId="";
            replyToId="";
        }
        // rootBean must already be set by readRoot, because the comment is posted under the
        // root's fid.
        dataSupport.mFid=rootBean.fid;
        replyContent=content;
        dataSupport.submitComment(true,replyToId,replyFtype, replyToSubId, content);

        callBack.hideInput();//隐藏输入框
    }

    public void replyToRoot() {
        // Targets the root itself, with no sub id and an empty name, so the new entry gets no
        // funame.
        replyToId=rootBean.id;
        replyToSubId="";
        replyFtype=rootBean.ftype;
        replyToName="";
        callBack.showProgressDialog("回复:"+rootBean.uname);
    }

    @Override
    public void readRoot(Bundle b) {
        rootBean=new VideoCommunityListBean();
        rootBean.uname="22";
        rootBean.sub=new ArrayList<>();
        VideoCommunityListBean.SonEntity ent=new VideoCommunityListBean.SonEntity();
        rootBean.sub.add(ent);
        // rootBean becomes the Serializable stored under "data", cast to VideoCommunityListBean.
        rootBean=(VideoCommunityListBean)b.getSerializable("data");
    }

    @Override
    public void netError(int... state) {
        // Every network error is reported as a failed submission, whatever state values arrive.
        Toast.makeText(KJApplication.getInstance(),"提交失败",Toast.LENGTH_SHORT).show();
        callBack.dismissWaitDialog();
    }

    @Override
    public void submitResponse(VideoCommunity response) {
        // Dismissed first, so the dialog closes even when the response is null.
        callBack.dismissWaitDialog();

        if(response!=null){
            if(!TextUtils.isEmpty(response.errmsg)) {
                Toast.makeText(KJApplication.getInstance(), response.errmsg, Toast.LENGTH_SHORT).show();
            }
            if(response.state>0){
                if(!replyToId.equals("")) {
                    VideoCommunityListBean.SonEntity ent=new VideoCommunityListBean.SonEntity();
                    // The positive state from the server becomes the new entry's id, and ctime is
                    // the current time in milliseconds divided by 1000, as a string.
                    ent.id=response.state+"";
                    ent.content=replyContent;
                    ent.ctime=System.currentTimeMillis()/1000 + "";
                    if(replyToName!=null && !replyToName.equals(""))
                        ent.funame=replyToName;
                    ent.uname= UserSession.getInstance().getUserInfo().uname;

                    // The entry is inserted only when the target is the root. With a sub id, it
                    // goes to index 0 only if a sub with that id exists. Without one, the sub list
                    // is created if null and the entry is added at index 0.
                    if(replyToId.equals(rootBean.id)){
                        if(!replyToSubId.equals("")){
                            for(int i=0;i<rootBean.sub.size();++i){
                                if(replyToSubId.equals(rootBean.sub.get(i).id)){
                                    rootBean.sub.add(0,ent);//上方加入一个SubEntity
                                    break;
                                }
                            }
                        }else{
                            if(rootBean.sub==null) {
                                rootBean.sub = new ArrayList<>();
                            }
                            rootBean.sub.add(0,ent);//添加到回复列表
                        }
                    }

                    // The root is redrawn and message 30 posted even when no insertion happened.
                    callBack.addVideo(rootBean);

                    // VideoCommunityPresenter reads pid, spid and the bean from this message.
                    Message msg=new Message();
                    msg.what = 30;
                    Bundle b=new Bundle();
                    b.putString("pid",replyToId);
                    b.putString("spid",replyToSubId);
                    b.putSerializable("bean",ent);
                    msg.setData(b);
                    EventBusManager.getInstance().post(msg);
                }

                // The state is set only when state is positive; otherwise it stays as it was.
                callBack.setState(BaseCallBack.State.SUCCESS);
            }
        }

    }

    @Override
    public void setPraiseData(UserPraiseResponseBean praiseBean) {
        if(praiseBean!=null && praiseBean.res!=null){
            if(praiseBean.state>0) {
                // The index is parsed from res.num, and parseInt throws if num is not numeric.
                callBack.removeItemAt(Integer.parseInt(praiseBean.res.num));
            }
            if(!TextUtils.isEmpty(praiseBean.errmsg)){
                callBack.showToast(praiseBean.errmsg);
            }
        }
    }
}
