/*
 * Single-method contract for consuming an Intent handed over by a caller.
 */
package com.soltano.bang.presenter.viewaction;

import android.content.Intent;

public interface IntentHandlerAction {

    void handleIntent(Intent intent);
}
