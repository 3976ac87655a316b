package com.soltano.bang.presenter.viewaction;

import android.app.Activity;

public interface RegisterAction {
    void openAgreement();

    void shareFrom(Activity activity);

    void checkPhone(String phone);

    /**
     * Five String parameters; the compiler cannot catch swapped password and confirmPassword arguments.
     */
    void register(String phone, String code, String username, String password, String confirmPassword);
}
