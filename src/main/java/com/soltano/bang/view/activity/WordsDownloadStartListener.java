/*
 * Starts the download of a word package for the tapped list position.
 */
package com.soltano.bang.view.activity;

import com.soltano.bang.model.datasupport.WordsDownloadDataSupport;
import com.soltano.bang.presenter.KJApplication;
import com.soltano.bang.presenter.util.FileUtils;
import com.soltano.bang.presenter.util.LogUtil;
import com.soltano.bang.view.adapter.WordsDownloadAdapter;

import java.io.File;

class WordsDownloadStartListener implements WordsDownloadAdapter.OnDownloadClickListener {
  final WordsDownloadActivity activity;

  WordsDownloadStartListener(WordsDownloadActivity wordsDownloadActivity) {
    this.activity = wordsDownloadActivity;
  }

  @Override
  public void onDownloadClick(int i) {
    // Each tap creates a new data support object that replaces any earlier one on the activity.
    activity.dataSupport = new WordsDownloadDataSupport(activity);
    // The file goes to <appData>/temp/<wordId>/word.zip.
    String dir =
        FileUtils.getAppDataDir(KJApplication.getInstance()) + File.separator + "temp" + File.separator
            + (i + 1) + File.separator;
    String fileName = "word.zip";
    // Position i maps to folder i + 1, so tapping position 0 saves into temp/1/word.zip. The URL
    // comes from the controller for the same position.
    activity.dataSupport.startDownload(activity.controller.getUrl(i), dir,
        fileName, "");
    LogUtil.debug("开始下载");
  }
}
