/*
 * Declares view setup, issuing a request by code, and receiving a coded result with an Intent.
 */
package com.soltano.bang.presenter.viewaction;

import android.content.Intent;

public interface ActivityResultHandlerAction {
    void initView();

    void onRequest(int requestCode);

    void onResult(int requestCode, int resultCode, Intent data);
}
