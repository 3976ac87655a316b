/*
 * Adds no methods, so an implementer supplies only the inherited netError(int... codes).
 */
package com.soltano.bang.model.datacallback;

public interface BuyCourseDataCallBack extends BaseDataCallBack {
}
