/*
 * Holds one network address of an IOM server: a list of host names sharing one port, plus a
 * protocol and a domain, all kept as strings. toString joins the hosts into a bracketed list for
 * display.
 */
package com.ralnoro.hyperic.plugins.common.iom;

import java.util.List;

/**
 * Class to represent a socket address for an IOM server
 */
public class IOMSocketAddress {
    private List<String> hostList;
    private String port;
    private String protocol;
    private String domain;

    public IOMSocketAddress(List<String> hostList, String port, String protocol, String domain) {
        this.hostList = hostList;
        this.port = port;
        this.protocol = protocol;
        this.domain = domain;
    }

    /**
     * Prints the properties of the socket address
     */
    public String toString() {
        // Each host is followed by a space, so hosts a and b with port 8591 print as "[ a b ]:8591
        // (p/d)". An empty list prints "[ ]", and a null list throws NullPointerException in the
        // loop.
        StringBuffer hosts = new StringBuffer();
        hosts.append("[ ");
        for (String host : this.hostList) {
            hosts.append(host + " ");
        }
        hosts.append("]");

        return new String(hosts + ":" + this.port + " (" + this.protocol + "/" + this.domain + ")");
    }

    /*---------------------------------------------------------*/
    /*  ACCESSORS                                              */
    /*---------------------------------------------------------*/
    public List<String> getHostList() {
        return this.hostList;
    }

    public String getPort() {
        return this.port;
    }

    public String getProtocol() {
        return this.protocol;
    }

    public String getDomain() {
        return this.domain;
    }
}
