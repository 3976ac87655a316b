/*
 * Collects four independent startup results, each with its own bean: UserLoginResponseBean,
 * StartPageReponseBean, StartUpResponseBean and WordDownloadReponseBean. The interface itself
 * fixes no order among these calls, so an implementer that needs several should not rely on which
 * arrives first.
 */
package com.soltano.bang.model.datacallback;

import com.soltano.bang.model.bean.StartPageReponseBean;
import com.soltano.bang.model.bean.StartUpResponseBean;
import com.soltano.bang.model.bean.UserLoginResponseBean;
import com.soltano.bang.model.bean.WordDownloadReponseBean;

public interface SplashDataCallBack extends BaseDataCallBack {
    void setUserInfoResponse(UserLoginResponseBean loginResponseBean);

    void setStartPage(StartPageReponseBean startPageReponseBean);

    void setStartupResult(StartUpResponseBean startUpResponseBean);

    void setWordDownload(WordDownloadReponseBean wordDownloadReponseBean);
}
