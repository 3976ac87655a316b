/*
 * Wraps the response body's source to add up bytes as they are read, and reports the running
 * total, the body's content length and an end flag to the progress listener.
 */
package com.soltano.bang.presenter.manager;

import java.io.IOException;

import okio.Buffer;
import okio.ForwardingSource;
import okio.Source;

class ProgressSource extends ForwardingSource {
    final OkHttpClientManager.ProgressResponseBody progressBody;
    long totalBytesRead = 0;

    ProgressSource(OkHttpClientManager.ProgressResponseBody progressBody, Source delegate) {
        super(delegate);
        this.progressBody = progressBody;
    }

    @Override
    public long read(Buffer sink, long byteCount) throws IOException {
        long bytesRead = super.read(sink, byteCount);
        // read() returns the number of bytes read, or -1 if this source is exhausted.
        totalBytesRead += bytesRead != -1 ? bytesRead : 0;
        // Reads of 1024, 512 and then -1 report 1024, then 1536, then 1536 with done set to true.
        progressBody.listener.onProgress(totalBytesRead, progressBody.body.contentLength(), bytesRead == -1);
        return bytesRead;
    }
}
