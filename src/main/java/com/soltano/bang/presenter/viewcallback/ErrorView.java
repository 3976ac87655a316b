/*
 * View whose only own method shows a message as a toast.
 */
package com.soltano.bang.presenter.viewcallback;

public interface ErrorView extends BaseCallBack{

    void showToast(String msg);

}
