/*
 * Callbacks for taps on a community item, its image at a position, its praise (by two ids) or its
 * video.
 */
package com.soltano.bang.view.listener;

import com.soltano.bang.model.bean.VideoCommunityListBean;

/**
 * 视频社区列表操作：回复主题、回复子评论、点赞、查看全部回复
 */
public interface CommunityActionListener {
    void onItemClick(VideoCommunityListBean bean);

    void onImageClick(VideoCommunityListBean bean, int position);

    void onPraiseClick(String pid, String spid);

    void onVideoClick(VideoCommunityListBean bean);
}
