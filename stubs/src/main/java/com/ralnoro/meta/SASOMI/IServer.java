/*
 * Stand-in for the maker's metadata client library (see README): the status of the metadata server.
 */
package com.ralnoro.meta.SASOMI;

import org.omg.CORBA.StringHolder;

public interface IServer {
    /**
     * Answers each top-level element named in inMetadata with the server's status elements of that
     * name, in outMetadata.
     *
     * @return 0 on success
     */
    int Status(String inMetadata, StringHolder outMetadata, String options);
}
