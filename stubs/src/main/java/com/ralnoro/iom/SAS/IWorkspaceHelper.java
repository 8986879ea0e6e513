/*
 * Stand-in for the maker's IOM client library (see README): narrows a server object to IWorkspace.
 */
package com.ralnoro.iom.SAS;

public final class IWorkspaceHelper {
    private IWorkspaceHelper() {}

    /**
     * @return the object as an IWorkspace, or null when its server offers no such interface
     */
    public static IWorkspace narrow(org.omg.CORBA.Object obj) {
        return obj instanceof IWorkspace ? (IWorkspace) obj : null;
    }
}
