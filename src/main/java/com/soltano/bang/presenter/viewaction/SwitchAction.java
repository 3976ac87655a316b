package com.soltano.bang.presenter.viewaction;

public interface SwitchAction {
    /**
     * Items are addressed by a String tag rather than by position.
     */
    void setItemChecked(String tag, boolean checked);

    void setAllChecked(boolean checked);

}
