/*
 * Drives the school picker: it loads the schools of one type, groups them under their parent, runs
 * keyword searches as the user types, and posts the chosen school on the event bus. attachView
 * requests data with the type held at that moment. A type set later by onNewIntent takes effect
 * only on the next onRefresh or search. Both the grouped list and search results mark items whose
 * id is among the selected ids from the intent. The controller registers with the event bus on
 * attach and unregisters on detach.
 */
package com.soltano.bang.presenter.controller;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;

import com.soltano.bang.R;
import com.soltano.bang.model.bean.SchoolItemBean;
import com.soltano.bang.model.bean.SchoolListReponseBean;
import com.soltano.bang.model.bean.SchoolParentBean;
import com.soltano.bang.model.datacallback.SelectSchoolDataCallBack;
import com.soltano.bang.model.datasupport.SelectSchoolDataSupport;
import com.soltano.bang.model.event.SelectSchoolEvent;
import com.soltano.bang.presenter.manager.EventBusManager;
import com.soltano.bang.presenter.viewaction.SchoolListAction;
import com.soltano.bang.presenter.viewaction.SelectSchoolAction;
import com.soltano.bang.presenter.viewcallback.BaseCallBack;
import com.soltano.bang.view.AppNavigator;
import com.soltano.bang.view.listener.OnSchoolSelectListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择学校
 */

public class SelectSchoolController extends BasePresenter<SchoolListAction, SelectSchoolDataSupport> implements TextWatcher,

        SelectSchoolDataCallBack, SelectSchoolAction, OnSchoolSelectListener {
    /**
     * Intent extra key whose value is a comma-separated list of already selected school ids.
     */
    public static final String EXTRA_SCHOOL_IDS = "SCHOOLIDS";
    private SelectSchoolDataSupport dataSupport;
    private SchoolListAction schoolView;

    private boolean loading = false;
    /**
     * Type sent with every list and search request and copied into the posted selection event. It
     * stays 0 until an intent sets it.
     */
    private int schoolType = 0;
    /**
     * Ids are compared as strings, so numeric item ids are converted with + "" before each lookup.
     */
    private List<String> selectedIds = new ArrayList<>();


    @Override
    public void attachView(SchoolListAction view) {
        this.schoolView = view;
        dataSupport = new SelectSchoolDataSupport((SelectSchoolDataCallBack) this);
        dataSupport.getSchoolData(schoolType);
        schoolView.setState(BaseCallBack.State.LODDING);
        EventBusManager.getInstance().register(this);
    }

    @Override
    public void detachView(SchoolListAction view) {
        EventBusManager.getInstance().unregister(this);
    }


    @Override
    public void setView(AppNavigator view) {
        this.view = view;
    }

    @Override
    public void onSchoolReponse(SchoolListReponseBean bean) {
        if (bean != null && bean.res != null) {
            // A state of 0 or less is treated as a server error, and its message is shown. A null
            // bean or null res is ignored with no state change.
            if (bean.state <= 0) {
                schoolView.showToast(bean.errmsg);
                schoolView.setState(BaseCallBack.State.ERROR);
            } else {
                // An empty list still goes through buildParentList, so the view gets an empty
                // parent list along with NODATA.
                if (bean.res.list.size() <= 0) {
                    schoolView.setState(BaseCallBack.State.NODATA);
                } else {
                    schoolView.setState(BaseCallBack.State.SUCCESS);
                }
                schoolView.showParents(buildParentList(bean));
            }
        }
    }

    @Override
    public void onSearchResponse(SchoolListReponseBean bean) {
        if (bean.state <= 0) {
            schoolView.showToast(bean.errmsg);
        } else {
            for (SchoolItemBean item : bean.res.list) {
                // Search results get the same selected marking as the full list, so a chosen
                // school appears selected in either view.
                if (selectedIds.contains(item.id + ""))
                    item.isSelect = true;
            }
            schoolView.showItems(bean.res.list);
        }
    }

    /**
     * Groups schools by parent id, keeping parents in the order their first child appears. For
     * example, items with pids 2, 1, 2 give two parents: pid 2 with two children and pid 1 with
     * one. Each parent's label is its first child's pname, and its number is the child count.
     */
    private List<SchoolParentBean> buildParentList(SchoolListReponseBean bean) {
        Map<String, List<SchoolItemBean>> tempParentList = new LinkedHashMap<>();
        for (int i = 0; i < bean.res.list.size(); i++) {
            SchoolItemBean temp = bean.res.list.get(i);
            if (tempParentList.containsKey(temp.pid + "")) {
                tempParentList.get(temp.pid + "").add(temp);
            } else {
                List<SchoolItemBean> itemBeans = new ArrayList<>();
                itemBeans.add(temp);
                tempParentList.put(temp.pid + "", itemBeans);
            }
            // Marks already selected items by setting the flag on the response beans, which become
            // the children.
            if (selectedIds.contains(temp.id + ""))
                temp.isSelect = true;
        }
        List<SchoolParentBean> schoolParentBeanList = new ArrayList<>();
        for (Map.Entry<String, List<SchoolItemBean>> map : tempParentList.entrySet()) {
            SchoolParentBean parent = new SchoolParentBean();
            parent.setChildItemList(map.getValue());
            parent.setParentText(map.getValue().get(0).pname);
            parent.setParentNumber(map.getValue().size());
            schoolParentBeanList.add(parent);
        }
        return schoolParentBeanList;
    }

    @Override
    public void netError(int... errorcode) {
        schoolView.setState(BaseCallBack.State.ERROR);
        schoolView.showToast(view.getString(R.string.net_error));
    }

    @Override
    public void onLoad() {
        schoolView.setLoading(true);
        loading = true;
    }

    @Override
    public void onResume() {
        schoolView.setLoading(false);
        loading = false;
    }

    @Override
    public void onDestroy() {
        if (loading) {
            schoolView.setLoading(false);
            loading = false;
        } else
            schoolView.showLoading();
    }

    @Override
    public void onNewIntent(Intent intent) {
        // A missing type falls back to 0.
        schoolType = intent.getIntExtra("type", 0);
        String ids = intent.getStringExtra(SelectSchoolController.EXTRA_SCHOOL_IDS);
        if (null != ids)
            selectedIds = Arrays.asList(ids.split(","));
    }

    @Override
    public void onRefresh() {
        schoolView.setState(BaseCallBack.State.LODDING);
        dataSupport.getSchoolData(schoolType);

    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // A non-empty query starts a keyword search for the current type. Clearing the text
        // empties the shown items.
        if (!editable.toString().isEmpty()) {
            dataSupport.getSchoolByKeyword(editable.toString(), schoolType);
            schoolView.selectTab(0);
        } else {
            schoolView.showItems(null);
            schoolView.selectTab(8);
        }
    }

    @Override
    public void select(SchoolItemBean item) {
        // The selection goes out as a SelectSchoolEvent with id, name and the current type, and
        // nothing is returned to a caller.
        SelectSchoolEvent event = new SelectSchoolEvent();
        event.id = item.id;
        event.sname = item.name;
        event.type = schoolType;
        EventBusManager.getInstance().post(event);
        schoolView.showLoading();
    }

    @Override
    public void onClickExist() {
        schoolView.showToast(view.getString(R.string.select_exist_string));
    }
}
