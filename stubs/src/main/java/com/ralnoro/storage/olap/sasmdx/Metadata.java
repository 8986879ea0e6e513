/*
 * Stand-in for the maker's OLAP client library (see README): reads the schemas of an OLAP server.
 */
package com.ralnoro.storage.olap.sasmdx;

import com.ralnoro.iom.SASMDX.IMDXServer;
import com.ralnoro.storage.olap.SchemaInterface;

public class Metadata {
    private IMDXServer server;

    /**
     * @param server the OLAP server to read
     */
    public Metadata(IMDXServer server) {
        this.server = server;
    }

    /**
     * @return one schema for each schema of the server
     */
    public SchemaInterface[] getSchemas() {
        String[] names = this.server.Schemas();
        SchemaInterface[] schemas = new SchemaInterface[names.length];
        for (int i = 0; i < names.length; i++) {
            String name = names[i];
            schemas[i] = () -> name;
        }
        return schemas;
    }
}
