/*
 * Presenter for the goods-address form. It loads province and city data, keeps the chosen province
 * id, city id and region name in public fields, fetches a saved order address and submits the
 * order form. Every data call goes through the GoodsAddressDataSupport created in attachView, so
 * attachView must run first. Results come back through setLocationResponse, setOrderAddress and
 * setOrderFormData. A successful order posts an event-bus Message carrying the new order id and
 * price.
 */
package com.soltano.bang.presenter.controller;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.soltano.bang.model.bean.CityBean;
import com.soltano.bang.model.bean.LocationResponseBean;
import com.soltano.bang.model.bean.OrderAddressResponseBean;
import com.soltano.bang.model.bean.OrderFormResponseBean;
import com.soltano.bang.model.bean.ProvinceBean;
import com.soltano.bang.model.datacallback.GoodsAddressDataCallBack;
import com.soltano.bang.model.datasupport.GoodsAddressDataSupport;
import com.soltano.bang.presenter.manager.EventBusManager;
import com.soltano.bang.presenter.viewaction.UploadAction;
import com.soltano.bang.presenter.viewcallback.AddressCallBack;
import com.soltano.bang.presenter.viewcallback.BaseCallBack;
import com.soltano.bang.view.AppNavigator;
import com.soltano.bang.view.custom.SelectCityPopupWindow;

import java.util.ArrayList;

/**
 * Title: GoodsAddressPresenter
 */
public class GoodsAddressPresenter extends BasePresenter implements GoodsAddressDataCallBack,UploadAction,SelectCityPopupWindow.OnCitySelectedListener{
	
	private AddressCallBack addressView;
	
	private GoodsAddressDataSupport dataSupport;
	
	/**
	 * provinceId and cityId are filled either by a city pick or by a loaded saved address, while
	 * regionName is set only by a pick.
	 */
	public String provinceId;
	
	public String cityId;

	public String regionName;

	@Override
	public void onDetach(BaseCallBack baseView) {
		detachView((AddressCallBack)baseView);
	}

	@Override
	public void onAttach(BaseCallBack baseView) {
		attachView((AddressCallBack)baseView);
	}

	public void attachView(AddressCallBack baseView) {
		this.addressView = baseView;
		dataSupport = new GoodsAddressDataSupport(this);
	}

	public void detachView(AddressCallBack baseView) {
	}

	@Override
	public void setNavigator(AppNavigator appNavigator) {
	}

	@Override
	public void onCitySelected(ProvinceBean parentPositon,
			CityBean clickPosition) {
		provinceId = String.valueOf(parentPositon.id);
		cityId = String.valueOf(clickPosition.id);
		// regionName joins the two names with no separator, while the text sent to the view puts a
		// space between them.
		regionName = parentPositon.name + clickPosition.name;
		addressView.showAddressError(parentPositon.name + " " + clickPosition.name);
	}

	@Override
	public void loadProvinces() {
		// Cities arrive as one flat list. A null list shows nothing, and a non-null one reaches
		// the view grouped, with both starting positions at 0.
		ArrayList<CityBean> cities = dataSupport.getLocationData();
		if(cities!=null){
			ArrayList<ProvinceBean> provinces = groupByProvince(cities);
			addressView.showProvinceList(provinces, 0, 0);
		}
	}

	@Override
	public void loadAddress() {
		dataSupport.getAddress();
	}

	@Override
	public void submitOrder(String username, String userphone, String proid,
			String cityid, String regionname, String addresstext, String transfeetext) {
		dataSupport.getOrderForm(username, userphone
				, proid, cityid, regionname, addresstext
				, transfeetext);
	}
	
	/**
	 * Builds provinces in two passes. First each city with pid 0 becomes a province, then every
	 * city whose pid equals a province id joins that province's list. For example, entries {id 1,
	 * pid 0}, {id 5, pid 1} and {id 6, pid 1} give one province 1 holding cities 5 and 6. Entries
	 * whose pid matches no province are dropped, and the work grows as provinces times cities.
	 */
	ArrayList<ProvinceBean> groupByProvince(ArrayList<CityBean> cities){
		ArrayList<ProvinceBean> provinces = new ArrayList<ProvinceBean>();
		for(CityBean city : cities){
			if(city.pid==0){
				ProvinceBean province = new ProvinceBean();
				province.id = city.id;
				province.name = city.name;
				province.cityList = new ArrayList<CityBean>();
				provinces.add(province);
			}
		}
		for (ProvinceBean pr : provinces) {
			for(CityBean city : cities){
				if(city.pid == pr.id){
					pr.cityList.add(city);
				}
			}
		}
		return provinces;
	}

	@Override
	public void netError(int... errorTypes) {
	}

	@Override
	public void setLocationResponse(LocationResponseBean locationResponse) {
		// Expects locationResponse, its res and res.list to be present, and groups the list the
		// same way loadProvinces does.
		addressView.showProvinceList(groupByProvince(locationResponse.res.list), 0, 0);
	}

	@Override
	public void setOrderAddress(OrderAddressResponseBean addressResponse) {
		if(addressResponse!=null){
			if(!TextUtils.isEmpty(addressResponse.errmsg)){
				addressView.showPostError(addressResponse.errmsg);
			}
			// The saved ids are taken only when res exists and state is positive, so an error
			// message alone leaves the current selection untouched.
			if(addressResponse.res != null && addressResponse.state > 0){
				provinceId = addressResponse.res.proid;
				cityId = addressResponse.res.cityid;
				addressView.showOrderAddress(addressResponse);
			}
		}
	}

	@Override
	public void setOrderFormData(OrderFormResponseBean orderFormResponse) {
		if(orderFormResponse!=null){
			if(!TextUtils.isEmpty(orderFormResponse.errmsg)){
				addressView.showPostError(orderFormResponse.errmsg);
			}
			if(orderFormResponse.res != null && orderFormResponse.state > 0){
				Message message = Message.obtain();
				Bundle data = new Bundle();
				data.putString("oid", orderFormResponse.res.oid);
				data.putString("price", orderFormResponse.res.price);
				// The posted event is identified by what 1018 and arg1 2, and the order id and
				// price travel in its Bundle under "oid" and "price".
				message.what = 1018;
				message.arg1 = 2;
				message.setData(data);
				EventBusManager.getInstance().post(message);
			}
		}
	}

}
