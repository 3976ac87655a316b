/*
 * Single-method contract for triggering a refresh with no arguments.
 */
package com.soltano.bang.presenter.viewaction;

public interface RefreshAction {
    void refresh();
}
