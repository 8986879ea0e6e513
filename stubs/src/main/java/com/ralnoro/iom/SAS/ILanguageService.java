/*
 * Stand-in for the maker's IOM client library (see README): submits code to a workspace server and reads its log.
 */
package com.ralnoro.iom.SAS;

public interface ILanguageService {
    /**
     * Submits code to the server.
     */
    void Submit(String statements);

    /**
     * Returns and removes up to numChars characters of the server's log.
     */
    String FlushLog(int numChars);
}
