/*
 * Handles Back for HomeFragment's tipDialog: the key closes the dialog and returns true to consume
 * it, while every other key returns false for default handling.
 */
package com.soltano.bang.view.fragment;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * 佛脚词汇提示框的返回键：关闭提示框
 */
class TipKeyListener implements DialogInterface.OnKeyListener {
    final HomeFragment fragment;

    TipKeyListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            fragment.tipDialog.dismiss();
            return true;
        }
        return false;
    }
}
