/*
 * Stand-in for the maker's connection library (see README): connects to the servers that the site
 * file runs, in process. A server is found by host, port and class id; a redirect is followed unless
 * prevented; the login must match one of the site's logins. Single sign-on is always refused.
 */
package com.ralnoro.services.connection;

import org.w3c.dom.Element;

public class ConnectionFactoryManager {
    /**
     * @param configuration names the server and whether its redirect is followed
     * @return a factory of connections to that server
     */
    public ConnectionFactoryInterface getFactory(ConnectionFactoryConfiguration configuration) {
        return new Factory(configuration);
    }

    private static class Factory implements ConnectionFactoryInterface {
        private ConnectionFactoryConfiguration configuration;

        Factory(ConnectionFactoryConfiguration configuration) {
            this.configuration = configuration;
        }

        public ConnectionInterface getConnection(String user, String password) throws ConnectionFactoryException {
            Element site = Site.load();
            BridgeServer bridge = this.configuration.getServer();
            Element server = find(site, bridge.getHost() + ":" + bridge.getPort(), bridge.getClassId());
            String redirect = server.getAttribute("Redirect");
            if (!redirect.isEmpty() && !this.configuration.isPreventRedirect()) {
                server = find(site, redirect, bridge.getClassId());
            }
            if (!Site.accepts(site, user, password)) {
                throw new InvalidCredentialsException("The login of " + user + " was refused.");
            }
            org.omg.CORBA.Object object = ServerObject.create(site, server);
            return () -> object;
        }

        public ConnectionInterface getConnection(SecurityPackageCredential credential) throws ConnectionFactoryException {
            throw new ConnectionFactoryException("Single sign-on is not available.");
        }

        private Element find(Element site, String address, String classId) throws ConnectionFactoryException {
            int colon = address.lastIndexOf(':');
            Element server = Site.server(site, address.substring(0, colon), address.substring(colon + 1), classId);
            if (server == null) {
                throw new ConnectionFactoryException("No server of class " + classId + " answers at " + address);
            }
            return server;
        }
    }
}
