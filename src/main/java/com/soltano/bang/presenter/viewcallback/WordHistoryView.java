package com.soltano.bang.presenter.viewcallback;

import android.os.Handler;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.soltano.bang.model.bean.WordHistoryItemBean;

import java.util.Date;
import java.util.List;

public interface WordHistoryView extends BaseCallBack {

    void showLoading(boolean show);

    WindowManager getWindowManager();

    void setTitle(String title);

    void showWordHistory(List<WordHistoryItemBean> beanList);

    void setPages(List<GridView> gridViewList);

    /**
     * The indicator under the selected day; its parent is a RelativeLayout.
     */
    LinearLayout getSelectBackground();

    void setCurrentPage(int pos);

    void setCurrentPage(int pos, boolean smooth);

    int getCurrentPage();

    int getPageCount();

    /**
     * Returns the week grid that starts on the given date.
     */
    GridView createDayGrid(Date date);

    /**
     * Exposes the view's Handler so the presenter can post work through it.
     */
    Handler getHandler();
}
