package com.soltano.bang.model.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so changing any field changes the default one and earlier
 * serialized copies stop reading.
 */
public class BaseResponseBean implements Serializable {
    public int state; // 1、登录状态,未登录 -1；
    public String version; //新版本
    public int errcode; //   2、错误码，未定义 0；
    public String errmsg; //错误信息

    /**
     * Lists only the four base fields; subclass payloads are not printed.
     */
    @Override
    public String toString() {
        return "BaseResponseBean{" +
                "errcode=" + errcode +
                ", errmsg='" + errmsg + '\'' +
                ", state=" + state +
                ", version='" + version + '\'' +
                '}';
    }
}
