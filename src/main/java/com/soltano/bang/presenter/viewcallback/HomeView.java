/*
 * Home screen view that takes top and sign state from the same HomeTopBean, the home list, mode
 * changes and sign or level text, and supplies AppPreferences plus whether the view is added.
 */
package com.soltano.bang.presenter.viewcallback;

import com.soltano.bang.model.bean.HomeListBean;
import com.soltano.bang.model.bean.HomeTopBean;
import com.soltano.bang.presenter.manager.AppPreferences;

import java.util.List;

public interface HomeView extends BaseCallBack {

    boolean isViewAdded();

    AppPreferences getPreferences();

    /**
     * 更新顶部信息
     */
    void showHomeTop(HomeTopBean bean);

    void showSignState(HomeTopBean bean);

    void onModeChanged(int mode);

    void showHomeList(List<HomeListBean> beans);

    void showToast(String text);

    void showSignText(String text);

    void updateLevelText();

}
