package com.soltano.bang.presenter.viewcallback;

public interface DialogView extends BaseCallBack{

    void showMessage(String message);
    /**
     * Three showDialog overloads: title and text, status and text, or an id.
     */
    void showDialog(String title, String message);
    void showDialog(boolean state,String msg);
    void showDialog(int id);
    void dismissDialog();
    void showError(String msg);

}
