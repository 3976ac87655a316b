/*
 * onSchoolReponse and onSearchResponse both carry a SchoolListReponseBean, so only the method
 * called distinguishes the two results.
 */
package com.soltano.bang.model.datacallback;

import com.soltano.bang.model.bean.SchoolListReponseBean;

public interface SelectSchoolDataCallBack extends BaseDataCallBack {

    void onSchoolReponse(SchoolListReponseBean schoolReponseBean);

    void onSearchResponse(SchoolListReponseBean schoolReponseBean);
}
