/*
 * Receives an ExerResponse or an ExplainResponse through overloaded dataLoadOk methods, which Java
 * picks by the argument's static type, so a bare null argument will not compile. A CollectionBean
 * arrives through doCollectOk.
 */
package com.soltano.bang.model.datacallback;

import com.soltano.bang.model.bean.CollectionBean;
import com.soltano.bang.model.bean.ExerResponse;
import com.soltano.bang.model.bean.ExplainResponse;

public interface ExerciseDataCallBack extends BaseDataCallBack {

    void dataLoadOk(ExerResponse exerResponse);

    void dataLoadOk(ExplainResponse explainResponse);

    void doCollectOk(CollectionBean collectionBean);
}
