/*
 * Stand-in for the maker's metadata client library (see README): narrows a server object to ISecurity_1_1.
 */
package com.ralnoro.meta.SASOMI;

public final class ISecurity_1_1Helper {
    private ISecurity_1_1Helper() {}

    /**
     * @return the object as an ISecurity_1_1, or null when its server offers no such interface
     */
    public static ISecurity_1_1 narrow(org.omg.CORBA.Object obj) {
        return obj instanceof ISecurity_1_1 ? (ISecurity_1_1) obj : null;
    }
}
