package com.soltano.bang.presenter.viewaction;

import android.content.Intent;

/**
 * <pre>
 *     desc   : 对目的 结果 操作的封装
 * </pre>
 */
public interface ResultHandlerAction {


    /**
     * Only the data Intent arrives here, without any request or result code.
     */
    void handleResult(Intent data);

    void finishWithResult();
}
