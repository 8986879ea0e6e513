/*
 * Stand-in for the maker's metadata client library (see README): connects to the metadata server that
 * the site file runs: a Server with the metadata server's class id at the host and port, and a login
 * that matches one of the site's logins.
 */
package com.ralnoro.metadata.remote;

import com.ralnoro.services.connection.Site;

import java.rmi.RemoteException;

import org.w3c.dom.Element;

public class MdFactoryImpl implements MdFactory {
    private MdOMRConnection connection = null;

    /**
     * @param debug not used by the stand-in
     */
    public MdFactoryImpl(boolean debug) {}

    public void makeOMRConnection(String host, String port, String user, String password) throws RemoteException {
        Element site = Site.load();
        Element server = Site.server(site, host, port, "0217e202-b560-11db-ad91-001083ff6836");
        if (server == null) {
            throw new RemoteException("No metadata server answers at " + host + ":" + port);
        }
        if (!Site.accepts(site, user, password)) {
            throw new RemoteException("The login of " + user + " was refused.");
        }
        this.connection = new MdOMRConnection(site, server);
    }

    public MdObjectStore createObjectStore(MdObjectStore parent, String name) {
        return new MdObjectStore();
    }

    public MdOMRConnection getConnection() {
        return this.connection;
    }

    public MdOMIUtil getOMIUtil() {
        return new MdOMIUtil(this);
    }

    public void closeOMRConnection() {
        this.connection = null;
    }

    public void dispose() {}
}
