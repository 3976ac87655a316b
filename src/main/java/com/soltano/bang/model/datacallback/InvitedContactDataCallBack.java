/*
 * Reports a ContactResponse through dataLoadOK and a String through showMessage. Invite results
 * arrive as inviteError, with no data, or as inviteOk, with an int position and a SortModel.
 */
package com.soltano.bang.model.datacallback;

import com.soltano.bang.model.bean.ContactResponse;
import com.soltano.bang.model.bean.SortModel;

public interface InvitedContactDataCallBack extends BaseDataCallBack {
    void dataLoadOK(ContactResponse contactResponse);

    void showMessage(String message);

    void inviteError();

    void inviteOk(int pos, SortModel sortModel);
}
