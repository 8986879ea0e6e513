/*
 * Subtype of IOMServerUtilException for rejected server credentials, so callers can catch it
 * separately from other utility failures.
 */
package com.ralnoro.hyperic.plugins.common.iom;

public class InvalidServerCredentialsException extends IOMServerUtilException {
    public InvalidServerCredentialsException() {}

    public InvalidServerCredentialsException(String message) {
        super(message);
    }

    public InvalidServerCredentialsException(String message, Throwable cause) {
        super(message, cause);
    }
}
