/*
 * Stand-in for the maker's connection library (see README): a connection could not be made.
 */
package com.ralnoro.services.connection;

public class ConnectionFactoryException extends Exception {
    public ConnectionFactoryException(String message) {
        super(message);
    }
}
