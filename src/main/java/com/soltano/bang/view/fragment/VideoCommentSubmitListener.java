/*
 * Handles a comment sent from the edit dialog on VideoCommunityFragment, with a login check first.
 * Empty or null text shows a toast; a logged-in user gets an analytics event, the comment is sent
 * with true and the progress dialog is dismissed; otherwise login is started instead.
 */
package com.soltano.bang.view.fragment;

import android.widget.Toast;

import com.soltano.bang.presenter.analytics.EventTracker;
import com.soltano.bang.presenter.manager.LoginManager;
import com.soltano.bang.view.dialog.EditDialog.OnEditSendListener;

class VideoCommentSubmitListener implements OnEditSendListener {

    final VideoCommunityFragment fragment;

    VideoCommentSubmitListener(VideoCommunityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSend(String content) {
        if (content == null || content.equals("")) {
            Toast.makeText(fragment.getActivity(), "请输入评论内容", Toast.LENGTH_SHORT).show();
        } else {
            if (LoginManager.getInstance().isLoggedIn()) {
                // Arguments with Argument_Type 1 (the default when the key is missing) record
                // word_replay, other types record nothing, and no arguments record
                // question_replay.
                if (fragment.getArguments() != null) {
                    if (fragment.getArguments().getInt("Argument_Type", 1) == 1) {
                        EventTracker.onEvent("word_replay", null);
                    }
                } else {
                    EventTracker.onEvent("question_replay", null);
                }
                fragment.presenter.sendComment(content, true);
                fragment.progressDialog.dismiss();
            } else {
                // Not logged in: the login screen is started for a result with 4 and this
                // fragment; the text is not sent.
                fragment.activityNavigator.startLoginForResultFrom(4, fragment);
            }
        }
    }
}
