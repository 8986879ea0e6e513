/*
 * A context metadata object; the constructor passes all three values to IOMResource.
 */
package com.ralnoro.hyperic.plugins.common.iom;

public class IOMContextResource extends IOMResource {
    public IOMContextResource(String name, String id, String classId) {
        super(name, id, classId);
    }
}
