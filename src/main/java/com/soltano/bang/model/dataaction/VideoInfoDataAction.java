/*
 * Declares video page work: grid chapters returned directly as a list, video info, community data,
 * posting comments, praise, and request cancellation.
 */
package com.soltano.bang.model.dataaction;

import com.soltano.bang.model.bean.VideoCatagoryChapterBean;

import java.util.ArrayList;

public interface VideoInfoDataAction {

    /**
     * 获取表格数据
     */
    public ArrayList<VideoCatagoryChapterBean> getGridData();

    /**
     * 获取视频信息
     */
    public void getVideoInfo(String videoId);

    /**
     * 取消请求
     */
    public void cancleRequest();

    /**
     * The int passed here selects what is requested; the implementation decides which values it
     * accepts.
     */
    public void getCommunityDataFromServer(int requestWhat);


    /**
     * All five ids and texts are plain strings, so callers must keep the argument order; isReply
     * is passed alongside them as a flag.
     */
    public void submitComment(boolean isReply, String reUid, String reId, String text, String videoId);

    /**
     * 点赞
     */
    public void clickPraise(final boolean isPraise, final String videoId, final String tcId);
}
