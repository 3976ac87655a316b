/*
 * Adds nothing to BaseCallBack; implementors get only its state and toast defaults.
 */
package com.soltano.bang.presenter.viewcallback;

public interface StateCallBack extends BaseCallBack{

}
