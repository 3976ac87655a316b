/*
 * Clears state or saves it into an outgoing Bundle.
 */
package com.soltano.bang.presenter.viewaction;

import android.os.Bundle;

public interface StateAction {

    void clearState();

    void saveState(Bundle outState);

}
