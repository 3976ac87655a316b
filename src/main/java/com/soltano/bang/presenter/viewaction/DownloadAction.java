/*
 * Queues a task by vid, section id, title and video flag; also starts, sets progress and cancels
 * downloads.
 */
package com.soltano.bang.presenter.viewaction;

public interface DownloadAction {
    void addTask(String vid, String sectionId, String videoTitle, boolean isVideo);

    void startDownload();

    void setProgress(int progress);

    void cancelDownload();
}
