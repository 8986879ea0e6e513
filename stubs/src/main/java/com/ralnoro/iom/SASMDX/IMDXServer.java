/*
 * Stand-in for the maker's IOM client library (see README): an OLAP server.
 */
package com.ralnoro.iom.SASMDX;

public interface IMDXServer extends org.omg.CORBA.Object {
    /**
     * @return the names of the server's schemas
     */
    String[] Schemas();
}
