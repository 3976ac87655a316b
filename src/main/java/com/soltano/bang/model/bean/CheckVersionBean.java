package com.soltano.bang.model.bean;

/**
 * 检查新版本返回的数据
 */

public class CheckVersionBean {
    public String verdesc;  //升级描述
    public int version; //升级号
    /**
     * ismust is a string, so compare with "1", not 1.
     */
    public String ismust; //1 强制升级 0 不强制
    public String url; //地址
}
