package com.soltano.bang.presenter.viewcallback;

/**
 * Profile page: name, school, avatar, messages and loading.
 */
public interface PersonalProfileView extends BaseCallBack{

    void setNameText(String uname);
    void showToast(String msg);
    void setSchoolName(String name);
    void loadHeader(String imgurl);
    void setLoading(boolean show);

}
