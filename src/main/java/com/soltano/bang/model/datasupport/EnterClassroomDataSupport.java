/*
 * Holds the callback for the enter-classroom flow but issues no requests: init is empty and no
 * other methods are defined, so the stored callback is never invoked here.
 */
package com.soltano.bang.model.datasupport;

import com.soltano.bang.model.dataaction.EnterClassroomDataAction;
import com.soltano.bang.model.datacallback.EnterClassroomDataCallBack;

public class EnterClassroomDataSupport extends BaseDataSupport implements
EnterClassroomDataAction {
    private static final String TAG = EnterClassroomDataSupport.class
            .getSimpleName();
    private EnterClassroomDataCallBack mEnterClassroomDataCallBack;

    public EnterClassroomDataSupport(EnterClassroomDataCallBack dataCallBack) {
        mEnterClassroomDataCallBack = dataCallBack;
    }

    @Override
    public void init() {

    }

}
