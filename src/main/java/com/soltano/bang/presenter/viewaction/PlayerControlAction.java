package com.soltano.bang.presenter.viewaction;

public interface PlayerControlAction {
    void onPlay();

    /**
     * onSeek takes no position, so the target must come from the implementation's state.
     */
    void onSeek();

    void onPausePlayer();
}
