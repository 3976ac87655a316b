/*
 * Declares one parameterless, void call that loads the list data.
 */
package com.soltano.bang.model.dataaction;

public interface ListenListDataAction {

    /**
     * 加载数据
     */
    public void getData();
}
