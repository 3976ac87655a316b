package com.soltano.bang.presenter.viewaction;

/**
 * Playback controls only; nothing here reports the current playback state back.
 */
public interface PlaybackControlAction {
    void play();

    void pause();

    void stop();
}
