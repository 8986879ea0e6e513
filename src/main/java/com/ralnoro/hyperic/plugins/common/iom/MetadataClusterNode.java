/*
 * Pairs an IOM server resource with the flags string and running status recorded for it as a
 * cluster node. The shorter constructors default the flags to an empty string and the status to
 * not running. Both can be updated later through the setters.
 */
package com.ralnoro.hyperic.plugins.common.iom;

/**
 * Class to represent cluster nodes as stored in the metadata repository
 */
public class MetadataClusterNode {
    private IOMServerResource resource;
    private String flags;
    private boolean isRunning;  // Flag that can be set to indicate if the server is running

    public MetadataClusterNode(IOMServerResource resource) {
        this(resource, "", false);
    }

    public MetadataClusterNode(IOMServerResource resource, String flags) {
        this(resource, flags, false);
    }

    public MetadataClusterNode(IOMServerResource resource, String flags, boolean isRunning) {
        this.resource = resource;
        this.flags = flags;
        this.isRunning = isRunning;
    }

    public String toString() {
        // Needs a non-null resource, since its toString is called directly; a null flags value
        // prints as "null".
        return new String(this.resource.toString() + ", Flags: " + this.flags + ", isRunning: " + this.isRunning);
    }

    /*---------------------------------------------------------*/
    /*  ACCESSOR FUNCTIONS                                     */
    /*---------------------------------------------------------*/
    public IOMServerResource getServerResource() {
        return this.resource;
    }

    public String getFlags() {
        return this.flags;
    }

    public boolean isRunning() {
        return isRunning;
    }

    /*---------------------------------------------------------*/
    /*  MODIFIER FUNCTIONS                                     */
    /*---------------------------------------------------------*/
    public void setFlags(String flags) {
        this.flags = flags;
    }

    /**
     * Only changes this object; nothing here checks the status against the server itself.
     */
    public void setRunningStatus(boolean isRunning) {
        this.isRunning = isRunning;
    }
}
