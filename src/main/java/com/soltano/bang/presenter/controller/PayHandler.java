/*
 * Handles the payment SDK result on the controller's handler thread. A message with what 1 carries
 * the raw result string, which PayResult parses into a status; success requests the order info for
 * the stored order id, and any other status shows a failure toast.
 */
package com.soltano.bang.presenter.controller;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.soltano.bang.presenter.util.PayResult;

class PayHandler extends Handler {
	final PayCourseController payController;

	PayHandler(PayCourseController controller) {
		this.payController = controller;
	}

	@Override public void handleMessage(Message msg) {
		switch (msg.what) {
			case 1: {
				PayResult payResult = new PayResult((String) msg.obj);
				String resultInfo = payResult.getResultStatus();
				// 判断resultStatus 为9000则代表支付成功
				if (TextUtils.equals(resultInfo, "9000")) {
					payController.dataSupport.ordInfo(payController.orderId);
				} else {
					payController.payView.showToast("支付失败,请重新支付");
					if (TextUtils.equals(resultInfo, "8000")) {
					}
				}
				break;
			}

			default:
				break;
		}
	}
}
