package com.soltano.bang.model.bean;

/**
 * 邮寄地址
 */
public class OrderAddressResponseBean extends BaseResponseBean {
    public OrderAddress res;

    /**
     * Prints only res; status fields are left out.
     */
    @Override
    public String toString() {
        return "OrderAddressResponseBean{" +
                "res=" + res +
                '}';
    }

    /**
     * Non-static inner class, so each OrderAddress is bound to an enclosing response instance.
     */
    public class OrderAddress {
       /* name 邮寄人姓名
                phone 邮寄人电话
                proid 省份id
                cityid 城市id
                content 详细地址*/

        public String name;
        public String phone;
        public String proid;
        public String cityid;
        public String subcity;
        public String content;

        @Override
        public String toString() {
            return "OrderAddress{" +
                    "name='" + name + '\'' +
                    ", phone='" + phone + '\'' +
                    ", proid='" + proid + '\'' +
                    ", cityid='" + cityid + '\'' +
                    ", subcity='" + subcity + '\'' +
                    ", content='" + content + '\'' +
                    '}';
        }
    }
}
