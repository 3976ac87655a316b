/*
 * Loads an exercise directory and submits an answer sheet, each as one asynchronous request whose
 * outcome goes to the ExercisesDirectorDataCallBack given at construction. Both methods follow the
 * same pattern. A null body becomes netError; otherwise the state decides between the success
 * callback and stateError. After either branch, for any non-null body, the server's errmsg is
 * shown through showMessage.
 */
package com.soltano.bang.model.datasupport;

import com.soltano.bang.model.bean.BaseResponseBean;
import com.soltano.bang.model.bean.ExercisesDirResponse;
import com.soltano.bang.model.dataaction.ExercisesDirectorDataAction;
import com.soltano.bang.model.datacallback.ExercisesDirectorDataCallBack;
import com.soltano.bang.presenter.manager.OkHttpClientManager;
import com.squareup.okhttp.Request;

import java.util.HashMap;
import java.util.Map;

public class ExercisesDirectorDataSupport extends BaseDataSupport implements
        ExercisesDirectorDataAction {
    public static final String TAG = ExercisesDirectorDataSupport.class.getName();

    ExercisesDirectorDataCallBack mCallBack;

    @Override
    public void init() {

    }

    public ExercisesDirectorDataSupport(ExercisesDirectorDataCallBack callBack) {
        mCallBack = callBack;
    }

    @Override
    public void obtainData(String url) {

        OkHttpClientManager.getAsync(url,
                new OkHttpClientManager.ResultCallback<ExercisesDirResponse>() {
                    @Override
                    public void onError(Request request, Exception e) {

                        if (mCallBack != null) {
                            mCallBack.netError();
                        }

                    }

                    @Override
                    public void onResponse(ExercisesDirResponse response) {

                        // The null check comes first so that response.state and response.errmsg
                        // below are read only from a non-null body.
                        if (mCallBack != null && response == null) {
                            mCallBack.netError();
                        } else if (mCallBack != null) {
                            if (response.state > 0) {
                                mCallBack.dataLoadOk(response);
                            } else {
                                mCallBack.stateError();
                            }
                            // Runs after both the success branch and the stateError branch, so a
                            // state of 0, for example, produces stateError followed by showMessage
                            // with the server text.
                            mCallBack.showMessage(response.errmsg);

                        }
                    }
                }, TAG);
    }

    @Override
    public void commit(String action, String sheetid) {

        Map<String, String> params = new HashMap<String, String>();
        // The sheet id is the only parameter; the endpoint is whatever action URL the caller
        // passes.
        params.put("sheetid", sheetid);


        OkHttpClientManager.postAsync(action, new OkHttpClientManager.ResultCallback<BaseResponseBean>()   {
            @Override
            public void onError(Request request, Exception e) {

                if (mCallBack != null) {
                    mCallBack.netError();
                }

            }

            @Override
            public void onResponse(BaseResponseBean response) {
                if (mCallBack != null && response == null) {
                    mCallBack.netError();
                } else if (mCallBack != null) {
                    if (response.state > 0) {
                        // commitOk carries no data; any text from the server arrives separately
                        // through showMessage.
                        mCallBack.commitOk();
                    } else {
                        mCallBack.stateError();
                    }
                    mCallBack.showMessage(response.errmsg);
                }
            }
        }, TAG, params);
    }

}
