/*
 * Declares one call that requests share data for an integer kind.
 */
package com.soltano.bang.model.dataaction;

public interface ShareDataAction {
    public void getShare(int kind);
}
