package com.soltano.bang.presenter.viewcallback;

import com.soltano.bang.model.bean.ProvinceBean;

import java.util.ArrayList;

public interface ProvinceSelectView extends BaseCallBack {

    /**
     * The two ints are passed on with the list.
     */
    void showCityPopup(ArrayList<ProvinceBean> list, int width, int height);

    void setTitleText(String cityName);

    void showToast(String msg);

    void goBack();
}
