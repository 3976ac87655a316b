/*
 * Extends BaseCallBack with view calls that show SchoolParentBean and SchoolItemBean lists, show a
 * toast, set loading by flag or show it with no argument, and select a tab by index.
 */
package com.soltano.bang.presenter.viewaction;

import com.soltano.bang.model.bean.SchoolItemBean;
import com.soltano.bang.model.bean.SchoolParentBean;
import com.soltano.bang.presenter.viewcallback.BaseCallBack;

import java.util.List;

public interface SchoolListAction extends BaseCallBack{
    public void showParents(List<SchoolParentBean> list);

    public void showToast(String message);

    public void setLoading(boolean show);

    public void selectTab(int index);

    public void showItems(List<SchoolItemBean> list);

    public void showLoading();
}
