/*
 * View whose only own method shows a text message.
 */
package com.soltano.bang.presenter.viewcallback;

public interface MessageView extends BaseCallBack {

    void showMessage(String msg);
}
