/*
 * Stand-in for the maker's metadata client library (see README): a metadata object, read from its
 * element in the site file. Its associations are nested elements.
 */
package com.ralnoro.metadata.remote;

import com.ralnoro.services.connection.Site;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import org.w3c.dom.Element;

public abstract class MdObject {
    protected Element element;

    protected MdObject(Element element) {
        this.element = element;
    }

    /**
     * @return the object's metadata id
     */
    public String getId() {
        return this.element.getAttribute("Id");
    }

    /**
     * @return the object's name
     */
    public String getName() {
        return this.element.getAttribute("Name");
    }

    /**
     * @return the object's class identifier
     */
    public String getClassIdentifier() {
        return this.element.getAttribute("ClassIdentifier");
    }

    /**
     * @return the objects nested in the association element of that name, each wrapped by wrap
     */
    protected <T> List<T> associated(String association, Function<Element, T> wrap) {
        List<T> result = new ArrayList<T>();
        for (Element list : Site.children(this.element, association)) {
            for (Element member : Site.children(list, null)) {
                result.add(wrap.apply(member));
            }
        }
        return result;
    }
}
