/*
 * Extends BaseCallBack with view calls to show an error string, toggle refreshing, display a
 * WordVideoResponseBean, and close.
 */
package com.soltano.bang.presenter.viewaction;

import com.soltano.bang.model.bean.WordVideoResponseBean;
import com.soltano.bang.presenter.viewcallback.BaseCallBack;

public interface WordVideoAction extends BaseCallBack{
    public void showError(String errorInfo);

    public void setRefreshing(boolean refreshing);
    public void showWordVideo(WordVideoResponseBean responseBean);

    public void close();
}
