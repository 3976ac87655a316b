/*
 * Root callback that most interfaces in this package extend. netError takes int varargs, so a call
 * made with no codes gives an empty array, and an implementer must check codes.length before
 * reading codes[0].
 */
package com.soltano.bang.model.datacallback;

public interface BaseDataCallBack {
    /**
     * 网络错误
     */
    void netError(int... codes);
}
