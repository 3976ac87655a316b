package com.soltano.bang.presenter.viewaction;

public interface VideoCommentAction {
    /**
     * The comment is passed as its text; isOnDialog sends it with no reply target.
     */
    void sendComment(String content, boolean isOnDialog);

    void loadComments(boolean loadAll);

}
