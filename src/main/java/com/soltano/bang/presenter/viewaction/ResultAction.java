package com.soltano.bang.presenter.viewaction;

import android.content.Intent;

public interface ResultAction {
    void setResultIntent(Intent intent);

    void clearResult();

    /**
     * Takes a request code as well as a result code, in that order.
     */
    void setResultCode(int requestCode, int resultCode);
}
