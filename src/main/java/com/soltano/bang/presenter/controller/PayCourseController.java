/*
 * Drives a course payment from order to confirmation. notifyResult stores the order id and
 * requests payment data. paySuccess turns the returned Alipay fields into a signed parameter
 * string and runs PayRunnable on a new thread, which passes the SDK result to PayHandler through
 * payHandler. On success PayHandler requests the order info, and orderInfoSuccess posts the order
 * on the event bus and shows a success toast. The two helper classes reach payView, dataSupport,
 * orderId and payHandler through package access.
 */
package com.soltano.bang.presenter.controller;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.soltano.bang.R;
import com.soltano.bang.model.bean.OrderInfoResponseBean;
import com.soltano.bang.model.bean.PayBean;
import com.soltano.bang.model.bean.ZFBPayBean;
import com.soltano.bang.model.datacallback.PayCourseDataCallBack;
import com.soltano.bang.model.datasupport.PayCourseDataSupport;
import com.soltano.bang.presenter.manager.EventBusManager;
import com.soltano.bang.presenter.util.LogUtil;
import com.soltano.bang.presenter.viewaction.NotifyAction;
import com.soltano.bang.presenter.viewcallback.BaseCallBack;
import com.soltano.bang.presenter.viewcallback.ErrorView;
import com.soltano.bang.view.AppNavigator;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class PayCourseController extends BasePresenter implements PayCourseDataCallBack, NotifyAction {
	ErrorView payView;
	PayCourseDataSupport dataSupport;
	/**
	 * The no-argument Handler constructor binds to the looper of the thread that creates the
	 * controller, so PayHandler runs there even though PayRunnable sends from a worker thread.
	 */
	Handler payHandler = new PayHandler(this);
	/**
	 * PayHandler reads this to request the order info after a successful payment; it stays empty
	 * until notifyResult runs.
	 */
	String orderId = "";

	@Override public void unbindView(BaseCallBack view) {
		detachView((ErrorView) view);
	}

	@Override public void bindView(BaseCallBack view) {
		attachView((ErrorView) view);
	}

	public void attachView(ErrorView view) {
		this.payView = view;
		dataSupport = new PayCourseDataSupport(this);
	}

	public void detachView(ErrorView view) {

	}

	@Override public void setView(AppNavigator view) {
		this.view = view;
	}

	@Override public void notifyResult(String orderId, String payMode) {
		this.orderId = orderId;
		dataSupport.payAdd(orderId, payMode);
	}

	@Override public void netError(int... reqCode) {
		// The message string comes from the navigator, so setView must have run before any network
		// failure.
		payView.showToast(view.getString(R.string.net_error));
	}

	public int payType;
	private ZFBPayBean alipayBean = null;

	@Override
	public void paySuccess(PayBean payBean) {
		if (payBean != null) {
			if (!TextUtils.isEmpty(payBean.errmsg)) {
				payView.showToast(payBean.errmsg);
			}
			// Payment starts only when the body exists and the state is positive, and any server
			// message has already been shown by then.
			if (payBean.res != null && payBean.state > 0) {
				alipayBean = payBean.res.alipay;
				LogUtil.log("返回数据:" + alipayBean.toString());
				String payInfo = buildPayParams(payBean.res.alipay);

				Runnable payRunnable = new PayRunnable(this, payInfo);

				// The SDK pay call waits for the payment to finish, so it runs on its own thread
				// and reports back through payHandler.
				Thread payThread = new Thread(payRunnable);
				payThread.start();
			}
		}
	}

	@Override
	public void orderInfoSuccess(OrderInfoResponseBean orderInfoResponseBean) {
		if (orderInfoResponseBean != null) {
			if (!TextUtils.isEmpty(orderInfoResponseBean.errmsg)) {
				payView.showToast(orderInfoResponseBean.errmsg);
			}
			if (orderInfoResponseBean.res != null && orderInfoResponseBean.state > 0) {
				// Subscribers match on what 1018 and arg1 3, and the order travels in the bundle
				// under the key "order".
				Message message = Message.obtain();
				Bundle bundle = new Bundle();
				bundle.putSerializable("order", orderInfoResponseBean);
				message.what = 1018;
				message.arg1 = 3;
				message.setData(bundle);
				EventBusManager.getInstance().post(message);
				payView.showToast("支付成功");
				LogUtil.log("打印数据:" + orderInfoResponseBean.toString());
			}
		}
	}

	/**
	 * Builds key="value" pairs joined by &, with every value wrapped in double quotes, in a fixed
	 * order ending with sign and sign_type. Only sign is URL-encoded; the other bean fields go in
	 * as they are. Example: partner P and total_fee 0.01 produce &partner="P" and
	 * &total_fee="0.01".
	 */
	protected String buildPayParams(ZFBPayBean bean) {
		StringBuffer param = new StringBuffer();
		param.append("service=\"mobile.securitypay.pay\"");
		String partner = "\"" + bean.partner + "\"";
		param.append("&partner=" + partner);
		param.append("&_input_charset=\"utf-8\"");
		String notify_url = "\"" + bean.notify_url + "\"";
		param.append("&notify_url=" + notify_url);
		String out_trade_no = "\"" + bean.out_trade_no + "\"";
		param.append("&out_trade_no=" + out_trade_no);
		String subject = "\"" + bean.subject + "\"";
		param.append("&subject=" + subject);
		param.append("&payment_type=\"1\"");
		String seller_id = "\"" + bean.seller_id + "\"";
		param.append("&seller_id=" + seller_id);
		String total_fee = "\"" + bean.total_fee + "\"";
		param.append("&total_fee=" + total_fee);
		String body = "\"" + bean.body + "\"";
		param.append("&body=" + body);
		String it_b_pay = "\"" + bean.it_b_pay + "\"";
		param.append("&it_b_pay=" + it_b_pay);
		String sign = null;
		try {
			sign = URLEncoder.encode(bean.sign, "UTF-8");
			param.append("&sign=" + "\"" + sign + "\"");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		param.append("&sign_type=\"RSA\"");
		return param.toString();
	}
}
