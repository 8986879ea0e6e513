/*
 * Stand-in for the maker's IOM client library (see README): a workspace server.
 */
package com.ralnoro.iom.SAS;

public interface IWorkspace extends org.omg.CORBA.Object {
    /**
     * @return the server's language service
     */
    ILanguageService LanguageService();
}
