/*
 * Pull-to-refresh handler for the find list: a pull is allowed only when the content can be pulled
 * down from the top, and starting a refresh asks the controller to reload its data.
 */
package com.soltano.bang.view.fragment;

import android.view.View;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

class FindPtrHandler implements PtrHandler {
    final FindFragment fragment;

    FindPtrHandler(FindFragment findFragment) {
        this.fragment = findFragment;

    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        fragment.controller.reloadData();
    }
}
