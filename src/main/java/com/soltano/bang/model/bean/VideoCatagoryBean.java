package com.soltano.bang.model.bean;

import java.io.Serializable;

/**
 * 课程目录中的一节
 */
public class VideoCatagoryBean implements Serializable {
    public String ccid;//视频id
    public long ctime;
    public String definition;
    public String name;
    public String ids;
    public String url;
    public String subjectid;
    public String subjectName;
    public String cid;
    public String cname;
    /**
     * 1 已加入缓存
     */
    public int videostatus;
}
