/*
 * Title-bar handler for word downloads. Back goes through onBackPressed, so the activity's back
 * handling runs; the function button does nothing.
 */
package com.soltano.bang.view.activity;

import com.soltano.bang.view.custom.TitleBar;

class WordsDownloadTitleBarListener implements TitleBar.TitleBarListener {
  final WordsDownloadActivity activity;

  WordsDownloadTitleBarListener(WordsDownloadActivity wordsDownloadActivity) {
    this.activity = wordsDownloadActivity;
  }

  @Override
  public void onBackClick() {
    activity.onBackPressed();
  }

  @Override
  public void onFunctionClick() {
  }
}
