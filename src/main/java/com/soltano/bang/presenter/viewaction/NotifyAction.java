/*
 * Reports a result identified by a uid together with a title string.
 */
package com.soltano.bang.presenter.viewaction;

/**
 * 通知更新
 */
public interface NotifyAction {
  void notifyResult(String uid,String title);
}
