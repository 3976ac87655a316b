/*
 * Turns the correction-report reply for ExerFeedbackPresenter into callback calls, reading the
 * presenter's callback field each time so a null callback is skipped.
 */
package com.soltano.bang.presenter.viewcallback;

import com.soltano.bang.model.bean.ExerResponse;
import com.soltano.bang.presenter.manager.OkHttpClientManager;
import com.squareup.okhttp.Request;

class FeedbackResponseHandler extends OkHttpClientManager.ResultCallback<ExerResponse> {
   final ExerFeedbackPresenter presenter;

    FeedbackResponseHandler(ExerFeedbackPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onResponse(ExerResponse response) {
        handleResponse(response);
    }

    @Override
    public void onError(Request request, Exception e) {
        if (presenter.callback != null) {
            presenter.callback.netError();
        }
    }

    public void handleResponse(ExerResponse response) {
        // Success needs a non-null response with state above zero, e.g. state 1; state 0 or a null
        // response calls nothing, not even netError.
        if (presenter.callback != null && response != null && response.state > 0) {
            presenter.callback.doCorrectOk();
        }
    }
}
