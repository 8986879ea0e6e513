/*
 * Describes a logical server metadata object, adding a reference to its server context on top of
 * the name, ID and class ID held by IOMResource.
 */
package com.ralnoro.hyperic.plugins.common.iom;

/**
 * Class to represent Logical Server metadata objects
 */
public class IOMLogicalServerResource extends IOMResource {
    private IOMContextResource serverContext;

    public IOMLogicalServerResource(String name, String id, String classId, IOMContextResource serverContext) {
        super(name, id, classId);
        this.serverContext = serverContext;
    }

    /**
     * Prints the properties of the logical server
     */
    public String toString() {
        // The context prints through its own toString, or as "null" when none was given.
        return new String("Name: " + this.name
                          + ", ID: " + this.id
                          + ", ClassID: " + this.classId
                          + ", [Server Context: " + this.serverContext + "]");
    }

    /*---------------------------------------------------------*/
    /*  ACCESSOR FUNCTIONS                                     */
    /*---------------------------------------------------------*/
    public IOMResource getServerContext() {
        return this.serverContext;
    }
}
