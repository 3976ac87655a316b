/*
 * Collects the request parameters of one Alipay mobile payment order as public strings. Service,
 * charset, sign type and payment type have defaults; the rest stay null until the caller sets
 * them.
 */
package com.soltano.bang.model.bean;

public class ZFBPayBean {

     public String service = "mobile.securitypay.pay";//接口名称
     public String partner;//合作者身份ID
     public String _input_charset = "utf-8";//编码格式
     /**
      * sign_type and sign go together: sign must be produced with the scheme named here, RSA by
      * default.
      */
     public String sign_type = "RSA";//签名类型
     public String sign;//签名

     public String notify_url;//服务器异步通知页面路径
     public String out_trade_no;//商户网站订单系统生成的唯一订单号
     public String subject;//商品的标题/交易标题/订单标题/订单关键字等
     public String payment_type =  "1";//支付类型

     public String seller_id;//收款支付宝账号
     public String total_fee;//交易金额
     public String body;//对一笔交易的具体描述信息。
     public String it_b_pay;//该笔订单允许的最晚付款时间

    @Override
    public String toString() {
        // Every field, sign included, appears in this text, so logging it records the whole signed
        // order.
        return "ZFBPayBean{" +
                "service='" + service + '\'' +
                ", partner='" + partner + '\'' +
                ", _input_charset='" + _input_charset + '\'' +
                ", sign_type='" + sign_type + '\'' +
                ", sign='" + sign + '\'' +
                ", notify_url='" + notify_url + '\'' +
                ", out_trade_no='" + out_trade_no + '\'' +
                ", subject='" + subject + '\'' +
                ", payment_type='" + payment_type + '\'' +
                ", seller_id='" + seller_id + '\'' +
                ", total_fee='" + total_fee + '\'' +
                ", body='" + body + '\'' +
                ", it_b_pay='" + it_b_pay + '\'' +
                '}';
    }
}
