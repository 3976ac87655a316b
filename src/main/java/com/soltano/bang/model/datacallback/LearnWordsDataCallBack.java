/*
 * Takes two distinct collection results: a CollectionResponse through setCollection and a
 * CollectionListResponse through setCollectionList, plus the inherited netError.
 */
package com.soltano.bang.model.datacallback;

import com.soltano.bang.model.bean.CollectionListResponse;
import com.soltano.bang.model.bean.CollectionResponse;

public interface LearnWordsDataCallBack extends BaseDataCallBack {
    void setCollection(CollectionResponse collectionResponse);

    void setCollectionList(CollectionListResponse collectionListResponse);
}
