/*
 * Stand-in for the maker's metadata client library (see README): a connection to a metadata server of
 * the site file.
 */
package com.ralnoro.metadata.remote;

import com.ralnoro.meta.SASOMI.IServer;
import com.ralnoro.services.connection.Site;

import org.w3c.dom.Element;

public class MdOMRConnection {
    private Element site;
    private Element server;

    MdOMRConnection(Element site, Element server) {
        this.site = site;
        this.server = server;
    }

    /**
     * @return the server's status interface: it answers each top-level element named in its input
     *         with the same-named elements of the server's Status
     */
    public IServer MakeIServerConnection() {
        return (inMetadata, outMetadata, options) -> {
            StringBuilder reply = new StringBuilder();
            Element input = Site.parse("<Input>" + inMetadata + "</Input>").getDocumentElement();
            for (Element asked : Site.children(input, null)) {
                for (Element status : Site.children(this.server, "Status")) {
                    for (Element answer : Site.children(status, asked.getTagName())) {
                        reply.append(Site.toXML(answer));
                    }
                }
            }
            outMetadata.value = reply.toString();
            return 0;
        };
    }

    /**
     * @return the site file's root element, as read when the connection was made
     */
    Element getSite() {
        return this.site;
    }
}
