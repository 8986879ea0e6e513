/*
 * Stand-in for the maker's metadata client library (see README): narrows a server object to IOMI.
 */
package com.ralnoro.meta.SASOMI;

public final class IOMIHelper {
    private IOMIHelper() {}

    /**
     * @return the object as an IOMI, or null when its server offers no such interface
     */
    public static IOMI narrow(org.omg.CORBA.Object obj) {
        return obj instanceof IOMI ? (IOMI) obj : null;
    }
}
