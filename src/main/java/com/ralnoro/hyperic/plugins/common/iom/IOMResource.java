package com.ralnoro.hyperic.plugins.common.iom;

/**
 * Base class for the metadata objects this package builds: a name, a metadata id and a class id.
 */
public class IOMResource {
    protected String name;
    protected String id;
    protected String classId;

    /**
     * @param name    the name of the metadata object
     * @param id      the metadata id of the object
     * @param classId the class id (server type) of the object
     */
    public IOMResource(String name, String id, String classId) {
        this.name = name;
        this.id = id;
        this.classId = classId;
    }

    /**
     * Prints the properties of the resource
     */
    public String toString() {
        return new String("Name: " + this.name
                          + ", ID: " + this.id
                          + ", ClassID: " + this.classId);
    }

    /*---------------------------------------------------------*/
    /*  ACCESSOR FUNCTIONS                                     */
    /*---------------------------------------------------------*/
    /**
     * @return the name of the metadata object
     */
    public String getName() {
        return this.name;
    }

    /**
     * @return the metadata id of the object
     */
    public String getId() {
        return this.id;
    }

    /**
     * @return the class id (server type) of the object
     */
    public String getClassId() {
        return this.classId;
    }
}
