package com.soltano.bang.presenter.viewaction;

import android.os.Bundle;

import com.soltano.bang.model.bean.VideoCommunityListBean;

public interface VideoCommunityAction {
    void setVideoLiked(String videoId, boolean liked);

    void restoreVideos(Bundle savedInstanceState);

    /**
     * Nothing in this contract states whether getCommunityList may return null.
     */
    VideoCommunityListBean getCommunityList();
}
