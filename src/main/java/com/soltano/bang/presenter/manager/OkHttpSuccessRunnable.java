/*
 * Hands a finished result, either raw text or a parsed object, to the ResultCallback's onResponse
 * when run; with a null callback the result is dropped.
 */
package com.soltano.bang.presenter.manager;

class OkHttpSuccessRunnable implements Runnable {
    final OkHttpClientManager manager;
    final OkHttpClientManager.ResultCallback callback;
    final Object result;

    OkHttpSuccessRunnable(OkHttpClientManager manager, OkHttpClientManager.ResultCallback callback, Object result) {
        this.manager = manager;
        this.callback = callback;
        this.result = result;
    }

    @Override
    public void run() {
        if (callback != null) {
            callback.onResponse(result);
        }
    }
}
