/*
 * View that shows messages and is given a BackHandledFragment.
 */
package com.soltano.bang.presenter.viewcallback;

import com.soltano.bang.view.fragment.BackHandledFragment;

public interface FragmentView extends BaseCallBack {

    void showMessage(String msg);

    void setFragment(BackHandledFragment fragment);
}
