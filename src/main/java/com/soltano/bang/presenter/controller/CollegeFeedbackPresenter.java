/*
 * Handles a feedback form in which the user picks a city and submits a name and contact.
 * showCities takes the city list from CollegeFeedBackDataSupport and, when it is not null, groups
 * it by province and shows the popup; setLocationResponse shows the same popup from a response the
 * data support delivers. onCitySelected stores the city id and sets the title, and submit sends
 * that id with the name and contact. feedbackSuccess shows the server message and closes the page
 * on success.
 */
package com.soltano.bang.presenter.controller;

import android.text.TextUtils;

import com.soltano.bang.model.bean.BaseResponseBean;
import com.soltano.bang.model.bean.CityBean;
import com.soltano.bang.model.bean.LocationResponseBean;
import com.soltano.bang.model.bean.ProvinceBean;
import com.soltano.bang.model.datacallback.CollegeFeedBackDataCallBack;
import com.soltano.bang.model.datasupport.CollegeFeedBackDataSupport;
import com.soltano.bang.presenter.viewaction.CollegeFeedbackAction;
import com.soltano.bang.presenter.viewcallback.BaseCallBack;
import com.soltano.bang.presenter.viewcallback.ProvinceSelectView;
import com.soltano.bang.view.AppNavigator;
import com.soltano.bang.view.custom.SelectCityPopupWindow;

import java.util.ArrayList;

public class CollegeFeedbackPresenter extends BasePresenter implements CollegeFeedBackDataCallBack, CollegeFeedbackAction, SelectCityPopupWindow.OnCitySelectedListener{

    private ProvinceSelectView view;
    private CollegeFeedBackDataSupport dataSupport;
    /**
     * Null until onCitySelected runs, so submit sends null if no city was picked.
     */
    private String selectedCityId;

    @Override
    public void attach(BaseCallBack callBack) {
        view = (ProvinceSelectView)callBack;
        dataSupport = new CollegeFeedBackDataSupport(this);
    }

    @Override
    public void detach(BaseCallBack callBack) {

    }

    @Override
    public void setView(AppNavigator navigator) {
        this.navigator = navigator;
    }

    @Override
    public void feedbackSuccess(BaseResponseBean response) {
        // A null response is ignored; errmsg is shown when non-empty, and the page closes only
        // when state is above 0, so a failed submit stays on the form.
        if(response!=null) {
            if (!TextUtils.isEmpty(response.errmsg)) {
                view.showToast(response.errmsg);
            }

            if(response.state > 0) {
                view.goBack();
            }
        }
    }

    @Override
    public void setLocationResponse(LocationResponseBean response) {
        view.showCityPopup(groupByProvince(response.res.list), 0,0);
    }

    /**
     * Two passes: entries with pid 0 become provinces in list order, then each entry whose pid
     * equals a province id is appended to that province's cityList, also in list order. Entries
     * whose pid matches no province are left out. For example, {id 1, pid 0} and {id 5, pid 1}
     * give one province 1 holding city 5.
     */
    ArrayList<ProvinceBean> groupByProvince(ArrayList<CityBean> cityList) {
        ArrayList<ProvinceBean> provinceList = new ArrayList<>();
        for(CityBean cityBean : cityList) {
            if(cityBean.pid==0) {
                ProvinceBean provinceBean = new ProvinceBean();
                provinceBean.id = cityBean.id;
                provinceBean.name = cityBean.name;
                provinceBean.cityList = new ArrayList<>();
                provinceList.add(provinceBean);
            }
        }

        for(ProvinceBean provinceBean : provinceList) {
            for(CityBean cityBean : cityList) {
                if(cityBean.pid==provinceBean.id) {
                    provinceBean.cityList.add(cityBean);
                }
            }
        }

        return provinceList;
    }

    @Override
    public void submit(String name, String contact) {
        dataSupport.finish(selectedCityId, name, contact);
    }

    @Override
    public void showCities() {
        ArrayList<CityBean> cityList = dataSupport.getLocationData();
        if(cityList!=null) {
            view.showCityPopup(groupByProvince(cityList), 0, 0);
        }
    }

    @Override
    public void netError(int... errno) {

    }

    @Override
    public void onCitySelected(ProvinceBean province, CityBean city) {
        selectedCityId = String.valueOf(city.id);
        // The title shows the province and city names separated by a space.
        view.setTitleText(province.name + " " + city.name);
    }
}
