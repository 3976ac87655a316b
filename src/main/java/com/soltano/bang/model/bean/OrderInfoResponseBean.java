package com.soltano.bang.model.bean;

import java.io.Serializable;

/**
 * 订单详情
 */

public class OrderInfoResponseBean extends BaseResponseBean {
   /* ordersn 订单号
            price	价格
            time	 	下单时间
            type	 	订单类型 1：课程   2教育券
            paytype	 	支付类型  1支付宝  2微信
            paysn	 	支付号
            lessonid	 	课程ID(若为课程)*/
    public OrderInfo res;


    @Override
    public String toString() {
        return "OrderInfoResponseBean{" +
                "res=" + res +
                '}';
    }

    /**
     * Inner and Serializable: writing an OrderInfo also writes its enclosing response, which is
     * Serializable through BaseResponseBean.
     */
    public class OrderInfo implements Serializable{
        public String ordersn;
        public String price;
        public String time;
        /**
         * type and paytype are strings, so compare with "1" or "2".
         */
        public String type;
        public String paytype;
        public String paysn;
        public String lessonid;

        @Override
        public String toString() {
            return "OrderInfo{" +
                    "ordersn='" + ordersn + '\'' +
                    ", price='" + price + '\'' +
                    ", time='" + time + '\'' +
                    ", type='" + type + '\'' +
                    ", paytype='" + paytype + '\'' +
                    ", paysn='" + paysn + '\'' +
                    ", lessonid='" + lessonid + '\'' +
                    '}';
        }
    }
}
