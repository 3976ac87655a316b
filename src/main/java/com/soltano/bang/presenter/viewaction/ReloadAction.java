package com.soltano.bang.presenter.viewaction;

/**
 * <pre>
 *     desc   : 重新加载页面
 * </pre>
 */
public interface ReloadAction {

    /**
     * Takes no arguments, so implementations decide which data to reload.
     */
    void reloadData();
}
