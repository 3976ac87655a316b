/*
 * Lets the user choose Alipay or WeChat Pay for a course order and continue. initData reads the
 * price and order id from the arguments, selects payment type 1 by default and copies it into
 * PayCourseController.payType. Each selection click updates the fragment's field, the check icons
 * and the controller's field together. The next button passes the order id and the current type to
 * the controller through notifyResult.
 */
package com.soltano.bang.view.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.soltano.bang.R;
import com.soltano.bang.presenter.analytics.EventTracker;
import com.soltano.bang.presenter.controller.PayCourseController;
import com.soltano.bang.presenter.util.UiUtil;
import com.soltano.bang.presenter.viewcallback.BaseCallBack;
import com.soltano.bang.presenter.viewcallback.ErrorView;
import com.soltano.bang.view.AppNavigator;

/**
 * 支付
 */
public class PayCourseFragment extends BaseFragment implements View.OnClickListener,ErrorView{

    public static String TAG = PayCourseFragment.class.getSimpleName();
    private TextView nextButton;
    private RelativeLayout alipayLayout;
    private ImageView alipayIcon;
    private RelativeLayout wechatLayout;
    private ImageView wechatIcon;
    private TextView priceText;
    private AppNavigator navigator;
    private PayCourseController presenter;
    /**
     * 1 means Alipay and 4 means WeChat Pay, as set in onClick; it is kept equal to
     * presenter.payType.
     */
    private int payType;
    /**
     * Order id from the "oid" argument; null when no arguments were given.
     */
    private String orderId;

    @Override
    public View createView() {
        return View.inflate(getActivity(),R.layout.fragment_pay_course,null);
    }

    @Override
    public void initViews() {
        nextButton = (TextView) findView(R.id.tv_next);
        alipayLayout = (RelativeLayout) findView(R.id.rl_alipay);
        alipayIcon = (ImageView) findView(R.id.iv_alipay);
        wechatLayout = (RelativeLayout) findView(R.id.rl_wechatpay);
        wechatIcon = (ImageView) findView(R.id.iv_wechatpay);
        priceText = (TextView) findView(R.id.tv_area);
    }

    @Override
    public void bindListeners() {
        nextButton.setOnClickListener(this);
        alipayLayout.setOnClickListener(this);
        wechatLayout.setOnClickListener(this);
    }

    @Override
    public void initData() {
        navigator = new AppNavigator(getContext());
        presenter = new PayCourseController();
        presenter.setView(navigator);
        presenter.attachView(this);

        // The default selection is Alipay.
        payType = 1; //支付的类型
        updatePayIcons(payType);

        Bundle arguments = getArguments();
        if (arguments != null){
            priceText.setText("¥"+arguments.getString("price"));
            orderId = arguments.getString("oid");
        }
        presenter.payType = payType;
    }

    private void updatePayIcons(int payType) {
        // Only 1 checks Alipay; any other value, including 4, checks WeChat Pay.
        if (payType == 1){
            alipayIcon.setImageDrawable(navigator.getDrawable(R.mipmap.soltano_check_box_true));
            wechatIcon.setImageDrawable(navigator.getDrawable(R.mipmap.soltano_check_box_false));
        }else {
            alipayIcon.setImageDrawable(navigator.getDrawable(R.mipmap.soltano_check_box_false));
            wechatIcon.setImageDrawable(navigator.getDrawable(R.mipmap.soltano_check_box_true));
        }
    }

    @Override
    public String getTitle() {
        return "课程/购买支付2";
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_next:
                // Sends the order id and the current type as a string, e.g. "4" after WeChat Pay
                // was picked.
                presenter.notifyResult(orderId,String.valueOf(payType));
                EventTracker.umengEvent("course_pay_next2", null);
                break;
            case R.id.rl_alipay: //支付宝
                payType = 1;
                updatePayIcons(payType);
                showToast(String.valueOf(payType));
                // The controller keeps its own copy of the type, so each selection has to update
                // both fields.
                presenter.payType = payType;
                break;
            case R.id.rl_wechatpay://微信支付
                payType = 4;
                updatePayIcons(payType);
                showToast(String.valueOf(payType));
                presenter.payType = payType;
                break;
        }
    }

    @Override
    public void onStateChanged(BaseCallBack.State state) {

    }

    @Override
    public void showToast(String content) {
        UiUtil.showToast(content);
    }
}
