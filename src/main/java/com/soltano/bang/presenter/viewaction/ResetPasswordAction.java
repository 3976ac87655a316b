package com.soltano.bang.presenter.viewaction;

import android.content.Intent;

public interface ResetPasswordAction {

    void onPayIntent(Intent intent);

    /**
     * newPassword and confirmPassword come as typed, so implementations must check them.
     */
    void resetPassword(String phone, String verifyCode, String newPassword, String confirmPassword);
}
