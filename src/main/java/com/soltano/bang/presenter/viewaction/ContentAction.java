/*
 * Shows text content, binds a plain string together with an HTML string, and accepts an Intent.
 */
package com.soltano.bang.presenter.viewaction;

import android.content.Intent;

public interface ContentAction {

    void showContent(String text);

    void bindContent(String str, String htmlText);

    void onContentIntent(Intent intent);
}
