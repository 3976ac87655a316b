/*
 * Declares one download call given a URL, save path, file name and MD5 checksum.
 */
package com.soltano.bang.model.dataaction;

public interface WordsDownloadDataAction {
    public void startDownload(String url, String savePath, String fileName, String md5);
}
