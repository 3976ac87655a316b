package com.soltano.bang.presenter.viewcallback;

public interface PageView extends BaseCallBack {

    void setLoading(boolean loading);

    void showError(String msg);

    void setEnabled(boolean enabled);

    void setPage(int page);

    /**
     * The page number and the page total are set in separate calls.
     */
    void setTotalPages(int totalPage);

    void clear();

    void showMessage(String msg);

    void showTitle(String title);

    void showTip(String title);

    void showSubtitle(String subTitle);
}
