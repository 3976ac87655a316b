package com.soltano.bang.presenter.viewcallback;

/**
 * Moving between items is driven by the presenter through goPrevious and goNext.
 */
public interface ExerciseNavView extends BaseCallBack {

    void setNextEnabled(boolean enabled);

    void showPrevious();

    void showTitle(String title);

    void goPrevious();

    void goNext();
}
