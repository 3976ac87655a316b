/*
 * Title-bar handler for word favorites. Back finishes the activity directly, and the function
 * button does nothing.
 */
package com.soltano.bang.view.activity;

import com.soltano.bang.view.custom.TitleBar;

class WordsFavoriteTitleBarListener implements TitleBar.TitleBarListener {
  final WordsFavoriteActivity activity;

  WordsFavoriteTitleBarListener(WordsFavoriteActivity wordsFavoriteActivity) {
    this.activity = wordsFavoriteActivity;
  }

  @Override
  public void onBackClick() {
    activity.finish();
  }

  @Override
  public void onFunctionClick() {

  }
}
