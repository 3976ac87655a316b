/*
 * Holds the ModifyPasswordSecondDataCallBack given at construction but issues no requests; init,
 * its only override, does nothing.
 */
package com.soltano.bang.model.datasupport;

import com.soltano.bang.model.dataaction.ModifyPasswordSecondDataAction;
import com.soltano.bang.model.datacallback.ModifyPasswordSecondDataCallBack;

public class ModifyPasswordSecondDataSupport extends BaseDataSupport implements ModifyPasswordSecondDataAction{
    private ModifyPasswordSecondDataCallBack mModifyPasswordSecondDataCallBack;
    public ModifyPasswordSecondDataSupport(ModifyPasswordSecondDataCallBack mModifyPasswordSecondDataCallBack){
        this.mModifyPasswordSecondDataCallBack = mModifyPasswordSecondDataCallBack;
    }
    @Override
    public void init() {

    }
}
