/*
 * Stand-in for the maker's metadata client library (see README): an authentication domain.
 */
package com.ralnoro.metadata.remote;

import org.w3c.dom.Element;

public class AuthenticationDomain extends MdObject {
    public AuthenticationDomain(Element element) {
        super(element);
    }
}
