/*
 * View that receives a loaded collection list response and shows toast messages.
 */
package com.soltano.bang.presenter.viewcallback;

import com.soltano.bang.model.bean.CollectionListResponse;

public interface CollectionView extends BaseCallBack {

    void onCollectionsLoaded(CollectionListResponse response);

    void showToast(String msg);
}
