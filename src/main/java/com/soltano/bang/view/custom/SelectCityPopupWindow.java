/*
 * Shows a bottom popup with two linked wheels for choosing a province and then a city from the
 * given list. The constructor turns the incoming province and city ids into list indices, fills
 * both wheels and selects those positions. Turning the province wheel refills the city wheel from
 * that province's cities. The commit button, or the end of any city-wheel scroll, sends the
 * selected pair to the listener and dismisses the popup, and the cancel button only dismisses.
 */
package com.soltano.bang.view.custom;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.soltano.bang.R;
import com.soltano.bang.model.bean.CityBean;
import com.soltano.bang.model.bean.ProvinceBean;
import com.soltano.bang.view.custom.wheel.OnWheelChangedListener;
import com.soltano.bang.view.custom.wheel.OnWheelScrollListener;
import com.soltano.bang.view.custom.wheel.WheelView;
import com.soltano.bang.view.custom.wheel.adapter.ArrayWheelAdapter;

import java.util.ArrayList;

public class SelectCityPopupWindow extends PopupWindow implements View.OnClickListener,
        OnWheelChangedListener, OnWheelScrollListener {

    private Context context;
    View contentView;
    private WheelView provinceWheel, cityWheel;
    ArrayList<ProvinceBean> provinces;
    /**
     * Index into the selected province's cityList, not a city id.
     */
    protected int selectedCity;
    /**
     * Index into provinces, not a province id; both indices start at 0.
     */
    protected int selectedProvince;
    private OnCitySelectedListener listener;

    public SelectCityPopupWindow(Context context, int provinceId, int CityId,
                                 ArrayList<ProvinceBean> provinces, OnCitySelectedListener listener) {
        super(context);
        this.context = context;
        this.provinces = provinces;
        // Must run before the wheels are built, because setup reads selectedProvince to pick the
        // city list.
        locateByIds(provinceId, CityId);
        this.listener = listener;

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.popupwindow_select_city, null);

        provinceWheel = (WheelView) contentView.findViewById(R.id.popupwindow_selectcity_province);
        cityWheel = (WheelView) contentView.findViewById(R.id.popupwindow_selectcity_city);

        // 153 of 255 leaves the backdrop about 60% opaque.
        contentView.findViewById(R.id.popupwindow_selectcity_bglayout).getBackground().setAlpha(153);

        setupWheel(provinceWheel, provinceNames(provinces));
        // setupWheel centres each wheel, so the saved selection is applied only after the adapter
        // is set.
        provinceWheel.setCurrentItem(selectedProvince);
        // Assumes provinces is non-empty; selectedProvince stays 0 if no id matched.
        setupWheel(cityWheel, cityNames(provinces.get(selectedProvince).cityList));
        cityWheel.setCurrentItem(selectedCity);

        provinceWheel.setDrawShadows(false);
        cityWheel.setDrawShadows(false);
        provinceWheel.addChangingListener((OnWheelChangedListener) this);
        cityWheel.addChangingListener((OnWheelChangedListener) this);
        cityWheel.addScrollingListener((OnWheelScrollListener) this);

        contentView.findViewById(R.id.popupwindow_selectcity_cancle).setOnClickListener(this);
        contentView.findViewById(R.id.popupwindow_selectcity_commit).setOnClickListener(this);

        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(android.R.color.transparent)));
        // Registered on the whole content view so touches on it are handled by
        // PopupDismissTouchListener.
        contentView.setOnTouchListener(new PopupDismissTouchListener(this));
    }

    /**
     * Scans every province and city without stopping early. If nothing matches the indices keep
     * their earlier values, and if ids repeat the last match wins.
     */
    private void locateByIds(int provinceId, int cityId) {
        for (int i = 0; i < provinces.size(); i++) {
            ProvinceBean province = provinces.get(i);
            if (provinceId == provinces.get(i).id) {
                selectedProvince = i;
                for (int j = 0; j < province.cityList.size(); j++) {
                    CityBean city = province.cityList.get(j);
                    if (cityId == city.id) {
                        selectedCity = j;
                    }
                }
            }
        }
    }

    private String[] cityNames(ArrayList<CityBean> cityList) {
        ArrayList<String> names = new ArrayList<String>();
        for (CityBean city : cityList) {
            names.add(city.name);
        }
        // Returns a new array in list order; an empty city list gives an empty array.
        return names.toArray(new String[0]);
    }

    private String[] provinceNames(ArrayList<ProvinceBean> provinceList) {
        ArrayList<String> names = new ArrayList<String>();
        for (ProvinceBean province : provinceList) {
            names.add(province.name);
        }
        return names.toArray(new String[0]);
    }

    @Override
    public void onWheelChanged(WheelView wheel, int oldValue, int newValue) {
        // A change on the city wheel only records the index.
        if (wheel == cityWheel) {
            selectedCity = newValue;
        }
        if (wheel == provinceWheel) {
            selectedProvince = newValue;
            // A province change rebuilds the city wheel for that province, which setupWheel leaves
            // centred.
            setupWheel(cityWheel, cityNames(provinces.get(selectedProvince).cityList));
        }
    }

    private void setupWheel(WheelView wheel, String[] names) {
        ArrayWheelAdapter<String> adapter = new ArrayWheelAdapter<String>(context, names);
        adapter.setItemResource(R.layout.item_selectcity);
        adapter.setItemTextResource(R.id.tv_selectcity_location);
        wheel.setViewAdapter(adapter);
        // Centres the wheel: 7 names select index 3, 0 names select index 0.
        wheel.setCurrentItem(names.length / 2);
    }

    /**
     * Only the city wheel registers this listener, so the selection is confirmed and the popup
     * closes as soon as any city-wheel scroll settles.
     */
    @Override
    public void onScrollingFinished(WheelView wheel, int newValue) {
        selectedCity = newValue;
        confirm();
    }

    /**
     * Both indices must be valid for the current lists, since get throws otherwise. The listener
     * may be null, but dismiss runs either way.
     */
    private void confirm() {
        ProvinceBean province = provinces.get(selectedProvince);
        CityBean city = province.cityList.get(selectedCity);
        if (listener != null) {
            listener.onCitySelected(province, city);
        }
        dismiss();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.popupwindow_selectcity_cancle:
                this.dismiss();
                break;
            case R.id.popupwindow_selectcity_commit:
                confirm();
                break;
        }
    }

    public interface OnCitySelectedListener {
        public void onCitySelected(ProvinceBean province, CityBean city);
    }

}
