/*
 * Stand-in for the maker's IOM client library (see README): narrows a server object to IMDXServer.
 */
package com.ralnoro.iom.SASMDX;

public final class IMDXServerHelper {
    private IMDXServerHelper() {}

    /**
     * @return the object as an IMDXServer, or null when its server offers no such interface
     */
    public static IMDXServer narrow(org.omg.CORBA.Object obj) {
        return obj instanceof IMDXServer ? (IMDXServer) obj : null;
    }
}
