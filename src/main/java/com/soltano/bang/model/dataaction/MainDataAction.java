/*
 * Declares loading advertisement data and an automatic update check, both void.
 */
package com.soltano.bang.model.dataaction;

public interface MainDataAction {
    /**
     * 加载的广告信息
     */
    public void getAdv();

    /**
     * 自动检测更新
     */
    public void checkUpdate();
}
