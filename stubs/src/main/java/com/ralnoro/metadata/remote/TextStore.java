/*
 * Stand-in for the maker's metadata client library (see README): a stored text.
 */
package com.ralnoro.metadata.remote;

import org.w3c.dom.Element;

public class TextStore extends MdObject {
    public TextStore(Element element) {
        super(element);
    }

    /**
     * @return the text it stores
     */
    public String getStoredText() {
        return this.element.getAttribute("StoredText");
    }
}
