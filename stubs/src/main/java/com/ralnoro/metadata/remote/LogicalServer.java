/*
 * Stand-in for the maker's metadata client library (see README): a logical server.
 */
package com.ralnoro.metadata.remote;

import org.w3c.dom.Element;

public class LogicalServer extends MdObject {
    public LogicalServer(Element element) {
        super(element);
    }
}
