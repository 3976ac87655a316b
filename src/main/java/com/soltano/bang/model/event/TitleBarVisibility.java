package com.soltano.bang.model.event;

public class TitleBarVisibility {

    public boolean visible; // false is not visible, true is visible.

    /**
     * The flag is set once here, but the field stays public and can be changed afterwards.
     */
    public TitleBarVisibility(boolean visible) {
        super();
        this.visible = visible;
    }
}
