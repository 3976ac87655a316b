/*
 * Callback that hands a request code and a result Bundle to the view.
 */
package com.soltano.bang.presenter.viewcallback;

import android.os.Bundle;

public interface ActivityResultView extends BaseCallBack {

    void onResult(int requestCode,Bundle bundle);
}
