/*
 * Declares one call, getScores, that loads data and returns nothing.
 */
package com.soltano.bang.model.dataaction;

public interface MineDataAction {

    /**
     * 加载数据
     */
    public void getScores();
}
