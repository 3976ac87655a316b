/*
 * Downloads one URL into fileName.tmp under savePath and renames it to fileName on success. When
 * the target already exists and overwrite is off, it skips the network entirely. Progress and a
 * single result code go to the listeners in the options on the executor thread, and finish also
 * clears the manager's running flag.
 */
package com.soltano.bang.presenter.download;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 一次下载: 先写 fileName.tmp, 完成后改名为 fileName. allowResume 时从已有的 .tmp 续传.
 */
public class DownloadRequest implements Runnable {
    private final DownloadManager manager;
    private final DownloadRequestOptions options;

    DownloadRequest(DownloadManager manager, DownloadRequestOptions options) {
        this.manager = manager;
        this.options = options;
    }

    @Override
    public void run() {
        File dir = new File(options.savePath);
        dir.mkdirs();
        File file = new File(dir, options.fileName);
        File temp = new File(dir, options.fileName + ".tmp");
        if (file.exists() && !options.overwrite) {
            finish(DownloadManager.DownLoadResultCode.DRC_ALREADY_EXIST);
            return;
        }
        // Resuming sends a Range that starts at the temp file's length, so a 4000-byte .tmp asks
        // for bytes=4000-.
        long start = options.allowResume && temp.exists() ? temp.length() : 0;
        Request.Builder builder = new Request.Builder().url(options.url);
        if (start > 0) {
            builder.header("Range", "bytes=" + start + "-");
        }
        try {
            Response response = manager.client.newCall(builder.build()).execute();
            if (!response.isSuccessful()) {
                response.body().close();
                throw new IOException("HTTP " + response.code());
            }
            // Only a 206 reply continues the temp file. A 200 means the server sent the whole
            // file, so the temp is rewritten from zero and counting restarts at 0.
            boolean append = start > 0 && response.code() == 206;
            long done = append ? start : 0;
            // The total is the resumed offset plus the body length, so 4000 bytes already on disk
            // plus a 6000-byte body reports progress out of 10000.
            long total = done + response.body().contentLength();
            InputStream in = response.body().byteStream();
            try {
                OutputStream out = new FileOutputStream(temp, append);
                try {
                    byte[] buffer = new byte[8192];
                    int len;
                    while ((len = in.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                        done += len;
                        if (options.progressListener != null) {
                            options.progressListener.downLoadProgress(new DownloadManager.DownloadProgress(done, total));
                        }
                    }
                } finally {
                    out.close();
                }
            } finally {
                in.close();
            }
            // The old target is removed first so the renamed temp file can take its name.
            if (file.exists()) {
                file.delete();
            }
            if (!temp.renameTo(file)) {
                throw new IOException("rename failed: " + file);
            }
        } catch (IOException e) {
            e.printStackTrace();
            finish(DownloadManager.DownLoadResultCode.DRC_FAILED);
            return;
        }
        finish(DownloadManager.DownLoadResultCode.DRC_FINISH);
    }

    private void finish(DownloadManager.DownLoadResultCode code) {
        // Cleared before the listener runs, so the listener already sees the manager as idle.
        manager.running = false;
        if (options.finishListener != null) {
            options.finishListener.downLoadFinished(new DownloadManager.DownloadResult(code));
        }
    }

    public static class DownloadRequestOptions {
        public DownloadManager.DownLoadType type;
        public String url;
        public String savePath;
        public String fileName;
        public boolean overwrite;
        public boolean allowResume;
        public DownloadProgressListener progressListener;
        public DownloadFinishListener finishListener;
    }
}
