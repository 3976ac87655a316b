/*
 * Declares one parameterless call that loads data and returns nothing.
 */
package com.soltano.bang.model.dataaction;

public interface InvitedDataAction {

    /**
     * 加载数据
     */
    public void loadData();

}
