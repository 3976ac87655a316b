/*
 * On retry, the loading state is shown first and then the controller is asked to refresh the
 * video, so loading is visible while the request runs.
 */
package com.soltano.bang.view.activity;

import com.soltano.bang.view.custom.StatusView;
import com.soltano.bang.view.listener.OnRetryListener;

class VideoInfoRetryListener implements OnRetryListener {
  final VideoInfoActivity activity;

  VideoInfoRetryListener(VideoInfoActivity videoInfoActivity) {
    this.activity = videoInfoActivity;
  }

  @Override
  public void onRefresh() {
    activity.statusView.showStatus(StatusView.STATUS.LOADING);
    activity.controller.refreshVideo();
  }
}
