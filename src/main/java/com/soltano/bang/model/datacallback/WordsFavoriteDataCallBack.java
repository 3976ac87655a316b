/*
 * Delivers a CollectionListResponse through setCollectionList, matching LearnWordsDataCallBack's
 * method of that name.
 */
package com.soltano.bang.model.datacallback;

import com.soltano.bang.model.bean.CollectionListResponse;

public interface WordsFavoriteDataCallBack extends BaseDataCallBack {
    void setCollectionList(CollectionListResponse collectionListResponse);
}
