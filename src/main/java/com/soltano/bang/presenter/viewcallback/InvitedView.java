/*
 * Invitation view showing an InvitedBean, loading and messages; getActivity returns the concrete
 * InvitedActivity type.
 */
package com.soltano.bang.presenter.viewcallback;

import com.soltano.bang.model.bean.InvitedBean;
import com.soltano.bang.view.activity.InvitedActivity;

public interface InvitedView extends BaseCallBack {


    void showInvited(InvitedBean invitedBean);

    InvitedActivity getActivity();

    void showLoading(boolean loading);

    void showMessage(String msg);
}
