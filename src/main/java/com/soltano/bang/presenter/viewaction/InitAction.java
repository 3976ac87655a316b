/*
 * Sets user-visibility and restores instance state from a saved Bundle.
 */
package com.soltano.bang.presenter.viewaction;

import android.os.Bundle;

public interface InitAction {

    void setVisible(boolean isVisibleToUser);

    void restoreInstance(Bundle savedInstanceState);
}
