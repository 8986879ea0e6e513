/*
 * Stand-in for the maker's OLAP client library (see README): a schema of an OLAP server.
 */
package com.ralnoro.storage.olap;

public interface SchemaInterface {
    /**
     * @return the schema's name
     */
    String getName();
}
