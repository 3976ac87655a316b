package com.soltano.bang.presenter.viewaction;

/**
 * <pre>
 *     desc   : 对设置 标题方法 的封装
 * </pre>
 */
public interface TitleAction {

    /**
     * Same signature as ActivityLifecycleAction.setTitle, so one class can implement both.
     */
    void setTitle(String text);
}
