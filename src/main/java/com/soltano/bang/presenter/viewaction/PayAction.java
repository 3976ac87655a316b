package com.soltano.bang.presenter.viewaction;

import android.content.Intent;

public interface PayAction {

    void onPayIntent(Intent intent);

    /**
     * total_fee is a String, so implementations must parse it to use it as a number.
     */
    void submitPayment(String total_fee, String trade_no, String itemName, String itemId);
}
