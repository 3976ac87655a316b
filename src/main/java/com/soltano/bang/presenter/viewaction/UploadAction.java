/*
 * Loads addresses and provinces; submitOrder takes seven positional strings, so argument order
 * matters.
 */
package com.soltano.bang.presenter.viewaction;

public interface UploadAction {
    void loadAddress();

    void loadProvinces();

    void submitOrder(String gid, String name, String phone, String proid, String cityid, String subcity, String content);
}
