/*
 * Seek-bar callbacks for the play screen: a drag sets the seeking flag and moves the shown time,
 * and release seeks the service.
 */
package com.soltano.bang.view.activity;

import android.widget.SeekBar;

class ListenPlaySeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final ListenPlayActivity activity;

    ListenPlaySeekBarListener(ListenPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Programmatic progress updates are ignored, so only user drags change the shown time.
        if (fromUser) {
            activity.oldDate.setText(activity.formatTime(seekBar.getProgress()));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        activity.seeking = true;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        activity.seeking = false;
        // With no service bound the flag is still cleared, but no seek happens.
        if (activity.playBinder == null) {
            return;
        }
        activity.playBinder.seekTo(seekBar.getProgress());
    }
}
