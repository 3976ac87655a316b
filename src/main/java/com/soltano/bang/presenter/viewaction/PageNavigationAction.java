/*
 * Reloads, applies an Intent, opens a page by tag and position, shows empty, and dismisses.
 */
package com.soltano.bang.presenter.viewaction;

import android.content.Intent;

public interface PageNavigationAction {
    void reload();

    void applyIntent(Intent intent);

    void openPage(String tag, int position);

    void showEmpty();

    void dismiss();
}
