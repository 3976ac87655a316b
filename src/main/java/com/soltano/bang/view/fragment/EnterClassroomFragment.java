/*
 * Shows the receipt of a paid course order and routes the next-step button by order type. initData
 * reads the serialized "order" argument into the text views and keeps its type and lesson id. It
 * then registers on the event bus and posts a message whose what is 102; onDestroyView
 * unregisters. onClick depends on the orderType, lessonId, orderInfo and navigator that initData
 * stored, so initData must run before any click.
 */
package com.soltano.bang.view.fragment;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.soltano.bang.R;
import com.soltano.bang.model.bean.OrderInfoResponseBean;
import com.soltano.bang.presenter.KJApplication;
import com.soltano.bang.presenter.analytics.EventTracker;
import com.soltano.bang.presenter.manager.AppPreferences;
import com.soltano.bang.presenter.manager.EventBusManager;
import com.soltano.bang.presenter.util.UiUtil;
import com.soltano.bang.presenter.viewcallback.BaseCallBack;
import com.soltano.bang.presenter.viewcallback.MessageView;
import com.soltano.bang.view.AppNavigator;

public class EnterClassroomFragment extends BaseFragment implements View.OnClickListener, MessageView {
    public static String TAG = EnterClassroomFragment.class.getSimpleName();
    private TextView priceText;
    private TextView orderNumberText;
    private TextView timeText;
    private TextView payWayText;
    private TextView tradeNumberText;
    private TextView payButton;

    private OrderInfoResponseBean orderInfo;
    private String orderType;
    private String lessonId;
    private AppNavigator navigator;

    @Override
    public View createView() {
        return View.inflate(getContext(), R.layout.fragment_enter_classroom, null);
    }

    @Override
    public void initViews() {
        payButton = (TextView) findView(R.id.tv_next);
        priceText = (TextView) findView(R.id.tv_price);
        orderNumberText = (TextView) findView(R.id.tv_order_number);
        timeText = (TextView) findView(R.id.tv_time);
        payWayText = (TextView) findView(R.id.tv_pay_way);
        tradeNumberText = (TextView) findView(R.id.tv_trade_number);
    }

    @Override
    public void bindListeners() {
        payButton.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // The "0" default means a missing order falls through to the branch for types other than
        // "2" in onClick.
        orderType = "0";
        navigator = new AppNavigator(getActivity());
        Bundle bundle = getArguments();
        if (bundle != null) {
            orderInfo = (OrderInfoResponseBean) bundle.getSerializable("order");
        }
        // Without an order or its res, every text view keeps its layout text and lessonId stays
        // null.
        if (orderInfo != null && orderInfo.res != null) {
            priceText.setText(orderInfo.res.price);
            // String concatenation turns the type into the text compared in onClick; for example,
            // type 2 becomes "2" and takes the words-plan branch.
            orderType = "" + orderInfo.res.type;
            lessonId = "" + orderInfo.res.lessonid;
            orderNumberText.setText(orderInfo.res.ordersn);
            timeText.setText(orderInfo.res.time);
            payWayText.setText(orderInfo.res.paytype);
            tradeNumberText.setText(orderInfo.res.paysn);
        }
        // Registration and the post are wrapped so that a bus failure is ignored and the receipt
        // still shows.
        try {
            EventBusManager.getInstance().register(this);
            Message message = Message.obtain();
            message.what = 102;
            EventBusManager.getInstance().post(message);
        } catch (Exception e) {

        }


    }


    @Override
    public void onStateChanged(BaseCallBack.State state) {
    }

    @Override
    public String getTitle() {
        return "课程/购买支付3";
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_next:
                // Type "2" stores the lesson id as the class id in preferences and opens the words
                // plan with a "type" of 2. Both branches call setPayFoWords before navigating, and
                // the click is tracked after either branch.
                if (TextUtils.equals(orderType + "", "2")) {
                    AppPreferences.getInstance(KJApplication.getInstance()).setFoWordClassId(lessonId + "");
                    AppPreferences.getInstance(KJApplication.getInstance()).setPayFoWords();
                    Bundle cache = new Bundle();
                    cache.clear();
                    cache.putInt("type", 2);
                    navigator.startLearnWordsPlanActivity(cache);
                } else {
                    AppPreferences.getInstance(KJApplication.getInstance()).setPayFoWords();
                    Bundle data = new Bundle();
                    // This branch reads orderInfo.res directly, so it needs an order that carries
                    // res in the arguments.
                    data.putString("Course_Buy_Detail_Id", orderInfo.res.lessonid);
                    navigator.startCourseBuyDetailActivity(data);
                }
                EventTracker.track("course_pay_next3", null);
                break;
        }
    }

    @Override
    public void showMessage(String msg) {
        UiUtil.showToast(msg);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The unregister sits inside a try so that a failure, for example after registration
        // failed in initData, does not break teardown.
        try {
            EventBusManager.getInstance().unregister(this);
        } catch (Exception e) {
        }
    }
}
