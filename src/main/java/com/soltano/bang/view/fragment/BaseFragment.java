/*
 * onCreateView keeps the view from createView as the root, runs the three setup hooks on it, and
 * then returns it.
 */
package com.soltano.bang.view.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 所有Fragment父类：createView() -> initViews() -> bindListeners() -> initData()
 */
public abstract class BaseFragment extends Fragment {
    private View rootView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = createView();
        initViews();
        bindListeners();
        initData();
        return rootView;
    }

    /**
     * 在根布局中查找控件
     */
    @SuppressWarnings("unchecked")
    protected <T extends View> T findView(int id) {
        // rootView is set only after createView returns, so findView works from initViews on; the
        // unchecked cast fails with ClassCastException at the caller if the view found is of
        // another type.
        return (T) rootView.findViewById(id);
    }

    public abstract View createView();

    public abstract void initViews();

    public abstract void bindListeners();

    public abstract void initData();

    /**
     * 页面名称
     */
    public abstract String getTitle();
}
