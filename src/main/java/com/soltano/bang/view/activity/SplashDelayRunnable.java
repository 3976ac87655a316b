/*
 * When run, tells the splash activity to show its ad.
 */
package com.soltano.bang.view.activity;

class SplashDelayRunnable implements Runnable {
  final SplashActivity activity;

  SplashDelayRunnable(SplashActivity splashActivity) {
    this.activity = splashActivity;
  }

  @Override
  public void run() {
    activity.showAd();
  }
}
