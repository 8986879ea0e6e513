/*
 * Stand-in for the maker's metadata client library (see README): a server definition.
 */
package com.ralnoro.metadata.remote;

import java.util.List;

import org.w3c.dom.Element;

public class ServerComponent extends MdObject {
    public ServerComponent(Element element) {
        super(element);
    }

    /**
     * @return the server's software version
     */
    public String getSoftwareVersion() {
        return this.element.getAttribute("SoftwareVersion");
    }

    /**
     * @return the trees, such as machine groups, the server belongs to
     */
    public List<Tree> getSoftwareTrees(boolean fetch) {
        return associated("SoftwareTrees", Tree::new);
    }

    /**
     * @return the server's connections, TCP/IP ones as TCPIPConnection
     */
    public List<Connection> getSourceConnections(boolean fetch) {
        return associated("SourceConnections",
                e -> "TCPIPConnection".equals(e.getTagName()) ? new TCPIPConnection(e) : new Connection(e));
    }
}
