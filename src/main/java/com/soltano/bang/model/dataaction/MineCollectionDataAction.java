/*
 * Declares one parameterless call that fetches the main collection info.
 */
package com.soltano.bang.model.dataaction;

public interface MineCollectionDataAction {

    /**
     * 获取信息
     */
    public void getCollectionMain();
}
