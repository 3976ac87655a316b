/*
 * Loads the word favourites of one folder through WordsFavoriteDataSupport. The reply is mapped to
 * a view state: SUCCESS with the collections shown, NODATA, or ERROR on a network failure.
 */
package com.soltano.bang.presenter.controller;

import com.soltano.bang.model.bean.CollectionListResponse;
import com.soltano.bang.model.datacallback.WordsFavoriteDataCallBack;
import com.soltano.bang.model.datasupport.WordsFavoriteDataSupport;
import com.soltano.bang.presenter.viewcallback.BaseCallBack;
import com.soltano.bang.presenter.viewcallback.FavoriteView;
import com.soltano.bang.view.AppNavigator;

/**
 * 词汇收藏夹：按收藏夹 id 取收藏的单词
 */
public class WordsFavoritePresenter extends BasePresenter implements WordsFavoriteDataCallBack {
    private FavoriteView favoriteView;
    private WordsFavoriteDataSupport dataSupport;

    @Override
    public void setView(AppNavigator view) {
        this.view = view;
    }

    @Override
    public void attach(BaseCallBack callBack) {
        favoriteView = (FavoriteView) callBack;
        // The data source is created here, so loadFavorites must come after attach.
        dataSupport = new WordsFavoriteDataSupport(this);
    }

    public void loadFavorites(String folderId) {
        dataSupport.getCollectionList(folderId);
    }

    @Override
    public void setCollectionList(CollectionListResponse response) {
        // Success needs a positive state and a non-empty res. A null reply or an empty folder is
        // reported as NODATA.
        if (response != null && response.state > 0 && response.res != null && response.res.size() > 0) {
            favoriteView.showCollections(response);
            // The collections are handed over before the state changes to SUCCESS.
            favoriteView.onStateChanged(BaseCallBack.State.SUCCESS);
        } else {
            favoriteView.onStateChanged(BaseCallBack.State.NODATA);
        }
    }

    @Override
    public void netError(int... codes) {
        favoriteView.onStateChanged(BaseCallBack.State.ERROR);
    }
}
