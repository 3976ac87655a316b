package com.soltano.bang.presenter.viewaction;

/**
 * 标记一个方法类接口
 */
public interface MarkerAction {
}
