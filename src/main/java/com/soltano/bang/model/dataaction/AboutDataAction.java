/*
 * Declares one operation that starts an update check and returns nothing.
 */
package com.soltano.bang.model.dataaction;

public interface AboutDataAction {

    /**
     * 检查更新
     */
    public void checkUpdate();
}
