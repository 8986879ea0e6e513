/*
 * Stand-in for the maker's IOM client library (see README): narrows a server object to IStoredProcessServer.
 */
package com.ralnoro.iom.SASStoredProcess;

public final class IStoredProcessServerHelper {
    private IStoredProcessServerHelper() {}

    /**
     * @return the object as an IStoredProcessServer, or null when its server offers no such interface
     */
    public static IStoredProcessServer narrow(org.omg.CORBA.Object obj) {
        return obj instanceof IStoredProcessServer ? (IStoredProcessServer) obj : null;
    }
}
