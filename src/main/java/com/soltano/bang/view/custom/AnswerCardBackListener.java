/*
 * Title bar callback for the answer card popup: back dismisses the popup, and the function button
 * does nothing.
 */
package com.soltano.bang.view.custom;

class AnswerCardBackListener implements TitleBar.TitleBarListener {

    final AnswerCardPopup popup;

    AnswerCardBackListener(AnswerCardPopup p) {
        popup = p;
    }

    @Override
    public void onBackClick() {
        popup.dismiss();
    }

    @Override
    public void onFunctionClick() {

    }
}
