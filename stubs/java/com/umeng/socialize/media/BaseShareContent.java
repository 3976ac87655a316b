// Stand-in for the Umeng socialize SDK (not served): the share content setters the app calls.
package com.umeng.socialize.media;

public abstract class BaseShareContent {

    String title;
    String content;
    String targetUrl;
    UMImage image;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setShareContent(String content) {
        this.content = content;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    public void setShareImage(UMImage image) {
        this.image = image;
    }
}
