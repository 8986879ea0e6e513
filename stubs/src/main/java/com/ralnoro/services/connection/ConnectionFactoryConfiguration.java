/*
 * Stand-in for the maker's connection library (see README): what a connection factory connects to.
 */
package com.ralnoro.services.connection;

public interface ConnectionFactoryConfiguration {
    /**
     * @return the server to connect to
     */
    BridgeServer getServer();

    /**
     * @return true when a redirect to another server is not followed
     */
    boolean isPreventRedirect();
}
