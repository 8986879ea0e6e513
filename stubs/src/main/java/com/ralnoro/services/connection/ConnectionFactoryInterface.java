/*
 * Stand-in for the maker's connection library (see README): makes connections to one server.
 */
package com.ralnoro.services.connection;

public interface ConnectionFactoryInterface {
    /**
     * Connects with a user name and password.
     *
     * @throws InvalidCredentialsException when the server refuses the login
     * @throws ConnectionFactoryException  when no server answers at the address
     */
    ConnectionInterface getConnection(String user, String password) throws ConnectionFactoryException;

    /**
     * Connects by single sign-on.
     *
     * @throws ConnectionFactoryException when the connection can't be made
     */
    ConnectionInterface getConnection(SecurityPackageCredential credential) throws ConnectionFactoryException;
}
