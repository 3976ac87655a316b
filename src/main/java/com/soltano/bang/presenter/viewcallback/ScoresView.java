package com.soltano.bang.presenter.viewcallback;

import android.graphics.Bitmap;

import com.soltano.bang.model.bean.ScoresResponse;

public interface ScoresView extends BaseCallBack{

    void showError(String msg);

    void showMessage(String msg);

    void showEmpty();

    void showTip(String hint);

    void showScores(ScoresResponse scores);

    void showImage(Bitmap bitmap);

    void showLoading(boolean loading);

    /**
     * Sharing is toggled separately from showScores and showImage.
     */
    void setShareEnabled(boolean enabled);

    /**
     * hideLoading and showLoading(false) both exist; implementations should make them agree.
     */
    void hideLoading();

}
