/*
 * Declares one call that sets the level, taking only a user number.
 */
package com.soltano.bang.model.dataaction;

public interface WordLevelDataAction {
    /**
     * 设置学段
     */
    public void setLevel(String userNumber);
}
