package com.soltano.bang.presenter.viewcallback;

import com.soltano.bang.model.bean.ExerProListBean;
import com.soltano.bang.presenter.controller.ExercisesListPresenter;

import java.util.List;

public interface ExerProListView extends BaseCallBack {

    void setLoading(boolean loading);

    void showError(String msg);

    void setCount(int count);

    /**
     * The argument must be one of the ExercisesListPresenter.ArgumentAnnotation values.
     */
    void showList(@ExercisesListPresenter.ArgumentAnnotation int argument, List<ExerProListBean> nodes);

    void showMessage(String msg);

    void setPosition(int setPosition);

    void showTip(String text);
}
