/*
 * Question bank list view that can be cleared, filled with one item or a list, updated per item
 * and asked whether it is empty, plus tips, notices, messages and errors.
 */
package com.soltano.bang.presenter.viewcallback;

import com.soltano.bang.model.bean.ExerHomeItemBean;

import java.util.List;

/**
 * 题库列表界面
 */
public interface ExerHomeView extends BaseCallBack {

    void showTip(String text);

    void showNotice(String notice);

    void clear();

    void updateItem(ExerHomeItemBean bean);

    //是否为空
    boolean isEmpty();

    void showItem(ExerHomeItemBean item);

    void showItems(List<ExerHomeItemBean> item);

    void showMessage(String msg);

    void showError(String msg);
}
