/*
 * Checked exception for IOM server utility failures, with an optional message and wrapped cause.
 */
package com.ralnoro.hyperic.plugins.common.iom;

public class IOMServerUtilException extends Exception {
    public IOMServerUtilException() {}

    public IOMServerUtilException(String message) {
        super(message);
    }

    public IOMServerUtilException(String message, Throwable cause) {
        super(message, cause);
    }
}
