/*
 * Updates a value identified by name, both passed as strings.
 */
package com.soltano.bang.presenter.viewaction;

public interface ValueUpdateAction {
    void updateValue(String name, String value);
}
