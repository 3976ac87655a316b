/*
 * Runs the Alipay PayTask with the built parameter string on a worker thread and sends the raw
 * result to the controller's handler as message 1. The navigator's context must be an Activity for
 * the cast to hold.
 */
package com.soltano.bang.presenter.controller;

import android.app.Activity;
import android.os.Message;

import com.alipay.sdk.app.PayTask;

class PayRunnable implements Runnable {
	final PayCourseController payController;
	final String payInfo;
	PayRunnable(PayCourseController controller, String payInfo){
		this.payController = controller;
		this.payInfo = payInfo;
	}

	@Override public void run() {
		PayTask alipay = new PayTask((Activity) payController.view.getContext());
		String result = alipay.pay(payInfo, true);
		Message msg = new Message();
		msg.what = 1;
		msg.obj = result;
		payController.payHandler.sendMessage(msg);
	}
}
