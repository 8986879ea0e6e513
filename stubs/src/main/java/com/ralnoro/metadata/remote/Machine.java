/*
 * Stand-in for the maker's metadata client library (see README): a machine.
 */
package com.ralnoro.metadata.remote;

import org.w3c.dom.Element;

public class Machine extends MdObject {
    public Machine(Element element) {
        super(element);
    }
}
