/*
 * Submits two strings, customName first and name second.
 */
package com.soltano.bang.presenter.viewaction;

public interface TextSubmitAction {

    void submitText(String customName, String name);
}
