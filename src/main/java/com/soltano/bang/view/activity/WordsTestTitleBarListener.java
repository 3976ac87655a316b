/*
 * Title-bar handler for the word test. Back finishes the activity directly, and the function
 * button does nothing.
 */
package com.soltano.bang.view.activity;

import com.soltano.bang.view.custom.TitleBar;

class WordsTestTitleBarListener implements TitleBar.TitleBarListener {
  final WordsTestActivity activity;

  WordsTestTitleBarListener(WordsTestActivity wordsTestActivity) {
    this.activity = wordsTestActivity;
  }

  @Override
  public void onBackClick() {
    activity.finish();
  }

  @Override
  public void onFunctionClick() {

  }
}
