/*
 * Stand-in for the maker's metadata client library (see README): a server context.
 */
package com.ralnoro.metadata.remote;

import org.w3c.dom.Element;

public class ServerContext extends MdObject {
    public ServerContext(Element element) {
        super(element);
    }
}
