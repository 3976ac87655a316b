/*
 * Adds no methods to BaseDataCallBack; it only gives this callback its own type.
 */
package com.soltano.bang.model.bean;

import com.soltano.bang.model.datacallback.BaseDataCallBack;

public interface VideoPlayDataCallBack extends BaseDataCallBack {

}
