/*
 * Stand-in for the maker's metadata client library (see README): a connection to a server.
 */
package com.ralnoro.metadata.remote;

import java.util.List;

import org.w3c.dom.Element;

public class Connection extends MdObject {
    public Connection(Element element) {
        super(element);
    }

    /**
     * @return the protocol spoken on the connection
     */
    public String getApplicationProtocol() {
        return this.element.getAttribute("ApplicationProtocol");
    }

    /**
     * @return the authentication domain of the connection, or null when it has none
     */
    public AuthenticationDomain getDomain() {
        List<AuthenticationDomain> domains = associated("Domain", AuthenticationDomain::new);
        return domains.isEmpty() ? null : domains.get(0);
    }
}
