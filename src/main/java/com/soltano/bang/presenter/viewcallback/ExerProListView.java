/*
 * Exercise list view with loading, errors, title and page name, an action's visibility, and
 * expandable groups opened by position.
 */
package com.soltano.bang.presenter.viewcallback;

import com.soltano.bang.model.bean.ExerProListBean;
import com.soltano.bang.presenter.controller.ExercisesListPresenter;

import java.util.List;

public interface ExerProListView extends BaseCallBack {

    void showLoading(boolean loading);

    void showError(String msg);

    /**
     * The argument must be one of the values allowed by ExercisesListPresenter.ArgumentAnnotation
     * and is passed with the list.
     */
    void showList(@ExercisesListPresenter.ArgumentAnnotation int argument, List<ExerProListBean> nodes);

    void expandGroup(int position);

    void setTitle(String title);

    void setPageName(String pageName);

    void setActionVisibility(int visibility);
}
