/*
 * Single-method, no-argument contract for requesting a retry.
 */
package com.soltano.bang.presenter.viewaction;

public interface RetryAction {

    void retry();
}
