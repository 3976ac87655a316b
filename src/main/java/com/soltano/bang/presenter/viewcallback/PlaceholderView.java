/*
 * Adds no methods, for a view that needs only the BaseCallBack defaults.
 */
package com.soltano.bang.presenter.viewcallback;

public interface PlaceholderView extends BaseCallBack {

}
