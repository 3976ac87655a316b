package com.soltano.bang.presenter.viewaction;

import android.content.Intent;

public interface VideoCacheAction {
    void setResultIntent(Intent intent);

    void clearResult();

    /**
     * Takes a chapter position as well as a section position, in that order.
     */
    void downloadSection(int bPosition, int cPosition);
}
