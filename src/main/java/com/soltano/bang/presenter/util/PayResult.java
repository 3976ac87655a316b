/*
 * Parses a semicolon-separated payment result string and keeps only the resultStatus value. The
 * value is found between "resultStatus={" and the last "}" of its part.
 */
package com.soltano.bang.presenter.util;

import android.text.TextUtils;

/**
 * 支付结果, 形如 resultStatus={9000};memo={...};result={...}
 */
public class PayResult {
    private String resultStatus;

    public PayResult(String rawResult) {
        // Null or empty input leaves resultStatus null.
        if (TextUtils.isEmpty(rawResult)) {
            return;
        }
        for (String resultParam : rawResult.split(";")) {
            if (resultParam.startsWith("resultStatus")) {
                resultStatus = getValue(resultParam, "resultStatus");
            }
        }
    }

    private String getValue(String content, String key) {
        String prefix = key + "={";
        // Takes the text after the prefix up to the last "}", so resultStatus={9000} gives 9000. A
        // part with no "}" makes substring throw StringIndexOutOfBoundsException.
        return content.substring(content.indexOf(prefix) + prefix.length(), content.lastIndexOf("}"));
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
