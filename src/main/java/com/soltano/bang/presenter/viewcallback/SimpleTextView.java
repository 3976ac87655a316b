package com.soltano.bang.presenter.viewcallback;

/**
 * Minimal view: one text value and clear, plus showState.
 */
public interface SimpleTextView extends BaseCallBack {

    void showText(String text);

    void clear();
}
