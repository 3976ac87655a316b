/*
 * Delivers a CollectionListResponse through setCollectionMain; WordsFavoriteDataCallBack and
 * LearnWordsDataCallBack take the same type under setCollectionList.
 */
package com.soltano.bang.model.datacallback;

import com.soltano.bang.model.bean.CollectionListResponse;

public interface MineCollectionDataCallBack extends BaseDataCallBack {
    void setCollectionMain(CollectionListResponse collectionListResponse);

}
