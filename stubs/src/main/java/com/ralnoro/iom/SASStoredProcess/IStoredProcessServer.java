/*
 * Stand-in for the maker's IOM client library (see README): a stored process server.
 */
package com.ralnoro.iom.SASStoredProcess;

public interface IStoredProcessServer extends org.omg.CORBA.Object {
    /**
     * @return the server's workspace object
     */
    org.omg.CORBA.Object ServerWorkSpace();
}
