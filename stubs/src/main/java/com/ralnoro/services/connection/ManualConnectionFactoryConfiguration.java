/*
 * Stand-in for the maker's connection library (see README): a configuration naming one server.
 */
package com.ralnoro.services.connection;

public class ManualConnectionFactoryConfiguration implements ConnectionFactoryConfiguration {
    private BridgeServer server;
    private boolean preventRedirect;

    /**
     * @param server          the server to connect to
     * @param preventRedirect true to connect to that server even when it redirects elsewhere
     */
    public ManualConnectionFactoryConfiguration(BridgeServer server, boolean preventRedirect) {
        this.server = server;
        this.preventRedirect = preventRedirect;
    }

    /*---------------------------------------------------------*/
    /*  ACCESSOR FUNCTIONS                                     */
    /*---------------------------------------------------------*/
    public BridgeServer getServer() {
        return this.server;
    }

    public boolean isPreventRedirect() {
        return this.preventRedirect;
    }
}
