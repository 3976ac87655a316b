/*
 * Listening list view that takes either list items or a whole ListenListBean, can be cleared, and
 * shows errors and messages.
 */
package com.soltano.bang.presenter.viewcallback;

import com.soltano.bang.model.bean.ListenListBean;
import com.soltano.bang.model.bean.ListenListItem;

import java.util.List;

public interface ListenListView extends BaseCallBack {

    void showItems(List<ListenListItem> item);

    void clear();

    void showError(String msg);

    void showListenList(ListenListBean listenListBean);

    void showMessage(String msg);
}
