package com.soltano.bang.model.bean;

import java.io.Serializable;

/**
 * 视频缓存项
 */
public class VideoCacheBean implements Serializable {
    public String ccid;
    public long ctime;
    public String definition;
    public String name;
    public String nid;
    public String url;
    public String subjectid;
    public String subjectName;
    public String cid;
    public String cname;
    /**
     * 3 等待下载
     */
    public int downloadStatus;
    public int uid;
}
