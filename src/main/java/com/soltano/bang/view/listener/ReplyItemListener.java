/*
 * Callbacks for primary and secondary item taps, an action by two ids, and a sub-item tap at a
 * position.
 */
package com.soltano.bang.view.listener;

import com.soltano.bang.model.bean.VideoCommunityListBean;

/**
 * 评论详情操作：回复主题、回复完成、点赞、回复子评论
 */
public interface ReplyItemListener {
    void onItemClick(VideoCommunityListBean bean);

    void onItemSecondaryClick(VideoCommunityListBean bean);

    void onItemAction(String pid, String spid);

    void onSubItemClick(VideoCommunityListBean bean, int position);
}
