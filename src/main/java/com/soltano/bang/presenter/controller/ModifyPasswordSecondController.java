/*
 * Checks a new password typed twice and closes the screen when both entries match. Nothing is sent
 * to a server: submit only runs the local check, which shows a toast for an empty field or a
 * mismatch. The view comes from bindView, and the navigator used for the message strings comes
 * from setView.
 */
package com.soltano.bang.presenter.controller;

import android.text.TextUtils;

import com.soltano.bang.R;
import com.soltano.bang.model.dataaction.ModifyPasswordSecondDataAction;
import com.soltano.bang.model.datasupport.ModifyPasswordSecondDataSupport;
import com.soltano.bang.presenter.viewaction.ModifyPasswordSecondAction;
import com.soltano.bang.presenter.viewcallback.BaseCallBack;
import com.soltano.bang.presenter.viewcallback.SimpleTextView;
import com.soltano.bang.view.AppNavigator;

public class ModifyPasswordSecondController extends BasePresenter implements ModifyPasswordSecondDataAction, ModifyPasswordSecondAction {
    private ModifyPasswordSecondDataSupport dataSupport;
    private SimpleTextView passwordView;

    @Override public void bindView(BaseCallBack view) {
        passwordView = (SimpleTextView) view;
    }

    @Override public void unbindView(BaseCallBack view) {

    }

    @Override public void setView(AppNavigator view) {
        this.view = view;
    }

    @Override public void submit(String password1, String password2) {
        // Example: ("abc", "abc") passes and the screen goes back, while ("abc", "abd") shows the
        // not-equal message and the screen stays.
        boolean flag = checkPasswords(password1, password2);
        if (flag) {
            passwordView.goBack();
        }
    }

    /**
     * Emptiness is checked before equality, so two empty strings get the not-empty message rather
     * than passing. getString needs setView to have run.
     */
    private boolean checkPasswords(String password1, String password2) {
        if (TextUtils.isEmpty(password1) || TextUtils.isEmpty(password2)) {
            passwordView.showToast(view.getString(R.string.pass_notempty_string));
            return false;
        }
        // The comparison is exact, case-sensitive and untrimmed, so "abc " and "abc" count as
        // different.
        if (!password1.equals(password2)) {
            passwordView.showToast(view.getString(R.string.notequal_string));
            return false;
        }
        return true;
    }
}
