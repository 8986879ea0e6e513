/*
 * Stand-in for the maker's IOM client library (see README): narrows a server object to IServerInformation.
 */
package com.ralnoro.iom.SASIOMCommon;

public final class IServerInformationHelper {
    private IServerInformationHelper() {}

    /**
     * @return the object as an IServerInformation, or null when its server offers no such interface
     */
    public static IServerInformation narrow(org.omg.CORBA.Object obj) {
        return obj instanceof IServerInformation ? (IServerInformation) obj : null;
    }
}
