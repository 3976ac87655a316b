// Stand-in for the Bokecc video SDK (not served): a plain MediaPlayer. An online video id plays from
// UrlConstant.DOMAIM + "video/" + vid on the backend replacement, a local file from its path; no DRM.
package com.bokecc.sdk.mobile.play;

import android.content.Context;
import android.media.MediaPlayer;

import com.soltano.bang.model.UrlConstant;

import java.io.IOException;

public class DWMediaPlayer extends MediaPlayer {

    private String source;

    public void setDRMServerPort(int port) {
    }

    public void setDefaultDefinition(int definition) {
    }

    public void setVideoPlayInfo(String vid, String userId, String apiKey, Context context) throws IOException {
        source = UrlConstant.DOMAIM + "video/" + vid;
        setDataSource(source);
    }

    public void setDRMVideoPath(String path, Context context) throws IOException {
        source = path;
        setDataSource(path);
    }

    public void setDefinition(Context context, int definition) throws IOException {
        reset();
        setDataSource(source);
        prepareAsync();
    }
}
