/*
 * Favorites view that shows a collection list response and toast messages.
 */
package com.soltano.bang.presenter.viewcallback;

import com.soltano.bang.model.bean.CollectionListResponse;

/**
 * 收藏
 */
public interface FavoriteView extends BaseCallBack {

    void showCollections(CollectionListResponse collections);

    void showToast(String msg);
}
