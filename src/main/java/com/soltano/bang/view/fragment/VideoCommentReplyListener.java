/*
 * Handles a comment sent from the edit dialog on VideoCommunityFragment. Empty or null text only
 * shows a toast; otherwise it records an analytics event, sends the comment with false as the
 * second argument and dismisses the progress dialog.
 */
package com.soltano.bang.view.fragment;

import android.widget.Toast;

import com.soltano.bang.presenter.analytics.EventTracker;
import com.soltano.bang.view.dialog.EditDialog.OnEditSendListener;

class VideoCommentReplyListener implements OnEditSendListener {

    final VideoCommunityFragment fragment;

    VideoCommentReplyListener(VideoCommunityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSend(String content) {
        if (content == null || content.equals("")) {
            Toast.makeText(fragment.getActivity(), "请输入评论内容", Toast.LENGTH_SHORT).show();
        } else {
            // Event choice: arguments with Argument_Type 1, which is also the value used when the
            // key is missing, record word_replay; other types record nothing; no arguments at all
            // record question_replay.
            if (fragment.getArguments() != null) {
                if (fragment.getArguments().getInt("Argument_Type", 1) == 1) {
                    EventTracker.onEvent("word_replay", null);
                }
            } else {
                EventTracker.onEvent("question_replay", null);
            }
            fragment.presenter.sendComment(content, false);
            fragment.progressDialog.dismiss();
        }
    }
}
