/*
 * Stand-in for the maker's client libraries (see README): not part of them. Reads the site file that
 * describes the metadata repository and the running servers: the file named by the system property
 * stub.site, else stubs/site.xml, read afresh at each connection.
 */
package com.ralnoro.services.connection;

import java.io.File;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

public final class Site {
    private Site() {}

    /**
     * Reads the site file afresh.
     *
     * @return the site's root element
     */
    public static Element load() {
        String path = System.getProperty("stub.site", "stubs/site.xml");
        try {
            return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File(path)).getDocumentElement();
        }
        catch (Exception e) {
            throw new IllegalStateException("Unable to read the site file " + path, e);
        }
    }

    /**
     * Parses XML text.
     *
     * @param xml the text
     * @return the parsed document
     */
    public static Document parse(String xml) {
        try {
            return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new InputSource(new StringReader(xml)));
        }
        catch (Exception e) {
            throw new IllegalArgumentException("Unable to parse XML: " + xml, e);
        }
    }

    /**
     * Writes a node back as XML text, without a declaration.
     *
     * @param node the node
     * @return its XML text
     */
    public static String toXML(Node node) {
        try {
            Transformer transformer = TransformerFactory.newInstance().newTransformer();
            transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
            StringWriter writer = new StringWriter();
            transformer.transform(new DOMSource(node), new StreamResult(writer));
            return writer.toString();
        }
        catch (Exception e) {
            throw new IllegalStateException("Unable to write XML", e);
        }
    }

    /**
     * Finds the server that the site runs at a host and port with a class id (ignoring case).
     *
     * @return the Server element, or null when there is none
     */
    public static Element server(Element site, String host, String port, String classId) {
        for (Element server : children(site, "Server")) {
            if (server.getAttribute("Host").equalsIgnoreCase(host) && server.getAttribute("Port").equals(port)
                    && server.getAttribute("ClassIdentifier").equalsIgnoreCase(classId)) {
                return server;
            }
        }
        return null;
    }

    /**
     * @return true when a Login of the site has this user and password
     */
    public static boolean accepts(Element site, String user, String password) {
        for (Element login : children(site, "Login")) {
            if (login.getAttribute("User").equals(user) && login.getAttribute("Password").equals(password)) {
                return true;
            }
        }
        return false;
    }

    /**
     * @param tag the tag name, or null for every child element
     * @return the child elements of parent with that tag name, in document order
     */
    public static List<Element> children(Node parent, String tag) {
        List<Element> result = new ArrayList<Element>();
        for (Node child = parent.getFirstChild(); child != null; child = child.getNextSibling()) {
            if (child instanceof Element && (tag == null || tag.equals(child.getNodeName()))) {
                result.add((Element) child);
            }
        }
        return result;
    }
}
