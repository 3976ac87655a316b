package com.soltano.bang.presenter.viewaction;

public interface UploadAction {
    /**
     * Seven String parameters; swapped arguments compile silently, so keep this exact order.
     */
    void addTask(String data, String filename, String mimeType, String boundary, String error, String bundle, String wBundle);

    void startUpload();

    void cancelUpload();
}
