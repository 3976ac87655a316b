package com.soltano.bang.presenter.viewaction;

/**
 * 显示dialog的操作
 */
public interface DialogAction {
    /**
     * Content comes before title; both are Strings, so swapping them compiles silently.
     */
    void showDialog(String content,String title);
}
