package com.soltano.bang.presenter.viewaction;

/**
 * MineController leaves play empty; nothing here reports a result back.
 */
public interface MineAction {
    void play();

    void openProfile();

    void loadScores();
}
