// Stand-in for the Alipay SDK (not served; billing): no payment is made, pay() answers "cancelled"
// (6001). Only a test's own code may set nextResult to get another answer, once.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    public static volatile String nextResult;

    public PayTask(Activity activity) {
    }

    public String pay(String orderInfo, boolean showLoading) {
        String result = nextResult;
        nextResult = null;
        return result != null ? result : "resultStatus={6001};memo={用户取消};result={}";
    }
}
