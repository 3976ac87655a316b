package com.soltano.bang.presenter.viewcallback;

import com.soltano.bang.model.bean.ProvinceBean;

import java.util.ArrayList;

public interface ProvinceSelectView extends BaseCallBack {

    /**
     * Two positions, position and pPosition, are applied along with the list.
     */
    void showProvinces(ArrayList<ProvinceBean> list, int position, int pPosition);

    void showError(String msg);

    void showMessage(String msg);

    void clear();
}
