package com.soltano.bang.presenter.viewaction;

import android.os.Bundle;

import com.soltano.bang.model.bean.VideoCommunityListBean;

public interface VideoCommunityAction {
    void sendReply(String content, boolean replyRoot);

    void readRoot(Bundle arguments);

    /**
     * Nothing in this contract states whether getRoot may return null.
     */
    VideoCommunityListBean getRoot();
}
