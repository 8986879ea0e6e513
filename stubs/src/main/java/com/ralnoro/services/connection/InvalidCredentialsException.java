/*
 * Stand-in for the maker's connection library (see README): the server refused the login.
 */
package com.ralnoro.services.connection;

public class InvalidCredentialsException extends ConnectionFactoryException {
    public InvalidCredentialsException(String message) {
        super(message);
    }
}
