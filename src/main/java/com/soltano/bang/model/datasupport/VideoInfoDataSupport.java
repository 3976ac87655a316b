/*
 * Fetches video details and drives the video discussion: listing comments, posting comments or
 * replies, and adding praise. All of these run as asynchronous OkHttpClientManager requests tagged
 * with TAG. Presenters register their callbacks through registCallBack, and the handlers pick a
 * callback by its role or by the isMore flag. Listing and commenting depend on mFid, which callers
 * set directly; when it is null or empty, no request is sent. cancleRequest drops every pending
 * request that carries TAG.
 */
package com.soltano.bang.model.datasupport;

import android.widget.Toast;

import com.soltano.bang.model.UrlConstant;
import com.soltano.bang.model.bean.UserPraiseResponseBean;
import com.soltano.bang.model.bean.VideoCatagoryChapterBean;
import com.soltano.bang.model.bean.VideoCatagoryResponseBean;
import com.soltano.bang.model.bean.VideoCommunity;
import com.soltano.bang.model.bean.VideoCommunityBean;
import com.soltano.bang.model.bean.VideoCommunityListBean;
import com.soltano.bang.model.bean.VideoCommunityMoreDataCallBack;
import com.soltano.bang.model.bean.VideoPlayDataCallBack;
import com.soltano.bang.model.bean.WordVideoResponseBean;
import com.soltano.bang.model.dataaction.VideoInfoDataAction;
import com.soltano.bang.model.datacallback.BaseDataCallBack;
import com.soltano.bang.model.datacallback.VideoCommunityDataCallBack;
import com.soltano.bang.model.datacallback.VideoInfoDataCallBack;
import com.soltano.bang.presenter.KJApplication;
import com.soltano.bang.presenter.controller.VideoCommunityPresenter;
import com.soltano.bang.presenter.controller.VideoReplyPresenter;
import com.soltano.bang.presenter.controller.VideoInfoPresenter;
import com.soltano.bang.presenter.controller.VideoPlayerPresenter;
import com.soltano.bang.presenter.manager.OkHttpClientManager;
import com.soltano.bang.presenter.util.LogUtil;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VideoInfoDataSupport extends BaseDataSupport implements VideoInfoDataAction {

    public static final String TAG = VideoInfoDataSupport.class.getSimpleName();

    private VideoCatagoryResponseBean mData = null;

    VideoInfoDataCallBack mVideoInfoCallBack = null;
    VideoCommunityDataCallBack mVideoCommunityCallBack = null; // 视频讨论回调接口
    private VideoPlayDataCallBack mVideoPlayCallBack = null;

    /**
     * Receives results for the reply view; submitComment and clickPraise use it instead of
     * mVideoCommunityCallBack when isMore is true.
     */
    VideoCommunityMoreDataCallBack mVideoCommunityMoreCallBack = null; // 视频讨论的“更多回复”回调接口

    /**
     * Holds the list from the latest successful fetch only; each fetch replaces it rather than
     * appending.
     */
    List<VideoCommunityListBean> mCommunityData = null; // 视频讨论的实体类

    /**
     * Public and set from outside; getCommunityDataFromServer and submitComment both refuse to
     * send when it is null or empty.
     */
    public String mFid = null; // 视频讨论中的fid

    @Override
    public void init() {
    }

    /**
     * Matches tag against the TAG of four presenters and stores callBack in the slot for that
     * presenter, replacing any earlier one; an unmatched tag changes nothing. tag must be
     * non-null, and callBack must have the slot's type or the cast throws ClassCastException.
     * Handlers call these slots without null checks, so the presenter whose callback a request
     * uses must register first.
     */
    public void registCallBack(BaseDataCallBack callBack, String tag) {
        if (tag.equals(VideoInfoPresenter.TAG)) {
            mVideoInfoCallBack = (VideoInfoDataCallBack) callBack;
        } else if (tag.equals(VideoCommunityPresenter.TAG)) {
            mVideoCommunityCallBack = (VideoCommunityDataCallBack) callBack;
        } else if (tag.equals(VideoPlayerPresenter.TAG)) {
            mVideoPlayCallBack = (VideoPlayDataCallBack) callBack;
        } else if (tag.equals(VideoReplyPresenter.TAG)) {
            mVideoCommunityMoreCallBack = (VideoCommunityMoreDataCallBack) callBack;
        }
    }

    @Override
    public ArrayList<VideoCatagoryChapterBean> getGridData() {
        // 还没有目录数据时返回null，调用方按没有章节处理
        return mData == null ? null : mData.res.list;
    }

    @Override
    public void getCommunityDataFromServer(final int skip) {
        if (mFid != null && !mFid.equals("")) {
            String url = new UrlConstant().USER_COMMENT_GETLIST;
            // Sends fid, ftype "1", psize "10" and skip as parameters. skip is sent as its decimal
            // string, so 20 becomes "20".
            OkHttpClientManager.getAsynWithParams(url, new OkHttpClientManager.ResultCallback<VideoCommunityBean>() {

                @Override
                public void onError(Request request, Exception e) {
                    mVideoCommunityCallBack.netError();
                }

                @Override
                public void onResponse(VideoCommunityBean response) {
                    LogUtil.log("返回数据" + response.toString());
                    // A NullPointerException thrown while reading the reply or inside the callback
                    // is caught and turned into netError, so the handler does not crash.
                    try {
                        if (response.state > 0 && response.res != null) {
                            mCommunityData = response.res.getList();
                            mVideoCommunityCallBack.setCommunityDataFromServer(mCommunityData);
                        } else {
                            mVideoCommunityCallBack.netError();
                        }
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                        mVideoCommunityCallBack.netError();
                    }
                }
            }, TAG, new OkHttpClientManager.Param("fid", mFid), new OkHttpClientManager.Param("ftype", "1"),
                    new OkHttpClientManager.Param("psize", "10"),
                    new OkHttpClientManager.Param("skip", "" + skip));
        } else {
            // Without a fid the callback still gets an answer, synchronously and with a null list,
            // so the caller must treat null as meaning there is no discussion.
            mVideoCommunityCallBack.setCommunityDataFromServer(null);
        }
    }

    @Override
    public void submitComment(final boolean isMore, final String pid, String ftype, String spid,
            String content) {
        // fid comes from mFid and ftype is fixed at "1"; pid, spid and content are passed through
        // as given.
        Map<String, String> map = new HashMap<String, String>();
        if (mFid != null && !mFid.equals("")) {
            map.put("fid", mFid);
            map.put("ftype", "1");
            map.put("pid", pid);// pid
            map.put("spid", spid);// spid
            map.put("content", content);// 内容

            String url = new UrlConstant().USER_COMMENT_ADD;
            OkHttpClientManager.postAsyn(url, new OkHttpClientManager.ResultCallback<VideoCommunity>() {

                @Override
                public void onError(Request request, Exception e) {
                    // isMore decides which view hears the result: true routes to the reply
                    // callback and false to the discussion callback. Errors are passed as
                    // netError(1).
                    if (isMore) {
                        mVideoCommunityMoreCallBack.netError(1);
                    } else {
                        mVideoCommunityCallBack.netError(1);
                    }
                }

                @Override
                public void onResponse(VideoCommunity response) {
                    // The reply goes to submitResponse without a state check, so the receiving
                    // presenter must inspect it. A NullPointerException thrown there is reported
                    // as netError(1).
                    try {
                        if (isMore) {
                            mVideoCommunityMoreCallBack.submitResponse(response);
                        } else {
                            mVideoCommunityCallBack.submitResponse(response);
                        }
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                        if (isMore) {
                            mVideoCommunityMoreCallBack.netError(1);
                        } else {
                            mVideoCommunityCallBack.netError(1);
                        }
                    }
                }
            }, TAG, map);
        } else { // 说明该节没有视频，当然它也就没有讨论功能了
            // No request is made; the user sees a short toast built on the application context,
            // and no callback is called.
            Toast.makeText(KJApplication.getInstance(), "该节没有视频,无法评论", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void cancleRequest() {
        // Cancels every pending request tagged with TAG. Since every call in this class uses the
        // same static tag, this covers all of them.
        OkHttpClientManager.cancelTag(TAG);
    }

    @Override
    public void getVideoInfo(String ccid) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("ccid", ccid);
        String url = new UrlConstant().WORD_VIDEO;
        // Errors go to netError. The response reaches mVideoInfoCallBack without any state
        // check.
        OkHttpClientManager.getAsynWithMap(url, new OkHttpClientManager.ResultCallback<WordVideoResponseBean>() {

            @Override
            public void onError(Request request, Exception e) {
                mVideoInfoCallBack.netError();
            }

            @Override
            public void onResponse(WordVideoResponseBean response) {
                mVideoInfoCallBack.setResponseData(response);
            }
        }, TAG, map);
    }

    @Override
    public void clickPraise(final boolean isMore, String fid, String ftype) {
        // Unlike submitComment, fid comes from the argument rather than mFid and is not checked
        // for empty, so praise is sent whatever mFid holds.
        Map<String, String> map = new HashMap<String, String>();
        map.put("fid", fid);
        map.put("ftype", ftype);
        String url = new UrlConstant().USER_SUPPORT_ADD;
        OkHttpClientManager.postAsyn(url, new OkHttpClientManager.ResultCallback<UserPraiseResponseBean>() {

            @Override
            public void onError(Request request, Exception e) {
                if (isMore) {
                    mVideoCommunityMoreCallBack.netError(1);
                } else {
                    mVideoCommunityCallBack.netError(1);
                }
            }

            @Override
            public void onResponse(UserPraiseResponseBean response) {
                // The praise reply is forwarded unchecked to setPraiseData on the callback chosen
                // by isMore.
                if (isMore) {
                    mVideoCommunityMoreCallBack.setPraiseData(response);
                } else {
                    mVideoCommunityCallBack.setPraiseData(response);
                }
            }

        }, TAG, map);
    }
}
