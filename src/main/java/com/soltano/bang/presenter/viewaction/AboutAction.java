package com.soltano.bang.presenter.viewaction;

/**
 * Actions run by taps on the about page and its update dialog.
 */
public interface AboutAction {

    void openIntro();

    void checkUpdate();

    void downloadUpdate();
}
