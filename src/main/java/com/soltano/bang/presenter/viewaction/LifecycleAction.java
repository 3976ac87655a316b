package com.soltano.bang.presenter.viewaction;

/**
 * Three lifecycle hooks only; this contract has no resume or destroy method.
 */
public interface LifecycleAction {

    void onStart();

    void onPause();

    void onStop();
}
