/*
 * Collects a shipping name, phone, region and address, and submits them with a course id as an
 * order. GoodsAddressPresenter does the loading and submitting. initData attaches this fragment to
 * it and asks it to load any saved address, which comes back through showOrderAddress, then reads
 * the course id from the arguments. Tapping the area row asks the presenter for provinces, which
 * appear in a popup that is given the presenter. Tapping next validates the four fields and
 * submits them together with the presenter's provinceId and cityId.
 */
package com.soltano.bang.view.fragment;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.soltano.bang.R;
import com.soltano.bang.model.bean.OrderAddressResponseBean;
import com.soltano.bang.model.bean.ProvinceBean;
import com.soltano.bang.presenter.controller.BuyCoursePresenter;
import com.soltano.bang.presenter.controller.GoodsAddressPresenter;
import com.soltano.bang.presenter.analytics.EventTracker;
import com.soltano.bang.presenter.util.UiUtil;
import com.soltano.bang.presenter.viewcallback.AddressCallBack;
import com.soltano.bang.presenter.viewcallback.BaseCallBack;
import com.soltano.bang.view.AppNavigator;
import com.soltano.bang.view.custom.SelectCityPopupWindow;

import java.util.ArrayList;

public class GoodsAddressFragment extends BaseFragment implements View.OnClickListener, AddressCallBack {
    // 地址部分
    private SelectCityPopupWindow cityPopup;
    private RelativeLayout areaLayout;
    private TextView areaText;
    private EditText nameInput;
    private EditText phoneInput;
    private EditText addressInput;
    private TextView nextButton;


    private AppNavigator navigator;
    private GoodsAddressPresenter addressController;
    public static String TAG = GoodsAddressFragment.class.getSimpleName();
    /**
     * Read only at click time in onClick, so it only needs to be set before the user taps next.
     */
    private String courseId;

    @Override
    public View createView() {
        return View.inflate(getActivity(), R.layout.fragment_goods_address, null);
    }

    @Override
    public void initViews() {
        areaLayout = (RelativeLayout) findView(R.id.rl_area);
        areaText = (TextView) findView(R.id.tv_area);
        nameInput = (EditText) findView(R.id.et_name);
        phoneInput = (EditText) findView(R.id.et_phoneNum);
        addressInput = (EditText) findView(R.id.et_address);
        nextButton = (TextView) findView(R.id.tv_next);
    }

    @Override
    public void bindListeners() {
        areaLayout.setOnClickListener(this);
        nextButton.setOnClickListener(this);


    }


    @Override
    public void initData() {
        navigator = new AppNavigator(getContext());
        addressController = new GoodsAddressPresenter();
        addressController.setView(navigator);
        addressController.onAttach(this);
        //手机号最大长度限制
        phoneInput.setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(11)
        });
        addressController.loadAddress();
        Bundle bundle = getArguments();
        if (bundle != null) {
            courseId = bundle.getString(BuyCoursePresenter.COURSE_ID);
        }
    }


    @Override
    public void onStateChanged(BaseCallBack.State state) {
    }

    @Override
    public String getTitle() {
        return "课程/购买支付1";
    }

    @Override
    public void showProvinceList(ArrayList<ProvinceBean> list, int provinceIndex, int cityIndex) {
        if (cityPopup == null) {
            // The 0, 0 arguments and the presenter go to the popup unchanged; provinceIndex and
            // cityIndex are not passed on.
            cityPopup = new SelectCityPopupWindow(getContext(), 0, 0, list, addressController);
        }
        // Anchors the popup at the bottom centre of a view looked up in the host activity, so the
        // activity layout must contain sv_personal_profile_scrollview.
        cityPopup.showAtLocation((View) getActivity().findViewById(R.id.sv_personal_profile_scrollview),
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    @Override
    public void showAddressError(String error) {
        // The error is written into the area text itself.
        areaText.setText(error);
    }

    @Override
    public void showPostError(String msg) {
        UiUtil.showToast(msg);
    }

    @Override
    public void showOrderAddress(OrderAddressResponseBean orderAddressResponseBean) {
        // Reads res without a null check, so the presenter must pass a bean whose res is set.
        nameInput.setText(orderAddressResponseBean.res.name);
        phoneInput.setText(orderAddressResponseBean.res.phone);
        areaText.setText(orderAddressResponseBean.res.subcity);
        addressInput.setText(orderAddressResponseBean.res.content);
    }

    @Override
    public void showAddressLoading() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissing a popup that is still showing keeps it from outliving the fragment, and
        // clearing the field lets it be built again next time.
        if (cityPopup != null && cityPopup.isShowing()) {
            cityPopup.dismiss();
            cityPopup = null;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_next:
                EventTracker.track("course_pay_next1", null);
                if (validateInput(nameInput.getText().toString(), phoneInput.getText().toString(),
                        areaText.getText().toString(), addressInput.getText().toString())) {
                    // provinceId and cityId are read from the presenter's fields at click time, so
                    // whatever it holds then is what gets submitted.
                    addressController.submitOrder(courseId, nameInput.getText().toString(), phoneInput.getText().toString(),
                            addressController.provinceId, addressController.cityId, areaText.getText().toString(),
                            addressInput.getText().toString());
                }
                break;
            case R.id.rl_area:
                addressController.loadProvinces();
                break;
        }
    }

    /**
     * Checks run in order: name, phone, region, address. Only the first empty field gets a toast;
     * for example, a filled name and an empty phone shows "请填写手机号" and returns false.
     * TextUtils.isEmpty checks only for null or zero length, so text made of spaces passes.
     */
    private boolean validateInput(String name, String phoneNum, String region, String address) {
        if (TextUtils.isEmpty(name)) {
            showPostError("请填写姓名");
        } else if (TextUtils.isEmpty(phoneNum)) {
            showPostError("请填写手机号");
        } else if (TextUtils.isEmpty(region)) {
            showPostError("请选择地区");
        } else if (TextUtils.isEmpty(address)) {
            showPostError("请填写收货地址");
        } else {
            return true;
        }
        return false;
    }


}
