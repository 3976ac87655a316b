/*
 * Declares loading data and a sign-in call, both void and parameterless.
 */
package com.soltano.bang.model.dataaction;

public interface HomeDataAction {
    /**
     * 加载数据
     */
    public void loadData();

    /**
     * 签到
     */
    public void doSign();
}
