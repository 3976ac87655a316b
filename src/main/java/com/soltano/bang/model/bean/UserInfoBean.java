package com.soltano.bang.model.bean;

import java.io.Serializable;

import org.litepal.crud.DataSupport;

/**
 * 登录用户信息(USER_LOGIN 等接口的res), 本地只存一行
 */
public class UserInfoBean extends DataSupport implements Serializable, Cloneable {
    public String uid;
    public String uname;
    /**
     * 头像地址
     */
    public String onpic;
    public String schname;
    public String schid;
    public String year;
    /**
     * "CET4" 或 "CET6"
     */
    public String level;
    /**
     * "0" 表示还没选等级
     */
    public String isdone;
    public String phone;

    public String getUid() {
        return uid;
    }

    public String getUname() {
        return uname;
    }

    public String getOnpic() {
        return onpic;
    }

    public void setOnpic(String onpic) {
        this.onpic = onpic;
    }

    public String getSchname() {
        return schname;
    }

    public String getYear() {
        return year;
    }

    public String getLevel() {
        return level;
    }

    @Override
    public UserInfoBean clone() {
        try {
            return (UserInfoBean) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public String toString() {
        return "UserInfoBean{uid=" + uid + ", uname=" + uname + ", level=" + level + ", schname=" + schname
                + ", year=" + year + "}";
    }
}
