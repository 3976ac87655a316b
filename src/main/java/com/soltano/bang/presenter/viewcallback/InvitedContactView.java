/*
 * Invited-contact view showing a list of SortModel entries, loading and messages, with refresh and
 * access to its Activity.
 */
package com.soltano.bang.presenter.viewcallback;

import android.app.Activity;

import com.soltano.bang.model.bean.SortModel;

import java.util.List;

public interface InvitedContactView extends BaseCallBack {


    Activity getActivity();

    void refresh();

    void showMessage(String msg);

    void showSortList(List<SortModel> list);

    void showLoading(boolean loading);

}
