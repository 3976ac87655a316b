/*
 * Single-method contract for showing a toast with the given text.
 */
package com.soltano.bang.presenter.viewaction;

public interface ToastAction {

    void showToast(String text);
}
