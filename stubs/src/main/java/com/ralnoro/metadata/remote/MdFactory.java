/*
 * Stand-in for the maker's metadata client library (see README): connects to a metadata server.
 */
package com.ralnoro.metadata.remote;

import java.rmi.RemoteException;

public interface MdFactory {
    /**
     * Connects to the metadata server at host and port.
     *
     * @throws RemoteException when there is no metadata server there or the login is refused
     */
    void makeOMRConnection(String host, String port, String user, String password) throws RemoteException;

    /**
     * @return a new object store
     */
    MdObjectStore createObjectStore(MdObjectStore parent, String name);

    /**
     * @return the current connection, null when there is none
     */
    MdOMRConnection getConnection();

    /**
     * @return the search and parse utilities of this factory
     */
    MdOMIUtil getOMIUtil();

    /**
     * Ends the connection.
     */
    void closeOMRConnection();

    /**
     * Releases the factory.
     */
    void dispose();
}
