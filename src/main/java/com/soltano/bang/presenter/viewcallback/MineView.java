/*
 * Callbacks a presenter uses to update the personal centre page: avatar from a URL or bitmap, text
 * fields, loading and empty states, scores, refresh and closing.
 */
package com.soltano.bang.presenter.viewcallback;

import android.graphics.Bitmap;

import com.soltano.bang.model.bean.ScoresResponse;

/**
 * 个人中心回调
 */
public interface MineView extends BaseCallBack{

    void showAvatar(String url);

    void showAvatarBitmap(Bitmap bitmap);

    void showSignature(String sig);

    void showHonor(String honor);

    void setLoading(boolean loading);

    void setEmpty(boolean empty);

    void finishPage();

    void refresh();

    void showScores(ScoresResponse scores);

}
