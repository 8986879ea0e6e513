package com.ralnoro.hyperic.plugins.common.iom;

import java.util.List;

/**
 * Class to represent an IOM server metadata object
 */
public class IOMServerResource extends IOMResource {
    /**
     * The first entry is treated as the primary address. getPrimarySocketAddress needs this list
     * to be non-null.
     */
    private List<IOMSocketAddress> socketAddressList;
    private String version;
    private IOMLogicalServerResource logicalServer;
    /**
     * Servers this one can spawn, stored as the list given, not a copy.
     */
    private List<IOMServerResource> spawnableServers;

    public IOMServerResource(String name, String id, String classId, List<IOMSocketAddress> socketAddressList,
                             String version, IOMLogicalServerResource logicalServer,
                             List<IOMServerResource> spawnableServers) {
        super(name, id, classId);
        this.socketAddressList = socketAddressList;
        this.version = version;
        this.logicalServer = logicalServer;
        this.spawnableServers = spawnableServers;
    }

    /**
     * Prints the properties of the server
     */
    public String toString() {
        // Leaves out the logical server and the spawnable servers. The address list prints through
        // its own toString.
        return new String("Name: " + this.name
                          + ", ID: " + this.id
                          + ", ClassID: " + this.classId
                          + ", " + this.socketAddressList
                          + ", version: " + this.version);
    }

    /*---------------------------------------------------------*/
    /*  ACCESSOR FUNCTIONS                                     */
    /*---------------------------------------------------------*/
    public List<IOMSocketAddress> getSocketAddressList() {
        // Returns the stored list itself, so callers share and can change it.
        return this.socketAddressList;
    }

    /**
     * Returns the primary socket address point for the server.  Servers can have multiple addresses defined.
     * The first listed address will be used and if none are defined, this is an invalid situation and
     * an exception is thrown.
     *
     * @return the first default socket address defined for the server
     */
    public IOMSocketAddress getPrimarySocketAddress() throws IOMServerUtilException {
        IOMSocketAddress addr = null;

        // Grab the first socket address (if there is one)
        if (this.socketAddressList.isEmpty() == false) {
            addr = this.socketAddressList.get(0);
        } else {
            // No socket address defined is an invalid situation
            throw new IOMServerUtilException("No socket addresses are defined for server: " + this.name
                                             + " (" + this.id + ")");
        }

        return addr;
    }

    public String getVersion() {
        return this.version;
    }

    public IOMLogicalServerResource getLogicalServer() {
        return this.logicalServer;
    }

    public List<IOMServerResource> getSpawnableServers() {
        return this.spawnableServers;
    }
}
