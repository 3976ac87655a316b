package com.soltano.bang.presenter.viewaction;

/**
 * <pre>
 *     desc   : 标签标记
 * </pre>
 */
public interface TagAction {

}
