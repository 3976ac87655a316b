package com.soltano.bang.presenter.viewcallback;

/**
 * One text value and clear, plus showState.
 */
public interface TextView2 extends BaseCallBack {

    void setText(String text);

    void clear();
}
