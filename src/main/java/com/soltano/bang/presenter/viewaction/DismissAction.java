/*
 * Single-method contract for objects that can be dismissed with no arguments.
 */
package com.soltano.bang.presenter.viewaction;

public interface DismissAction {
    void dismiss();
}
