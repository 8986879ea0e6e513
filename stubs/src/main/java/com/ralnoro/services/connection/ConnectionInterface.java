/*
 * Stand-in for the maker's connection library (see README): a connection to one server.
 */
package com.ralnoro.services.connection;

public interface ConnectionInterface {
    /**
     * @return the server's object, to be narrowed to the interface wanted
     */
    org.omg.CORBA.Object getObject();
}
