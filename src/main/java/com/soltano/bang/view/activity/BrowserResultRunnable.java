/*
 * Shows or hides the function button on the browser's title bar, based on a numeric string.
 */
package com.soltano.bang.view.activity;

class BrowserResultRunnable implements Runnable {
  final BrowserActivity.JsBridge owner;
  final String result;

  BrowserResultRunnable(BrowserActivity.JsBridge jsBridge, String str) {
    this.owner = jsBridge;
    this.result = str;
  }

  @Override
  public void run() {
    try {
      // A positive number hides the button. For example, "3" hides it and "0" or "-1" shows it;
      // null or non-numeric text throws and also shows it.
      if (Integer.valueOf(this.result).intValue() > 0) {
        this.owner.activity.titleBar.hideFunction();
      } else {
        this.owner.activity.titleBar.showFunction();
      }
    } catch (Exception e) {
      this.owner.activity.titleBar.showFunction();
      e.printStackTrace();
    }
  }
}
