/*
 * Parent of the view callback interfaces, giving a State enum and default state and toast handling
 * that do nothing unless overridden.
 */
package com.soltano.bang.presenter.viewcallback;

/**
 * 所有fragment、activity相关view回调父类
 */
public interface BaseCallBack {

    enum State {
        NODATA,
        ERROR,
        LASTPAGE,
        SUCCESS,
        LODDING
    }

    /**
     * setState calls showState, which calls onStateChanged, so overriding an earlier link cuts off
     * the later ones.
     */
    default void setState(State state) {
        showState(state);
    }

    default void showState(State state) {
        onStateChanged(state);
    }

    default void onStateChanged(State state) {
    }

    default void showToast(String msg) {
    }

}
