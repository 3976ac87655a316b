/*
 * Carries a failed request and its exception so the error can be handed to a ResultCallback's
 * onError later, on whichever thread runs this Runnable.
 */
package com.soltano.bang.presenter.manager;

import com.squareup.okhttp.Request;

class OkHttpErrorRunnable implements Runnable {
    final OkHttpClientManager manager;
    final OkHttpClientManager.ResultCallback callback;
    final Request request;
    final Exception exception;

    OkHttpErrorRunnable(OkHttpClientManager manager, OkHttpClientManager.ResultCallback callback, Request request, Exception exception) {
        this.manager = manager;
        this.callback = callback;
        this.request = request;
        this.exception = exception;
    }

    @Override
    public void run() {
        // With a null callback the error is dropped.
        if (callback != null) {
            callback.onError(request, exception);
        }
    }
}
