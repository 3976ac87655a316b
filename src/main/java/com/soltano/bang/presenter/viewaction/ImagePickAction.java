/*
 * Receives a picked Uri, or handles cancelling the pick.
 */
package com.soltano.bang.presenter.viewaction;

import android.net.Uri;

public interface ImagePickAction {
    void onUriPicked(Uri uri);

    void cancelPick();
}
