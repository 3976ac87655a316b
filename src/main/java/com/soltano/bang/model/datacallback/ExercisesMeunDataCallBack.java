/*
 * Reports doCollectOk with a CollectionBean and doCorrectOk with no data, alongside the inherited
 * netError.
 */
package com.soltano.bang.model.datacallback;

import com.soltano.bang.model.bean.CollectionBean;

public interface ExercisesMeunDataCallBack extends BaseDataCallBack {
    void doCollectOk(CollectionBean collectionBean);

    void doCorrectOk();
}
