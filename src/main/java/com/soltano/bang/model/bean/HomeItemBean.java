package com.soltano.bang.model.bean;

public class HomeItemBean {
//            id	 	菜单id
//            title	 	菜单名称
//            icon	 	菜单图片地址
//            type	 	1：分类模块   2：css布局模块   3：html模块   4：文档地址
//            info    type ==1 0：介绍  1：学习分类地址
//            url	 	地址
//            islogin	 	1：是否登录 0：不是
//            classid     type ==1时分类id

    public String id;
    /**
     * All values are strings, so type and islogin compare as "1", "2" and so on; info and classid
     * apply only when type is "1".
     */
    public String info;
    public String title;
    public String icon;
    public String type;
    public String url;
    public String islogin;
    public String classid;
    public String num; //课件和答疑页面用----》角标

}
