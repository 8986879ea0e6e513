/*
 * Stand-in for the maker's IOM servers (see README): the object of one server of the site file, with
 * an ORB of its own. Every server offers its Counters and Information attributes; workspace, stored
 * process, OLAP and metadata servers offer their own interface too.
 */
package com.ralnoro.services.connection;

import com.ralnoro.iom.SAS.ILanguageService;
import com.ralnoro.iom.SAS.IWorkspace;
import com.ralnoro.iom.SASIOMCommon.IFilteredList;
import com.ralnoro.iom.SASIOMCommon.IServerInformation;
import com.ralnoro.iom.SASIOMDefs.AnySeqHelper;
import com.ralnoro.iom.SASIOMDefs.AnySeqHolder;
import com.ralnoro.iom.SASIOMDefs.DateTimeHelper;
import com.ralnoro.iom.SASIOMDefs.UUID;
import com.ralnoro.iom.SASIOMDefs.UUIDHelper;
import com.ralnoro.iom.SASMDX.IMDXServer;
import com.ralnoro.iom.SASStoredProcess.IStoredProcessServer;
import com.ralnoro.meta.SASOMI.IOMI;
import com.ralnoro.net.util.DateConverter;

import java.time.Instant;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.omg.CORBA.Any;
import org.omg.CORBA.BAD_PARAM;
import org.omg.CORBA.ORB;
import org.omg.CORBA.StringHolder;
import org.omg.CORBA.StringSeqHelper;
import org.omg.CORBA.portable.ObjectImpl;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Builds an in-process CORBA object for one Server element of the site file. create picks the
 * subclass from the lowercased ClassIdentifier and gives each object a fresh ORB. UseCategory and
 * value use that ORB to build the Anys they return. Attribute values are converted by their Type
 * attribute, and unknown types are sent as strings. A Workspace keeps a numbered log in one
 * buffer, shared by every language service it hands out, and FlushLog drains that buffer from its
 * front.
 */
class ServerObject extends ObjectImpl implements IServerInformation {
    protected Element site;
    protected Element server;
    protected ORB orb;

    ServerObject(Element site, Element server, ORB orb) {
        this.site = site;
        this.server = server;
        this.orb = orb;
    }

    /**
     * Makes the object of a server, with a new ORB, by the server's class id.
     */
    static ServerObject create(Element site, Element server) {
        System.setProperty("org.glassfish.gmbal.no.multipleUpperBoundsException", "true");
        ORB orb = ORB.init(new String[0], null);
        switch (server.getAttribute("ClassIdentifier").toLowerCase()) {
            case "440196d4-90f0-11d0-9f41-00a024bb830c":
            case "620963ee-32bf-4128-bf5f-4b0df8ff90eb":
                return new Workspace(site, server, orb);
            case "15931e31-667f-11d5-8804-00c04f35ac8c":
                return new StoredProcessServer(site, server, orb);
            case "f3f46472-1e31-11d5-87c2-00c04f38f9f6":
                return new MDXServer(site, server, orb);
            case "0217e202-b560-11db-ad91-001083ff6836":
                return new MetadataServer(site, server, orb);
            default:
                return new ServerObject(site, server, orb);
        }
    }

    public ORB _orb() {
        return this.orb;
    }

    public String[] _ids() {
        return new String[0];
    }

    /**
     * Lists the attributes of one Category of the server; none when it has no such category.
     */
    public IFilteredList UseCategory(String category, String filter) {
        List<Element> attributes = new ArrayList<Element>();
        for (Element element : Site.children(this.server, "Category")) {
            if (element.getAttribute("Name").equals(category)) {
                attributes.addAll(Site.children(element, "Attribute"));
            }
        }
        return new IFilteredList() {
            public void GetAttributes(String columns, AnySeqHolder holder) {
                List<Any> result = new ArrayList<Any>();
                for (String column : columns.trim().split("\\s+")) {
                    Any any = orb.create_any();
                    if ("name".equals(column)) {
                        String[] names = new String[attributes.size()];
                        for (int i = 0; i < names.length; i++) {
                            names[i] = attributes.get(i).getAttribute("Name");
                        }
                        StringSeqHelper.insert(any, names);
                    }
                    else if ("value".equals(column)) {
                        Any[] values = new Any[attributes.size()];
                        for (int i = 0; i < values.length; i++) {
                            values[i] = value(attributes.get(i));
                        }
                        AnySeqHelper.insert(any, values);
                    }
                    else {
                        throw new BAD_PARAM("Unknown column: " + column);
                    }
                    result.add(any);
                }
                holder.value = result.toArray(new Any[0]);
            }

            public void Close() {}
        };
    }

    /**
     * Puts an attribute's value into an Any of its type.
     */
    private Any value(Element attribute) {
        Any any = this.orb.create_any();
        String value = attribute.getAttribute("Value");
        switch (attribute.getAttribute("Type")) {
            case "long":
                any.insert_long(Integer.parseInt(value));
                break;
            case "short":
                any.insert_short(Short.parseShort(value));
                break;
            case "longlong":
                any.insert_longlong(Long.parseLong(value));
                break;
            case "float":
                any.insert_float(Float.parseFloat(value));
                break;
            case "double":
                any.insert_double(Double.parseDouble(value));
                break;
            case "boolean":
                any.insert_boolean(Boolean.parseBoolean(value));
                break;
            case "datetime":
                DateTimeHelper.insert(any, DateConverter.javaToCorbaGMT(Date.from(Instant.parse(value))));
                break;
            case "uuid":
                java.util.UUID uuid = java.util.UUID.fromString(value);
                UUIDHelper.insert(any, new UUID(uuid.getMostSignificantBits(), uuid.getLeastSignificantBits()));
                break;
            default:
                any.insert_string(value);
                break;
        }
        return any;
    }

    /**
     * A workspace server: its language service keeps the submitted code as the server's log.
     */
    static class Workspace extends ServerObject implements IWorkspace {
        private StringBuilder log = new StringBuilder();
        private int lineCount = 0;

        Workspace(Element site, Element server, ORB orb) {
            super(site, server, orb);
        }

        public ILanguageService LanguageService() {
            return new ILanguageService() {
                // Nothing submitted here is run. Each line is only copied into the log after a
                // running line number that carries on across Submit calls. A real workspace
                // language service runs the code.
                public void Submit(String statements) {
                    for (String line : statements.split("\n")) {
                        log.append(++lineCount).append("    ").append(line).append('\n');
                    }
                }

                public String FlushLog(int numChars) {
                    String text = log.substring(0, Math.min(numChars, log.length()));
                    log.delete(0, text.length());
                    return text;
                }
            };
        }
    }

    /**
     * A stored process server: it offers a workspace, not the workspace interface itself.
     */
    static class StoredProcessServer extends ServerObject implements IStoredProcessServer {
        StoredProcessServer(Element site, Element server, ORB orb) {
            super(site, server, orb);
        }

        public org.omg.CORBA.Object ServerWorkSpace() {
            return new Workspace(this.site, this.server, this.orb);
        }
    }

    /**
     * An OLAP server: it names the Schema elements of its server.
     */
    static class MDXServer extends ServerObject implements IMDXServer {
        MDXServer(Element site, Element server, ORB orb) {
            super(site, server, orb);
        }

        public String[] Schemas() {
            List<Element> schemas = Site.children(this.server, "Schema");
            String[] names = new String[schemas.size()];
            for (int i = 0; i < names.length; i++) {
                names[i] = schemas.get(i).getAttribute("Name");
            }
            return names;
        }
    }

    /**
     * A metadata server: it lists the site's repositories.
     */
    static class MetadataServer extends ServerObject implements IOMI {
        MetadataServer(Element site, Element server, ORB orb) {
            super(site, server, orb);
        }

        public int GetRepositories(StringHolder repositories, int flags, String options) {
            Document doc = Site.parse("<Repositories/>");
            for (Element repository : Site.children(this.site, "Repository")) {
                Element element = doc.createElement("Repository");
                element.setAttribute("Id", repository.getAttribute("Id"));
                element.setAttribute("Name", repository.getAttribute("Name"));
                doc.getDocumentElement().appendChild(element);
            }
            repositories.value = Site.toXML(doc.getDocumentElement());
            return 0;
        }
    }
}
