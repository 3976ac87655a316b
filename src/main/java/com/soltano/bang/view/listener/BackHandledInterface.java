/*
 * Lets a host be told which BackHandledFragment should currently receive back presses.
 */
package com.soltano.bang.view.listener;

import com.soltano.bang.view.fragment.BackHandledFragment;

/**
 * 宿主Activity记录当前可处理返回键的Fragment
 */
public interface BackHandledInterface {
    void setSelectedFragment(BackHandledFragment selectedFragment);
}
