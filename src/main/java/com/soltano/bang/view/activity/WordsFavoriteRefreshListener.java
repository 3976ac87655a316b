/*
 * On refresh, shows the loading dialog and the loading status, then reloads the favorites for the
 * activity's current folder id.
 */
package com.soltano.bang.view.activity;

import com.soltano.bang.view.custom.StatusView;
import com.soltano.bang.view.listener.OnRetryListener;

class WordsFavoriteRefreshListener implements OnRetryListener {
  final WordsFavoriteActivity activity;

  WordsFavoriteRefreshListener(WordsFavoriteActivity wordsFavoriteActivity) {
    this.activity = wordsFavoriteActivity;
  }

  @Override
  public void onRefresh() {
    activity.loadingDialog.show();
    activity.statusView.showStatus(StatusView.STATUS.LOADING);
    activity.controller.loadFavorites(activity.folderId);
  }
}
