package com.soltano.bang.presenter.viewcallback;

import android.os.Handler;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.soltano.bang.model.bean.WordHistoryItemBean;

import java.util.Date;
import java.util.List;

public interface WordHistoryView extends BaseCallBack {

    void setLoading(boolean loading);


    void showMessage(String msg);

    WindowManager getWindowManager();

    int getSize();
    int getCount();

    void showHistory(List<WordHistoryItemBean> list);
    /**
     * Takes the visible count and whether this is the last page.
     */
    void setPageFlag(int visibilityCount,boolean isLast);
    void setPage(int pageCount);

    LinearLayout getContainer();
    void showGrids(List<GridView> list);
    /**
     * Returns the grid for the given date.
     */
    GridView getGridView(Date date);

    /**
     * Exposes the view's Handler so the presenter can post work through it.
     */
    Handler getHandler();


}
