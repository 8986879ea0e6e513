/*
 * Stand-in for the maker's metadata client library (see README): the metadata server's interface.
 */
package com.ralnoro.meta.SASOMI;

import org.omg.CORBA.StringHolder;

public interface IOMI extends org.omg.CORBA.Object {
    /**
     * Puts a &lt;Repositories&gt; element listing the server's repositories into repositories.
     *
     * @return 0 on success
     */
    int GetRepositories(StringHolder repositories, int flags, String options);
}
