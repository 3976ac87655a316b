package com.soltano.bang.model.bean;

/**
 * 生成订单
 */

public class OrderFormResponseBean extends BaseResponseBean {

    public OrderForm res;

    @Override
    public String toString() {
        return "OrderFormResponseBean{" +
                "res=" + res +
                '}';
    }

    /**
     * Non-static inner class tied to its enclosing response.
     */
    public class OrderForm {
        public String oid;
        public String ordersn;
        /**
         * Price is a string.
         */
        public String price;

        @Override
        public String toString() {
            return "OrderForm{" +
                    "oid='" + oid + '\'' +
                    ", ordersn='" + ordersn + '\'' +
                    ", price='" + price + '\'' +
                    '}';
        }
    }
}
