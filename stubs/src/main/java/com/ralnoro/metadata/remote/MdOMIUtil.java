/*
 * Stand-in for the maker's metadata client library (see README): parses XML and searches the objects of
 * a repository of the site file with an XMLSelect search.
 */
package com.ralnoro.metadata.remote;

import com.ralnoro.services.connection.Site;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;

import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class MdOMIUtil {
    private MdFactory factory;

    MdOMIUtil(MdFactory factory) {
        this.factory = factory;
    }

    /**
     * @return the parsed document
     */
    public Document parseXML(String xml) {
        return Site.parse(xml);
    }

    /**
     * @return the id of the repository named Foundation, or null when there is none
     * @throws RemoteException when not connected
     */
    public String getFoundationReposID() throws RemoteException {
        Element foundation = repository("Name", "Foundation");
        return foundation == null ? null : foundation.getAttribute("Id");
    }

    /**
     * Finds the objects of a type in a repository that match the search of an XMLSelect filter,
     * such as &lt;XMLSelect search="*[@Name='A']"/&gt;, where * stands for the objects of the type.
     *
     * @return the matching objects, each as the class of the type
     * @throws RemoteException when not connected, or there is no such repository or type
     */
    @SuppressWarnings("rawtypes")
    public List getMetadataObjectsSubset(MdObjectStore store, String reposId, String type, int flags, String filter)
            throws RemoteException {
        Element repository = repository("Id", reposId);
        if (repository == null) {
            throw new RemoteException("No repository with id " + reposId);
        }
        String search = Site.parse(filter).getDocumentElement().getAttribute("search");
        String xpath = type + search.substring(search.indexOf('*') + 1)
                .replace(" ne ", " != ")
                .replaceAll("@(\\w+) contains ('[^']*')", "contains(@$1,$2)")
                .replace("] and [", "][");
        List<MdObject> result = new ArrayList<MdObject>();
        try {
            NodeList nodes = (NodeList) XPathFactory.newInstance().newXPath().evaluate(xpath, repository, XPathConstants.NODESET);
            for (int i = 0; i < nodes.getLength(); i++) {
                result.add(wrap(type, (Element) nodes.item(i)));
            }
        }
        catch (Exception e) {
            throw new RemoteException("Unable to search with " + filter, e);
        }
        return result;
    }

    private static MdObject wrap(String type, Element element) {
        switch (type) {
            case "ServerComponent":
                return new ServerComponent(element);
            case "LogicalServer":
                return new LogicalServer(element);
            case "ServerContext":
                return new ServerContext(element);
            case "TextStore":
                return new TextStore(element);
            default:
                throw new IllegalArgumentException("Unsupported metadata type: " + type);
        }
    }

    /**
     * @return the first repository of the site whose attribute has that value, or null
     */
    private Element repository(String attribute, String value) throws RemoteException {
        for (Element repository : Site.children(site(), "Repository")) {
            if (repository.getAttribute(attribute).equals(value)) {
                return repository;
            }
        }
        return null;
    }

    private Element site() throws RemoteException {
        MdOMRConnection connection = this.factory.getConnection();
        if (connection == null) {
            throw new RemoteException("Not connected to a metadata server.");
        }
        return connection.getSite();
    }
}
