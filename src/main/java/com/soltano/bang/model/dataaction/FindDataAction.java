/*
 * Declares one parameterless call that starts loading data; nothing is returned.
 */
package com.soltano.bang.model.dataaction;

public interface FindDataAction {

    /**
     * 加载数据
     */
    public void loadData();
}
