/*
 * Declares getMessage, setMessage and requestLogout, all parameterless and void.
 */
package com.soltano.bang.model.dataaction;

public interface SettingDataAction {
    public void getMessage();

    public void setMessage();

    public void requestLogout();

}
