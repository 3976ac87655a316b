/*
 * Presents the video catalog. On attach it casts the view callback, borrows the data support held
 * by the hosting VideoInfoActivity, registers for its callbacks and subscribes to the event bus.
 * When setData delivers the course list, the presenter reads the chapter grid from the same data
 * support and sends the view the total sub-item count, the course list and the chapter list. It
 * posts message 42 when no sub-item has a non-empty ccid. Bus messages 17 and 18 set and clear the
 * loading flag, and message 20 moves the matching course from state 1 to 2 and redraws the list.
 */
package com.soltano.bang.presenter.controller;

import android.os.Bundle;
import android.os.Message;

import com.soltano.bang.model.bean.VideoCatagoryChapterBean;
import com.soltano.bang.model.bean.VideoCatagoryUseBean;
import com.soltano.bang.model.datacallback.VideoCatagoryDataCallBack;
import com.soltano.bang.model.datasupport.VideoInfoDataSupport;
import com.soltano.bang.presenter.manager.EventBusManager;
import com.soltano.bang.presenter.viewaction.DownloadAction;
import com.soltano.bang.presenter.viewcallback.BaseCallBack;
import com.soltano.bang.presenter.viewcallback.VideoCatalogView;
import com.soltano.bang.view.AppNavigator;
import com.soltano.bang.view.activity.VideoInfoActivity;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;

/**
 * video目录相关的presenter，处理逻辑和事件传递
 * 
 */
public class VideoCatalogPresenter extends BasePresenter implements VideoCatagoryDataCallBack, DownloadAction {
    /**
     * Tag under which this presenter registers with the shared data support.
     */
    public static String TAG = VideoCatalogPresenter.class.getSimpleName();
    private VideoCatalogView catalogCallBack=null;//目录接口
    private VideoInfoDataSupport dataSupport=null;//目录相关数据

    /**
     * Starts empty so that message 20 can be handled safely before setData arrives; setData then
     * replaces it with the caller's list itself, so later state changes edit that same list.
     */
    private ArrayList<VideoCatagoryUseBean> catagoryUseList=new ArrayList<>();//课程列表
    private ArrayList<VideoCatagoryChapterBean> chapterList=null;//章节列表
    /**
     * Set by message 17 and cleared by message 18.
     */
    private boolean loading=false;//目录下载中
    private String selectedCcid=null;

    @Override
    public void attach(BaseCallBack baseCallBack) {
        // The callback must be a VideoCatalogView, or the cast throws ClassCastException.
        catalogCallBack=(VideoCatalogView)baseCallBack;
        // Requires setView before attach and a view context that is a VideoInfoActivity; the
        // catalog reuses that activity's data support instead of creating its own.
        dataSupport=((VideoInfoActivity)view.getContext()).getDataSupport();
        dataSupport.registCallBack(this,TAG);

        // Registration lets onMessage receive posted Messages; detach undoes it.
        EventBusManager.getInstance().register(this);
    }

    @Override
    public void setView(AppNavigator appNavigator) {
        this.view=appNavigator;
    }

    @Override
    public void detach(BaseCallBack baseCallBack) {

        EventBusManager.getInstance().unregister(this);
    }

    @Override
    public void startDownload() {
    }

    /**
     * 变化
     */
    @Override
    public void setData(ArrayList<VideoCatagoryUseBean> catagoryUseBeanList) {
        this.catagoryUseList = catagoryUseBeanList;
        // The chapter grid comes from the data support, not from the argument, and may be null;
        // countChapters and the checks below accept null.
        chapterList=dataSupport.getGridData();
        countChapters(chapterList);
        catalogCallBack.setCourseList(catagoryUseBeanList);
        catalogCallBack.setChapterList(chapterList);

        if(chapterList!=null && chapterList.size()>0){
            Message msg=new Message();
            msg.what=21;
            Bundle b=new Bundle();
        }

        // The flag turns true once any chapter has a sub-item whose ccid is non-null and
        // non-empty, e.g. subs [null ccid] and ["", "a1"] give true and nothing is posted.
        boolean isDownload_vid=false;
        if(chapterList!=null && chapterList.size()>0) {
            for (int i = 0; i < chapterList.size(); ++i) {
                if (chapterList.get(i).sub != null) {
                    for (int j = 0; j < chapterList.get(i).sub.size(); ++j) {
                        if (chapterList.get(i).sub.get(j).ccid != null && !chapterList.get(i).sub.get(j).ccid.equals("")) {
                            isDownload_vid=true;
                            break;
                        }
                    }
                }
            }
        }
        //没有带ccid的小节时通知标题栏
        if(!isDownload_vid){
            // Posted with only the message code and no bundle, including when chapterList is null
            // or empty, since the flag then stays false.
            Message msg=new Message();
            msg.what=42;
            EventBusManager.getInstance().post(msg);
        }
    }

    @Override
    public void setOrginData(ArrayList<VideoCatagoryChapterBean> videoCatagoryUseBeanList) {

    }

    @Override
    public void addTask(String ccid, String vid, String codeRate, boolean queue) {

    }

    /**
     * 计算总共章节数目
     * @param data
     */
    private void countChapters(ArrayList<VideoCatagoryChapterBean> data){
        // Sums the sub-list sizes and skips null ones, e.g. sizes 3, null and 2 give 5; null data
        // still sends 0 to the view.
        int chapters=0;
        if(data!=null){
            for(int i=0;i<data.size();++i){
                if(data.get(i).sub !=null)
                    chapters+=data.get(i).sub.size();
            }
        }
        catalogCallBack.setChapterCount(chapters);
    }

    @Override
    public void setProgress(int startDownload) {
        // Only a value of 4 marks the view as downloading; every other value clears it.
        catalogCallBack.setDownloading(startDownload == 4);
    }

    @Override
    public void netError(int... state) {

    }

    @Override
    public void cancelDownload() {

    }

    @Subscribe
    public void onMessage(Message msg){
        Bundle b=msg.getData();
        switch (msg.what){
            case 17:
                loading=true;
                break;
            case 18:
                loading=false;
                break;
            case 20://对应ccid的课程状态由1改为2
                // codeRate holds the ccid from the bundle; only the first course with that ccid
                // and state 1 changes, courses with a null ccid are skipped, and the whole list is
                // then resent.
                String codeRate=b.getString("ccid");
                for(int i=0;i<catagoryUseList.size();++i){
                    if(catagoryUseList.get(i).ccid !=null && catagoryUseList.get(i).ccid.equals(codeRate) && catagoryUseList.get(i).state==1){
                        catagoryUseList.get(i).state=2;
                        catalogCallBack.setCourseList(catagoryUseList);
                        break;
                    }
                }
                break;
        }
    }
}
