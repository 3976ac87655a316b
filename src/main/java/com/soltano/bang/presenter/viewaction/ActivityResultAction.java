/*
 * Records a request code and receives activity results as request code, result code and Intent.
 */
package com.soltano.bang.presenter.viewaction;

import android.content.Intent;

public interface ActivityResultAction {

    void setRequestCode(int activityRequestCode);

    void onActivityResult(int activityRequestCode, int resultCode, Intent data);
}
