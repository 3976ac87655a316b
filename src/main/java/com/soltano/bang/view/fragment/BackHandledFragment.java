/*
 * Base fragment for screens that handle the back press themselves: onCreate requires the hosting
 * activity to implement BackHandledInterface and keeps it, and onStart registers this fragment
 * with it as the selected one, so subclasses answer back presses through handleBack.
 */
package com.soltano.bang.view.fragment;

import android.os.Bundle;

import com.soltano.bang.view.listener.BackHandledInterface;

public abstract class BackHandledFragment extends BaseFragment {

    protected BackHandledInterface backHandledListener;

    public abstract boolean handleBack();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!(getActivity() instanceof BackHandledInterface)) {
            throw new ClassCastException("Hosting Activity must implement BackHandledInterface");
        } else {
            this.backHandledListener = (BackHandledInterface) getActivity();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // This runs on every start, so the fragment that started most recently is the one
        // registered.
        backHandledListener.setSelectedFragment(this);
    }

}
