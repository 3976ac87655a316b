package com.soltano.bang.presenter.viewcallback;

import com.soltano.bang.model.bean.HomeListBean;
import com.soltano.bang.model.bean.HomeTopBean;
import com.soltano.bang.presenter.manager.AppPreferences;

import java.util.List;

/**
 * Home screen contract: the top section and the list are pushed through separate calls.
 */
public interface HomeView extends BaseCallBack {

    void refresh();

    void showList(List<HomeListBean> list);

    /**
     * 更新顶部信息
     *
     * @param bannerList
     */
    void showTop(HomeTopBean bannerList);

    void updateTop(HomeTopBean bannerList);

    void showMessage(String msg);

    boolean isLogin();

    void showError(String msg);

    void showPage(int page);

    /**
     * Gives the presenter the view's AppPreferences, so settings are read through the view.
     */
    AppPreferences getPreferences();

}
