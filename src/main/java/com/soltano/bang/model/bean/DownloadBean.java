package com.soltano.bang.model.bean;

/**
 * 下载缓存
 */

public class DownloadBean {
    /**
     * progress and speed are ints while progressSize and size are floats.
     */
    public int wordId; //zip对应的ID
    public int progress; //下载进度
    public int speed; //下载速度
    public String titile;
    public float progressSize;
    public float size;
    public String status;
}
