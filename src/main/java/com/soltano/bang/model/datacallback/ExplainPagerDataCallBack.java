/*
 * Delivers an ExplainResponse through dataLoadOk and a plain String through showMessage, besides
 * the inherited netError.
 */
package com.soltano.bang.model.datacallback;

import com.soltano.bang.model.bean.ExplainResponse;

public interface ExplainPagerDataCallBack extends BaseDataCallBack
{
    void dataLoadOk(ExplainResponse explainResponse);
    void showMessage(String message);
}
