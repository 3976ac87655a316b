// Stand-in for the Umeng socialize SDK (not served): the error type the auth listeners receive.
package com.umeng.socialize.exception;

public class SocializeException extends Exception {

    public SocializeException(String message) {
        super(message);
    }
}
