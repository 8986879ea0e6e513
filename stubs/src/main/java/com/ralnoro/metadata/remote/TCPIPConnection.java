/*
 * Stand-in for the maker's metadata client library (see README): a TCP/IP connection to a server.
 */
package com.ralnoro.metadata.remote;

import org.w3c.dom.Element;

public class TCPIPConnection extends Connection {
    public TCPIPConnection(Element element) {
        super(element);
    }

    /**
     * @return the host the server listens on
     */
    public String getHostName() {
        return this.element.getAttribute("HostName");
    }

    /**
     * @return the port the server listens on
     */
    public int getPort() {
        return Integer.parseInt(this.element.getAttribute("Port"));
    }
}
