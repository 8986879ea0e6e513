/*
 * Stand-in for the maker's IOM client library (see README): narrows a server object to IServerAdministration.
 */
package com.ralnoro.iom.SASIOMCommon;

public final class IServerAdministrationHelper {
    private IServerAdministrationHelper() {}

    /**
     * @return the object as an IServerAdministration, or null when its server offers no such interface
     */
    public static IServerAdministration narrow(org.omg.CORBA.Object obj) {
        return obj instanceof IServerAdministration ? (IServerAdministration) obj : null;
    }
}
