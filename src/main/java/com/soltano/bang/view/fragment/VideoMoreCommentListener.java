/*
 * Handles a reply sent from the edit dialog on VideoCommunityMoreFragment. Empty or null text
 * shows a toast; otherwise it records an analytics event, sends the reply with false and dismisses
 * the progress dialog.
 */
package com.soltano.bang.view.fragment;

import android.widget.Toast;

import com.soltano.bang.presenter.analytics.EventTracker;
import com.soltano.bang.view.dialog.EditDialog.OnEditSendListener;

class VideoMoreCommentListener implements OnEditSendListener {

    final VideoCommunityMoreFragment fragment;

    VideoMoreCommentListener(VideoCommunityMoreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSend(String content) {
        if (content == null || content.equals("")) {
            Toast.makeText(fragment.getActivity(), "请输入评论内容", Toast.LENGTH_SHORT).show();
        } else {
            // Arguments with Argument_Type 1 (also the default) record question_replay_pid, other
            // types record nothing, and no arguments record word_replay_pid.
            if (fragment.getArguments() != null) {
                if (fragment.getArguments().getInt("Argument_Type", 1) == 1) {
                    EventTracker.onEvent("question_replay_pid", null);
                }
            } else {
                EventTracker.onEvent("word_replay_pid", null);
            }
            fragment.presenter.sendReply(content, false);
            fragment.progressDialog.dismiss();
        }
    }
}
