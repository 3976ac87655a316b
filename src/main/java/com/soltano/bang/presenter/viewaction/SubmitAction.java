/*
 * Submits either with a url and message, or with no arguments.
 */
package com.soltano.bang.presenter.viewaction;

public interface SubmitAction {
    void submitWith(String url,String message);

    void submit();
}
