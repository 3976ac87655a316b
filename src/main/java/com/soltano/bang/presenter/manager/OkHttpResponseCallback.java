/*
 * Receives OkHttp outcomes, logs them and passes them to the manager. Failures go to
 * sendFailedStringCallback. A response body is read and checked for a state of -10000, then
 * delivered through sendSuccessResultCallback, either raw or parsed.
 */
package com.soltano.bang.presenter.manager;

import com.soltano.bang.presenter.KJApplication;
import com.soltano.bang.presenter.util.LogUtil;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;

import org.json.JSONObject;

class OkHttpResponseCallback implements Callback {
    final OkHttpClientManager manager;
    final OkHttpClientManager.ResultCallback callback;

    OkHttpResponseCallback(OkHttpClientManager manager, OkHttpClientManager.ResultCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onFailure(Request request, IOException e) {
        String url = null;
        try {
            url = request.toString();
            // Encoding and then decoding with the same charset returns the same text, here and for
            // the body below, so the log shows request.toString() unchanged.
            url = (URLEncoder.encode(url, "utf-8"));
            url = URLDecoder.decode(url, "utf-8");
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        LogUtil.log("network-fail" + url);
        manager.sendFailedStringCallback(request, e, callback);
    }

    @Override
    public void onResponse(Response response) {
        try {
            // string() consumes the body, so this is the only read of it.
            String string = response.body().string();
            string = URLEncoder.encode(string, "utf-8");
            string = URLDecoder.decode(string, "utf-8");
            LogUtil.log("network-json前:" + string);

            if (string != null) {
                try {
                    JSONObject json = new JSONObject(string);
                    LogUtil.log("network-json后" + json.toString());
                    json.optInt("version");
                    int errorCode = json.optInt("state");
                    // After resetToMain the code still goes on to deliver the response to the
                    // callback.
                    if (errorCode == -10000) {
                        KJApplication.getInstance().resetToMain();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // An identity check on the requested type: String callbacks get the raw text, and any
            // other type goes through manager.jsonParser.
            if (callback.mType == String.class) {
                manager.sendSuccessResultCallback(string, callback);
            } else {
                Object o = manager.jsonParser.parse(string, callback.mType);
                manager.sendSuccessResultCallback(o, callback);
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.log("json解析异常:" + e.getMessage());
            manager.sendFailedStringCallback(response.request(), e, callback);
        }
    }
}
