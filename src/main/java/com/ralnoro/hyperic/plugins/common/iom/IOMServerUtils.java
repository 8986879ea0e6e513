package com.ralnoro.hyperic.plugins.common.iom;

import com.ralnoro.framework.commons.holders.ClientApplicationNameHolder;
import com.ralnoro.iom.SAS.ILanguageService;
import com.ralnoro.iom.SAS.IWorkspace;
import com.ralnoro.iom.SAS.IWorkspaceHelper;
import com.ralnoro.iom.SASIOMCommon.IFilteredList;
import com.ralnoro.iom.SASIOMCommon.IServerAdministration;
import com.ralnoro.iom.SASIOMCommon.IServerAdministrationHelper;
import com.ralnoro.iom.SASIOMCommon.IServerInformation;
import com.ralnoro.iom.SASIOMCommon.IServerInformationHelper;
import com.ralnoro.iom.SASIOMDefs.AnySeqHelper;
import com.ralnoro.iom.SASIOMDefs.AnySeqHolder;
import com.ralnoro.iom.SASIOMDefs.BooleanSeqHelper;
import com.ralnoro.iom.SASIOMDefs.DateTimeHelper;
import com.ralnoro.iom.SASIOMDefs.UUID;
import com.ralnoro.iom.SASIOMDefs.UUIDHelper;
import com.ralnoro.iom.SASMDX.IMDXServer;
import com.ralnoro.iom.SASMDX.IMDXServerHelper;
import com.ralnoro.iom.SASStoredProcess.IStoredProcessServer;
import com.ralnoro.iom.SASStoredProcess.IStoredProcessServerHelper;
import com.ralnoro.iom.orb.UUIDConverter;
import com.ralnoro.meta.SASOMI.IOMI;
import com.ralnoro.meta.SASOMI.IOMIHelper;
import com.ralnoro.meta.SASOMI.ISecurity_1_1;
import com.ralnoro.meta.SASOMI.ISecurity_1_1Helper;
import com.ralnoro.meta.SASOMI.IServer;
import com.ralnoro.metadata.remote.Connection;
import com.ralnoro.metadata.remote.LogicalServer;
import com.ralnoro.metadata.remote.Machine;
import com.ralnoro.metadata.remote.MdFactory;
import com.ralnoro.metadata.remote.MdFactoryImpl;
import com.ralnoro.metadata.remote.MdOMIUtil;
import com.ralnoro.metadata.remote.MdObjectStore;
import com.ralnoro.metadata.remote.ServerComponent;
import com.ralnoro.metadata.remote.ServerContext;
import com.ralnoro.metadata.remote.TCPIPConnection;
import com.ralnoro.metadata.remote.TextStore;
import com.ralnoro.metadata.remote.Tree;
import com.ralnoro.net.util.DateConverter;
import com.ralnoro.services.connection.BridgeServer;
import com.ralnoro.services.connection.ConnectionFactoryConfiguration;
import com.ralnoro.services.connection.ConnectionFactoryException;
import com.ralnoro.services.connection.ConnectionFactoryInterface;
import com.ralnoro.services.connection.ConnectionFactoryManager;
import com.ralnoro.services.connection.ConnectionInterface;
import com.ralnoro.services.connection.InvalidCredentialsException;
import com.ralnoro.services.connection.ManualConnectionFactoryConfiguration;
import com.ralnoro.services.connection.SecurityPackageCredential;
import com.ralnoro.storage.olap.SchemaInterface;
import com.ralnoro.storage.olap.sasmdx.Metadata;
import com.ralnoro.util.setinit.Setinit;
import com.ralnoro.util.setinit.SetinitVerifierInterface;

import java.sql.Types;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.omg.CORBA.Any;
import org.omg.CORBA.ORB;
import org.omg.CORBA.StringHolder;
import org.omg.CORBA.StringSeqHelper;
import org.omg.CORBA.SystemException;
import org.omg.CORBA.TCKind;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.TypeCodePackage.BadKind;
import org.omg.CORBA.portable.ObjectImpl;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * This class provides a set of utility methods for retrieving SAS server
 * configuration information via IOM and metadata. It also provides some other
 * useful server-related methods such as validation.
 * <p/>
 * Methods can be called to retrieve different information about different
 * servers in the metadata. The type of server created by the method is
 * described in the method name. For example, calling
 * {@link #getServerByName(String)} will call
 * {@link #getServers(String, String, String)} (which returns a list) and will then
 * return the first element in the list.
 */
public class IOMServerUtils {
    private Log log = null;
    private ConnectionFactoryManager cxfManager = null;
    /**
     * factory and store stay null until initializeOMRConnection succeeds. Every metadata search
     * and getClusterInfo go through them.
     */
    private MdFactory factory;
    private MdObjectStore store;

    // Connection properties
    private String host;
    /**
     * The username and password also serve as the default credentials for validate and
     * getServerInfo against individual servers.
     */
    private String port;
    private String username;
    private String password;

    /**
     * List of server class IDs that support validation.
     */
    private static final List<String> VALIDATABLE_SERVERS = Arrays.asList(
            "620963ee-32bf-4128-bf5f-4b0df8ff90eb",
            "15931e31-667f-11d5-8804-00c04f35ac8c",
            "440196d4-90f0-11d0-9f41-00a024bb830c",
            "f3f46472-1e31-11d5-87c2-00c04f38f9f6",
            "0217e202-b560-11db-ad91-001083ff6836");

    /**
     * Constructor for the IOMServerUtils class. Performs basic initializations.
     *
     * @param host     the target host
     * @param port     the port for the target metadata server
     * @param username the username for the connection to the metadata server
     * @param password the password for the connection to the metadata server
     */
    public IOMServerUtils(String host, String port, String username, String password) {
        // log must be assigned first, because getApplicationNameForLogging, called two lines
        // below, writes to it.
        this.log = LogFactory.getLog(IOMServerUtils.class.getName());
        this.cxfManager = new ConnectionFactoryManager();
        // The strategy is set before the name is stored, and both are set again on every
        // construction.
        ClientApplicationNameHolder.setStrategyName("MODE_GLOBAL");
        ClientApplicationNameHolder.set(getApplicationNameForLogging());
        setConnectionInfo(host, port, username, password);
    }

    /**
     * Sets the metadata connection information.
     *
     * @param host     the host portion of the target connection profile
     * @param port     the port of the metadata server
     * @param username the username for metadata authentication
     * @param password the password for metadata authentication
     */
    public void setConnectionInfo(String host, String port, String username, String password) {
        this.host = host;
        this.port = port;
        this.username = username;
        this.password = password;
    }

    /**
     * Initializes the connection to the OMR system. A connection is required
     * to obtain metadata object information. The connection should always be
     * closed using the {@link #closeOMRConnection()} method.
     *
     * @throws IOMServerUtilException if there is an error encountered initializing the OMR connection
     */
    public void initializeOMRConnection() throws IOMServerUtilException {
        try {
            factory = new MdFactoryImpl(false);
            factory.makeOMRConnection(this.host, this.port, this.username, this.password);
            // The object store is created on the new connection and named after the user; for
            // example, "user1" gives "IS_user1".
            store = factory.createObjectStore(null, "IS_" + this.username);
        }
        catch (Exception e) {
            throw new IOMServerUtilException("Unable to initialize OMR connection.", e);
        }
    }

    /**
     * Closes the current metadata connection that was created using
     * {@link #initializeOMRConnection()}. Any error encountered while closing
     * is logged as a warning.
     */
    public void closeOMRConnection() {
        try {
            // The store is disposed before the connection it was created on is closed, and the
            // factory is disposed last. An exception at any step skips the remaining steps and is
            // only logged.
            if (store != null) store.dispose();
            factory.closeOMRConnection();
            factory.dispose();
        }
        catch (Exception e) {
            log.warn("Exception caught while closing OMR connection.", e);
        }
    }

    /**
     * Gets all servers known to this metadata connection. This is the equivalent of
     * calling getServers(null, null, null).
     *
     * @return a list of server resources
     * @throws IOMServerUtilException
     */
    public List<IOMServerResource> getAllServers() throws IOMServerUtilException {
        return getServers(null, null, null);
    }

    /**
     * Gets a list of server resources located on the specified host name. This
     * is the equivalent of calling getServers(null, serverhost, null).
     *
     * @param serverhost the hostname for the server resources
     * @return a list of matching server resources
     * @throws IOMServerUtilException
     */
    public List<IOMServerResource> getAllServers(String serverhost) throws IOMServerUtilException {
        // Only the empty string is rejected. A null host is accepted and drops the host criterion,
        // so every server is returned.
        if ("".equals(serverhost)) {
            throw new IOMServerUtilException("Not able to search for servers by hostname when hostname argument is an empty string.");
        }
        return getServers(null, serverhost, null);
    }

    /**
     * Gets a list of server resources matching the specified type and location.
     *
     * @param classId    the server type to match, specified as the IOM CLSID
     * @param serverhost the hostname for the server resources
     * @return a list of matching server resources
     * @throws IOMServerUtilException
     */
    public List<IOMServerResource> getServers(String classId, String serverhost) throws IOMServerUtilException {
        // Empty strings are rejected but nulls are not; a null argument simply drops that
        // criterion.
        if ("".equals(classId) || "".equals(serverhost)) {
            throw new IOMServerUtilException("Not able to search for servers by hostname and type when hostname and/or type argument is an empty string.");
        }
        return getServers(classId, serverhost, null);
    }

    /**
     * Gets the list of server resources that match the specified type.
     *
     * @param classId the server type to match, specified as the IOM CLSID
     * @return a list of matching server resources
     * @throws IOMServerUtilException
     */
    public List<IOMServerResource> getServersByType(String classId) throws IOMServerUtilException {
        if ("".equals(classId)) {
            throw new IOMServerUtilException("Not able to search for servers by type when type argument is an empty string.");
        }
        return getServers(classId, null, null);
    }

    /**
     * Gets the first server resource that matches the specified name. Returns null if
     * no match is found. Please note that if there is more than one match,
     * this method will only return the first one in the list.
     *
     * @param name the name of the server
     * @return the first matching server resource
     * @throws IOMServerUtilException
     */
    public IOMServerResource getServerByName(String name) throws IOMServerUtilException {
        IOMServerResource result = null;
        // A null name is not rejected. It drops the name criterion, so the first of all servers is
        // returned.
        if ("".equals(name)) {
            throw new IOMServerUtilException("Not able to search for server by name when name argument is an empty string.");
        }
        List<IOMServerResource> resourceList = getServers(null, null, name);
        if (!resourceList.isEmpty()) {
            if (resourceList.size() > 1) {
                log.warn("More than one server was discovered when searching by name. Returning first one in the list.");
            }
            result = resourceList.get(0);
        }
        return result;
    }

    /**
     * Gets a list of server resources that match the specified name, type and/or
     * location. If any of the args are null, they are not included in the criteria
     * for search.
     *
     * @param classId the server type (optional)
     * @param serverhost  the hostname for the server machine (optional)
     * @param name    the name of the server (optional)
     * @return a list of matching server resources
     * @throws IOMServerUtilException
     */
    public List<IOMServerResource> getServers(String classId, String serverhost, String name) throws IOMServerUtilException {
        List<IOMServerResource> result = new ArrayList<IOMServerResource>();

        // Create the server filter
        String nameFilter = "";
        String classIdFilter = "";
        String classIdToMatch = "";
        if (classId != null) {
            classIdToMatch = "' and @ClassIdentifier='" + classId;
        }
        if (name != null) {
            nameFilter = "' and @Name='" + name;
        }
        // The four class IDs compared with "ne" are always excluded, whatever the arguments, so a
        // classId equal to one of them matches nothing. The optional class ID and name fragments
        // each begin by closing the previous quoted value, and the final "']" closes the last one.
        // For classId=null and name="A", the predicate ends "... ne
        // '15931e31-667f-11d5-8804-00c04f35ac8c' and @Name='A']".
        classIdFilter = "[@ClassIdentifier ne '" + "b379c9c1-89e0-4e72-ba43-6a416899b5dd" +
                "' and @ClassIdentifier ne '" + "440196d4-90f0-11d0-9f41-00a024bb830c" +
                "' and @ClassIdentifier ne '" + "620963ee-32bf-4128-bf5f-4b0df8ff90eb" +
                "' and @ClassIdentifier ne '" + "15931e31-667f-11d5-8804-00c04f35ac8c" +
                classIdToMatch + nameFilter +
                "']";

        String hostFilter = "";
        if (serverhost != null) {
            hostFilter = " and [AssociatedMachine/Machine[@Name='" + serverhost + "']]";
        }
        // Only components with a service type containing "IOM", or named "Connect Spawner", are
        // returned. The host criterion follows as a separate "and [...]" clause, matched against
        // the associated machine's Name.
        String filter = "<XMLSelect search=\"*" + classIdFilter +
                "[ServiceTypes/ServiceType[@Name contains 'IOM' or @Name='Connect Spawner']]" +
                hostFilter + "\"/>";

        try {
            List<ServerComponent> serverList = getMetadataObjects(filter, "ServerComponent");
            if (!serverList.isEmpty()) {
                // A component that cannot be turned into a resource is skipped with a warning, and
                // the rest of the list is still returned. One example is a component whose class
                // ID getServerConstant rejects.
                for (ServerComponent serverComponent : serverList) {
                    try {
                        result.add(getServerResource(serverComponent));
                    }
                    catch (Exception e) {
                        log.warn("Error encountered creating server resource object... Continuing to next resource", e);
                    }
                }
            }
        }
        catch (Exception e) {
            throw new IOMServerUtilException("Unable to retrieve server information from metadata.", e);
        }

        return result;
    }

    /**
     * Gets all logical server information known to this metadata connection. This
     * is the equivalent of calling getLogicalServers(null).
     *
     * @return the list of all logical servers
     * @throws IOMServerUtilException when encountering an error retrieving logical server information from metadata
     */
    public List<IOMLogicalServerResource> getAllLogicalServers() throws IOMServerUtilException {
        return getLogicalServers(null);
    }

    /**
     * Gets the logical server objects associated with the specified server.
     * Returns an empty list if no logical server was found.
     *
     * @param serverId the SAS metadata ID of the server to match, or null to match all logical servers
     * @return the matching logical server objects
     * @throws IOMServerUtilException when encountering an error retrieving logical server information from metadata
     */
    public List<IOMLogicalServerResource> getLogicalServers(String serverId) throws IOMServerUtilException {
        List<IOMLogicalServerResource> logicalServerList = new ArrayList<IOMLogicalServerResource>();
        String filter;

        // Filter logic to support getting all logical servers as well as those
        // associated with a single server
        if (serverId != null) {
            // With a server ID, this matches logical servers that use that component. Without one,
            // it matches every logical server with an IOM service type.
            filter = "<XMLSelect search=\"*[UsingComponents/ServerComponent[@Id='" +
                    serverId + "']]\"/>";
        }
        else {
            filter = "<XMLSelect search=\"*[ServiceTypes/ServiceType[@Name contains 'IOM']]\"/>";
        }
        try {
            List<LogicalServer> logicalList = getMetadataObjects(filter, "LogicalServer");
            if (!logicalList.isEmpty()) {
                for (LogicalServer ls : logicalList) {
                    IOMContextResource serverContext = null;
                    // For each logical server, a second search finds the server contexts that use
                    // it. Only the first context is kept. With none, the logical server is still
                    // listed with a null context.
                    filter = "<XMLSelect search=\"*[UsingComponents/LogicalServer[@Id='" + ls.getId() + "']]\"/>";
                    List<ServerContext> contextList = getMetadataObjects(filter, "ServerContext");
                    if (!contextList.isEmpty()) {
                        if (contextList.size() > 1) {
                            if (log.isWarnEnabled()) {
                                log.warn("More than one server context matched search for logical server: " +
                                        ls.getName() + " (ID=" + ls.getId() + "). Selecting first one in the list.");
                            }
                        }
                        ServerContext sc = contextList.get(0);
                        serverContext = new IOMContextResource(sc.getName(), sc.getId(), sc.getClassIdentifier());
                    }
                    logicalServerList.add(new IOMLogicalServerResource(ls.getName(), ls.getId(), ls.getClassIdentifier(), serverContext));
                }
            }
        }
        catch (Exception e) {
            throw new IOMServerUtilException("Exception caught while retrieving Logical Server information", e);
        }
        return logicalServerList;
    }

    /**
     * Gets the cluster status for the metadata server. This status includes
     * the number of defined nodes for the cluster as well as currently
     * running nodes.
     *
     * @return a MetadataServerCluster object containing the metadata server cluster status
     * @throws IOMServerUtilException if there is an error encountered retrieving or parsing cluster status
     */
    public MetadataServerCluster getClusterInfo() throws IOMServerUtilException {
        MetadataServerCluster cluster = null;
        StringHolder serverStatusResponse = new StringHolder();
        // -999 is only a placeholder; the Status call overwrites it before it is read.
        int returnCode = -999;
        String serverStatusOptions = "<Cluster/>";
        String serverStatusInput = "<ClusterState/>" +
                                   "<Cluster ClusterGUID=\"\" Defined =\"\" Defined_Nodes=\"\" List=\"\" Current_Nodes=\"\" Has_First_Node=\"\" Has_Quorum=\"\"/>";

        try {
            // This needs the connection made by initializeOMRConnection; without it the call fails
            // and the exception below is thrown. A non-zero return code is only logged, and the
            // response is still parsed.
            IServer iserver = factory.getConnection().MakeIServerConnection();
            returnCode = iserver.Status(serverStatusInput, serverStatusResponse, serverStatusOptions);
            if (returnCode != 0 && log.isWarnEnabled()) {
                log.warn("Unexpected returnCode received from IServer.Status call: " + returnCode);
            }
        }
        catch (Exception e) {
            throw new IOMServerUtilException("Unable to retrive metadata server cluster info. Has metadata connection been initialized?");
        }

        try {
            // The status input has two sibling top-level elements, <ClusterState/> and <Cluster
            // .../>. Wrapping the reply in one <Metadata> root lets it be parsed as a single
            // document even when it holds several top-level elements.
            Document doc = factory.getOMIUtil().parseXML("<Metadata>" + serverStatusResponse.value + "</Metadata>");

            if (log.isDebugEnabled()) {
                log.debug("Metadata server cluster status response string:  " + serverStatusResponse.value);
            }

            NodeList clusterElements = doc.getElementsByTagName("Cluster");
            int count = clusterElements.getLength();
            if (count == 0) {
                throw new IOMServerUtilException("Unable to obtain cluster status from metadata server. No <Cluster> element found in response.");
            }
            else if (count > 1) {
                if (log.isWarnEnabled()) {
                    log.warn("More than one <Cluster> element found! Returning cluster status of first element.");
                }
            }
            Element clusterElement = (Element) clusterElements.item(0);
            String clusterGUID = clusterElement.getAttribute("ClusterGUID");
            String currentNodeStr = clusterElement.getAttribute("Current_Nodes");
            String definedNodeStr = clusterElement.getAttribute("Defined_Nodes");
            String hasFirstNodeStr = clusterElement.getAttribute("Has_First_Node");
            String hasQuorumStr = clusterElement.getAttribute("Has_Quorum");
            int currentNodeCount = 0, definedNodeCount = 0;
            boolean hasQuorum = false, hasFirstNode = false;
            try {
                // DOM returns an empty string for a missing attribute, and parseInt throws on it.
                // Each count is parsed on its own, so a missing or non-numeric value leaves only
                // that count at 0.
                currentNodeCount = Integer.parseInt(currentNodeStr);
            }
            catch (NumberFormatException nfe) {
                if (log.isDebugEnabled()) {
                    log.debug("Encountered non-integer value for Current_Nodes.", nfe);
                }
            }
            try {
                definedNodeCount = Integer.parseInt(definedNodeStr);
            }
            catch (NumberFormatException nfe) {
                if (log.isDebugEnabled()) {
                    log.debug("Encountered non-integer value for Defined_Nodes.", nfe);
                }
            }
            // A missing or zero defined node count is treated as a single node.
            if (definedNodeCount < 1) {
                definedNodeCount = 1;
            }
            // Any value other than "Yes" (ignoring case) leaves the flag false, including a
            // missing attribute.
            if ("Yes".equalsIgnoreCase(hasFirstNodeStr)) {
                hasFirstNode = true;
            }
            if ("Yes".equalsIgnoreCase(hasQuorumStr)) {
                hasQuorum = true;
            }
            NodeList clusterStateElements = doc.getElementsByTagName("ClusterState");
            count = clusterStateElements.getLength();
            if (count == 0) {
                if (log.isWarnEnabled()) {
                    log.warn("No cluster state elements found for cluster.");
                }
            }
            else if (count > 1) {
                if (log.isWarnEnabled()) {
                    log.warn("More than one cluster state element found! Returning value of first element.");
                }
            }
            String clusterState = (count == 0) ? null : clusterStateElements.item(0).getTextContent();

            // The node counts stored here come from the attributes, not from how many nodes are
            // added below.
            cluster = new MetadataServerCluster(clusterGUID, clusterState, currentNodeCount, definedNodeCount, hasFirstNode, hasQuorum);

            // More info about the current nodes is available if the cluster has
            // more than one defined node in <ClusterDefn>.
            if (definedNodeCount > 1) {
                // ClusterDefn and ClusterNode are searched anywhere under the first <Cluster>
                // element. Each defined node is built from a server lookup by its Name.
                // getServerByName returns null when no server has that name, and that null becomes
                // the node's resource.
                NodeList definedNodeList = clusterElement.getElementsByTagName("ClusterDefn");
                NodeList runningNodeList = clusterElement.getElementsByTagName("ClusterNode");
                for (int i = 0; i < definedNodeList.getLength(); i++) {
                    Element definedNodeElement = (Element) definedNodeList.item(i);
                    String name = definedNodeElement.getAttribute("Name");
                    if (log.isDebugEnabled()) {
                        log.debug("Adding one of the cluster nodes to node map with name: " + name);
                    }
                    MetadataClusterNode clusterNode = new MetadataClusterNode(getServerByName(name));
                    cluster.addNode(clusterNode);
                }
                // Running nodes are looked up by Name among the defined nodes added just above, so
                // the defined nodes must be added first. A running name with no defined match is
                // logged and skipped.
                for (int i = 0; i < runningNodeList.getLength(); i++) {
                    Element runningNodeElement = (Element) runningNodeList.item(i);
                    String name = runningNodeElement.getAttribute("Name");
                    String flags = runningNodeElement.getAttribute("Flags");
                    MetadataClusterNode clusterNode = cluster.getNode(name);
                    if (clusterNode == null) {
                        if (log.isErrorEnabled()) {
                            log.error("No defined cluster node with name: " + name);
                        }
                    }
                    else {
                        clusterNode.setFlags(flags);
                        clusterNode.setRunningStatus(true);
                    }
                }
            }
            else {
                // Since the cluster appears to be a standard (non-clustered) metadata server here,
                // create the MetadataClusterNode object from the associated IOMServerResource for 
                // easy access to the resource object methods.
                List<IOMServerResource> resourceList = getServersByType("0217e202-b560-11db-ad91-001083ff6836");
                if (resourceList.isEmpty()) {
                    throw new IOMServerUtilException("Invalid server state. No metadata server definition was " +
                                                     "found for non-clustered configuration. Has metadata been corrupted?");
                }
                else if (resourceList.size() > 1) {
                    if (log.isWarnEnabled()) {
                        log.warn("Invalid cluster state. More than one metadata server resource was " +
                                 "found but did not find more than one defined cluster node. Using first " +
                                 "metadata server resource in the list.");
                    }
                }
                IOMServerResource resource = resourceList.get(0);
                MetadataClusterNode clusterNode = new MetadataClusterNode(resource);
                cluster.addNode(clusterNode);
            }
        }
        catch (Exception e) {
            throw new IOMServerUtilException("Error encountered while processing server cluster status.", e);
        }
        return cluster;
    }

    /**
     * Gets the logical server object associated with the specified server.
     * Returns null if no logical server was found.
     *
     * @param serverId the SAS metadata ID of the server to match, or null to match all logical servers
     * @return the matching logical server object
     * @throws IOMServerUtilException when encountering an error retrieving logical server information from metadata
     */
    public IOMLogicalServerResource getLogicalServer(String serverId) throws IOMServerUtilException {
        IOMLogicalServerResource logicalServer = null;

        try {
            // getLogicalServers already wraps its own failures, so they are wrapped a second time
            // here.
            List<IOMLogicalServerResource> logicalServerList = getLogicalServers(serverId);
            if (!logicalServerList.isEmpty()) {
                if (logicalServerList.size() > 1) {
                    if (log.isWarnEnabled()) {
                        log.warn("More than one logical server matched search for server (Server ID=" +
                                serverId + "). Selecting first one in the list.");
                    }
                }
                logicalServer = logicalServerList.get(0);
            }
        }
        catch (Exception e) {
            throw new IOMServerUtilException("Exception caught while retrieving Logical Server information", e);
        }
        return logicalServer;
    }

    /**
     * Gets the list of servers/services that can be spawned by the specified server.
     * Returns an empty list if no spawnable services are found.
     *
     * @param spawnerId the SAS metadata ID of the server for which to find spawnable services
     * @return the list of spawnable server/service objects
     * @throws IOMServerUtilException when encountering an error retrieving spawnable server information from metadata
     */
    public List<IOMServerResource> getSpawnableServers(String spawnerId) throws IOMServerUtilException {
        // Components that list the spawner among their using components count as spawnable. Each
        // one is built into a full resource through getServerResource.
        String filter = "<XMLSelect search=\"*[UsingComponents/ServerComponent[@Id='" + spawnerId + "']]\"/>";
        List<IOMServerResource> spawnableServers = new ArrayList<IOMServerResource>();

        try {
            List<ServerComponent> serverList = getMetadataObjects(filter, "ServerComponent");
            if (!serverList.isEmpty()) {
                for (ServerComponent serverComponent : serverList) {
                    try {
                        spawnableServers.add(getServerResource(serverComponent));
                    }
                    catch (Exception e) {
                        log.warn("Error encountered creating server resource object... Continuing to next resource", e);
                    }
                }
            }
        }
        catch (Exception e) {
            throw new IOMServerUtilException("Unable to retrieve list of spawnable servers", e);
        }
        return spawnableServers;
    }

    /**
     * Gets the setinit information stored in metadata (if it exists).
     *
     * @return a list of SetinitVerifierInterface objects containing the setinit data
     * @throws IOMServerUtilException when an error is encountered while retrieving setinit data.
     */
    public List<SetinitVerifierInterface> getSetinitVerifiers() throws IOMServerUtilException {
        List<SetinitVerifierInterface> verifierList = new ArrayList<SetinitVerifierInterface>();
        String filter = "<XMLSelect search=\"*[Objects/Document[@Name='SAS Setinit Location']]\"/>";

        try {
            // Each TextStore whose objects include the document named "SAS Setinit Location"
            // yields one verifier. The list is empty when there are none.
            List<TextStore> searchResults = getMetadataObjects(filter, "TextStore");
            if (!searchResults.isEmpty()) {
                for (TextStore textStore : searchResults) {
                    String setinitText = textStore.getStoredText();
                    SetinitVerifierInterface verifier = Setinit.getSetinitValidator(setinitText);

                    if (log.isDebugEnabled()) {
                        // This block has its own catch so that a verifier that fails while being
                        // described for the log is still added to the list.
                        try {
                            log.debug("Setinit Data: Sitename=" + verifier.getSiteName() +
                                    " Expired=" + verifier.isExpired() +
                                    " Warning=" + verifier.getWarningPeriod() +
                                    " Grace=" + verifier.getGracePeriod() +
                                    " Expiration=" + verifier.getExpirationDate());
                        }
                        catch (Exception e) {
                            log.debug("Exception caught while attempting to log setinit debug info.", e);
                        }
                    }
                    verifierList.add(verifier);
                }
            }
        }
        catch (Exception e) {
            throw new IOMServerUtilException("Couldn't retrieve SETINIT data");
        }

        return verifierList;
    }

    /**
     * @param host       the target hostname
     * @param port       the target port
     * @param classId    the IOM class ID (type of server)
     * @param serverName the name of the server
     * @return an IOMServerOptionMap object containing the server information
     * @throws IOMServerUtilException on error encountered retrieving server info
     */
    public IOMServerOptionMap getServerInfo(String host, String port, String classId,
                                            String serverName) throws IOMServerUtilException {
        return getServerInfo(host, port, classId, serverName, true);
    }

    /**
     * Returns a map of key/value pairs for the specified object server, collected
     * from the "Counters" and "Information" categories.
     *
     * @param host            the target hostname
     * @param port            the target port
     * @param classId         the IOM class ID (type of server)
     * @param serverName      the name of the server
     * @param preventRedirect don't open redirected connections by default
     * @return an IOMServerOptionMap object containing the server information
     * @throws IOMServerUtilException on error encountered retrieving server info
     */
    public IOMServerOptionMap getServerInfo(String host, String port, String classId,
                                            String serverName, boolean preventRedirect) throws IOMServerUtilException {
        IOMServerOptionMap result = new IOMServerOptionMap();
        // There is one connection per call. The finally below closes it whatever the outcome,
        // including the early return when the information interface is unavailable.
        ConnectionInterface connection = initializeServerConnection(classId, host, port, this.username, this.password, serverName, preventRedirect);
        if (connection != null) {
            try {
                IServerInformation info = getInfoInterface(connection);
                if (info == null) {
                    return result;
                }
                // Only these 2 categories are read
                String[] categoriesArray = new String[]{
                        "Counters",
                        "Information"
                };
                for (int catIndex = 0; catIndex < categoriesArray.length; catIndex++) {
                    String strCategory = categoriesArray[catIndex];
                    // A failure in one category other than BadKind reaches the outer catch. That
                    // abandons the remaining categories but still returns the options collected so
                    // far.
                    IFilteredList list = info.UseCategory(strCategory, "");
                    /*
                     * The FilteredList returns two sequences of 'any', 1 sequence of
                     * the attribute name (a String), and 1 sequence for the
                     * corresponding value of that attribute, which can be any primitive
                     * type.
                     *
                     * Hence, an 'any' containing String[] contains the attribute names,
                     * and the other contains a value for that attribute name.
                     *
                     * Also note that the attribute names and attribute values have a
                     * 1:1 relationship. Since each 'any' is an individual object, they
                     * can be stored separately and matched up by looking at their
                     * positions. The first attribute name in String[] is the name of
                     * the first attribute value in the other 'any'.
                     */
                    String strColumns = new String("name value");
                    AnySeqHolder attrs = new AnySeqHolder();
                    // Once GetAttributes returns, the attribute values are held locally in attrs,
                    // so the remote list is closed straight away.
                    list.GetAttributes(strColumns, attrs);
                    list.Close();

                    Any[] attrsArray = attrs.value;
                    Object[] lists = new Object[attrsArray.length];
                    try {
                        /*
                         * Place the 'any' values into the corresponding local
                         * variables, either String[] containing attribute names or an
                         * 'any' containing the attribute value.
                         */
                        for (int i = 0; i < attrsArray.length; i++) {
                            Any anyValue = attrsArray[i];

                            TypeCode typecode = anyValue.type();
                            TCKind kind = typecode.kind();
                            int kindType = kind.value();

                            // Only alias type codes of string, any or boolean sequences are kept.
                            // Any other entry leaves its slot in lists null.
                            if (kindType == TCKind._tk_alias) { // 21
                                if (typecode.name().equals(StringSeqHelper.type().name())) {
                                    lists[i] = StringSeqHelper.extract(anyValue);
                                }
                                else if (typecode.name().equals(AnySeqHelper.type().name())) {
                                    lists[i] = AnySeqHelper.extract(anyValue);
                                }
                                else if (typecode.name().equals(BooleanSeqHelper.type().name())) {
                                    lists[i] = BooleanSeqHelper.extract(anyValue);
                                }
                            }
                        }
                        /*
                         * In the FilteredList protocol, String[] always contains the
                         * attribute names, and 'any' always contains the attribute
                         * value. Hence, the attribute names are always in the first
                         * element, and the attribute values are always in the second
                         * index.
                         */
                        String[] namesArray = (String[])lists[0];
                        Any[] valuesArray = (Any[])lists[1];

                        // Iterate through all attributes matching up names and values using
                        // their position in the lists.
                        for (int valueIndex = 0; valueIndex < valuesArray.length; valueIndex++) {
                            String strName = namesArray[valueIndex];
                            String strValue = "";

                            Object anyObj = anyObjectToObject(valuesArray[valueIndex]);

                            // Only Integer, Boolean and Date change the type; Long, Float, Double
                            // and strings are all reported as VARCHAR. A Date is stored as epoch
                            // milliseconds, so a Date one second after the epoch becomes "1000".
                            int iType = Types.VARCHAR;
                            if (anyObj instanceof Integer) {
                                iType = Types.INTEGER;
                            }
                            if (anyObj instanceof Boolean) {
                                iType = Types.BOOLEAN;
                            }
                            if (anyObj instanceof Date) {
                                iType = Types.DATE;
                                anyObj = new Long(((Date)anyObj).getTime());
                            }

                            if (anyObj != null) {
                                strValue = anyObj.toString();
                            }
                            IOMServerOption option = new IOMServerOption(strName, iType, strValue, strCategory);
                            // A name that appears in both categories is put twice, the second time
                            // from "Information".
                            result.put(strName, option);
                        }
                    }
                    catch (BadKind error) {
                        log.warn("Error encountered extracting value from attribute", error);
                    }
                }
            }
            catch (Exception e) {
                log.warn("Error encountered retrieving attributes for category", e);
            }
            finally {
                closeServerConnection(connection);
            }
        }
        else {
            throw new IOMServerUtilException("Unable to retrieve server info. Not connected to server." + host + ", port: " + port + ", classId: " + classId);
        }
        return result;
    }

    /**
     * Validates the server using the username and password of the metadata connection. Many servers
     * require a Spawner to be running in order to get validation (since the servers
     * are often running under an alternate identity corresponding to the correct metadata username).
     *
     * @param host       the target hostname
     * @param port       the target port
     * @param classId    the IOM class ID (type of server)
     * @param serverName the name of the server
     * @return true if server validation is successful
     * @throws InvalidServerCredentialsException if the credentials cannot be used to authenticate
     * @throws IOMServerUtilException            on error encountered retrieving server info
     */
    public boolean validate(String host, String port, String classId, String serverName) throws IOMServerUtilException {
        return validate(host, port, classId, serverName, this.username, this.password);
    }

    /**
     * Validates the server using the specified credentials. Many servers
     * require a Spawner to be running in order to get validation (since the servers
     * are often running under an alternate identity corresponding to the correct metadata username).
     *
     * @param host       the target hostname
     * @param port       the target port
     * @param classId    the IOM class ID (type of server)
     * @param serverName the name of the server
     * @param username   the username for login
     * @param password   the password for login
     * @return true if server validation is successful
     * @throws InvalidServerCredentialsException if the credentials cannot be used to authenticate
     * @throws IOMServerUtilException            on error encountered retrieving server info
     */
    public boolean validate(String host, String port, String classId,
                            String serverName, String username, String password) throws IOMServerUtilException {
        boolean serverAvailability = false;
        ConnectionInterface connection = null;

        // Only class IDs in VALIDATABLE_SERVERS are tried. Any other class ID returns false
        // without connecting.
        if (!VALIDATABLE_SERVERS.contains(classId)) {
            if (log.isWarnEnabled()) {
                log.warn("Validation not supported for server class: " + classId);
            }
        }
        else {
            try {
                // Redirects are allowed here (preventRedirect is false), unlike the default used
                // by the five-argument getServerInfo.
                connection = initializeServerConnection(classId, host, port, username, password, serverName, false);
            }
            catch (InvalidServerCredentialsException isce) {
                if (log.isErrorEnabled()) {
                    log.error("Unable to connect to server for validation -- invalid credentials.", isce);
                }
                throw isce;
            }
            catch (IOMServerUtilException e) {
                if (log.isErrorEnabled()) {
                    log.error("Unable to initialize server connection for validation.", e);
                }
                throw e;
            }

            if (connection != null) {
                try {
                    // test servers that provide a language service
                    if ("620963ee-32bf-4128-bf5f-4b0df8ff90eb".equals(classId) ||
                            "15931e31-667f-11d5-8804-00c04f35ac8c".equals(classId) ||
                            "440196d4-90f0-11d0-9f41-00a024bb830c".equals(classId)) {
                        ILanguageService sas = getLanguageInterface(connection);
                        if (sas != null) {
                            // Success means Submit returned without an exception. The log is read
                            // only for debug output and its content is not checked.
                            sas.Submit("PROC OPTIONS; RUN;");
                            if (log.isDebugEnabled()) {
                                log.debug("First 1000 chars of sas log");
                                log.debug(sas.FlushLog(1000));
                            }
                            serverAvailability = true;
                        }
                        else {
                            if (log.isErrorEnabled()) {
                                log.error("Unable to obtain Language Service");
                            }
                        }
                    }
                    else if ("f3f46472-1e31-11d5-87c2-00c04f38f9f6".equals(classId)) {
                        IMDXServer iMDX = getIMDXServer(connection);
                        Metadata metadata = new Metadata(iMDX);
                        // Listing the schemas is the check; success does not depend on how many
                        // schemas there are.
                        SchemaInterface[] schemaList = metadata.getSchemas();
                        if (log.isDebugEnabled()) {
                            for (SchemaInterface schema : schemaList) {
                                log.debug("Schema: " + schema.getName());
                            }
                        }
                        serverAvailability = true;
                    }
                    else if ("0217e202-b560-11db-ad91-001083ff6836".equals(classId)) {
                        IOMI iOMI = getIOMIInterface(connection);
                        StringHolder outXML = new StringHolder();
                        int returnCode = iOMI.GetRepositories(outXML, 0, "");
                        if (log.isDebugEnabled()) {
                            log.debug("GetRepositories return code: " + returnCode);
                            log.debug("GetRepositories XML output: " + outXML.value);
                        }
                        // Only return code 0 counts as success; the XML is read only for debug
                        // output.
                        if (returnCode == 0) {
                            serverAvailability = true;
                        }
                    }
                }
                catch (Exception e) {
                    // Any failure during a check leaves the result false, and the connection is
                    // still closed in the finally.
                    if (log.isErrorEnabled()) {
                        log.error("Exception caught during server validation.", e);
                    }
                }
                finally {
                    closeServerConnection(connection);
                }
            }
        }

        return serverAvailability;
    }

    /**
     * Retrieves a server resource object from the specified server component. This
     * method is used by most of the methods that retrieve server information from
     * metadata.
     *
     * @param serverComponent the ServerComponent object
     * @return the server resource created from the ServerComponent object
     * @throws IOMServerUtilException if there is an error creating the server resource object
     */
    private IOMServerResource getServerResource(ServerComponent serverComponent) throws IOMServerUtilException {
        try {
            String serverId = serverComponent.getId();
            // This throws for an unrecognized class ID, which makes building the whole resource
            // fail.
            String serverClassId = getServerConstant(serverComponent.getClassIdentifier());
            IOMLogicalServerResource logicalServer = getLogicalServer(serverId);
            List<IOMServerResource> spawnableServers = new ArrayList<IOMServerResource>();
            // Spawnable servers are looked up only for the "IOM Spawner" kind; every other kind
            // gets an empty list.
            if ("IOM Spawner".equals(serverClassId)) {
                spawnableServers = getSpawnableServers(serverId);
            }
            List<IOMSocketAddress> socketAddressList = getSocketAddressList(serverComponent);

            return new IOMServerResource(serverComponent.getName(), serverId, serverClassId,
                                socketAddressList, serverComponent.getSoftwareVersion(), logicalServer, spawnableServers);
        }
        catch (Exception e) {
            throw new IOMServerUtilException("Unable to build server resource from ServerComponent object.", e);
        }
    }

    /**
     * Retrieves the socket address list from a ServerComponent object.
     *
     * @param serverComponent the ServerComponent object
     * @return the socketAddressList for the ServerComponent
     * @throws IOMServerUtilException if there is an error creating the list of socket addresses
     */
    private List<IOMSocketAddress> getSocketAddressList(ServerComponent serverComponent)
            throws IOMServerUtilException {
        List<IOMSocketAddress> socketAddressList = new ArrayList<IOMSocketAddress>();
        String domain = "";

        try {
            List<String> serverHosts = new ArrayList<String>();
            // First, attempt to get hosts from the first tree that matches the MachineGroup tree type
            List<Tree> softwareTrees = serverComponent.getSoftwareTrees(true);
            for (Tree tree : softwareTrees) {
                if (!"MachineGroup".equalsIgnoreCase(tree.getTreeType())) {
                    continue;
                }
                List<Machine> machines = tree.getMembers();
                for (Machine m : machines) {
                    serverHosts.add(m.getName());
                }
                break;
            }
            // Only TCP/IP connections produce an address; all other connection kinds are ignored.
            List<Connection> connectionList = serverComponent.getSourceConnections(true);
            for (Connection connection : connectionList) {
                if (connection instanceof TCPIPConnection) {
                    String iomport = Integer.toString(((TCPIPConnection)connection).getPort());
                    String protocol = connection.getApplicationProtocol();
                    try {
                        // getDomain() may return null. The resulting NullPointerException is
                        // caught, and the domain is left empty for this connection.
                        domain = connection.getDomain().getName();
                    }
                    catch (NullPointerException ex) {
                        // domain may be null
                        domain = "";
                    }
                    // If no MachineGroup host was found, use the host from the connection
                    if (serverHosts.isEmpty()) {
                        // The same serverHosts list is passed to every address. Once the first
                        // TCP/IP connection has added its host, later connections no longer add
                        // theirs, so all addresses carry the first connection's host.
                        serverHosts.add(((TCPIPConnection)connection).getHostName());
                    }
                    socketAddressList.add(new IOMSocketAddress(serverHosts, iomport, protocol, domain));
                }
            }
            return socketAddressList;
        }
        catch (Exception e) {
            throw new IOMServerUtilException("Unable to build socket address list.", e);
        }
    }

    /**
     * Retrieves metadata objects matching a search.
     *
     * @param filter     the select statement defining the objects to be retrieved
     * @param objectType the object type to retrieve
     * @return the list of metadata objects matching the filter
     * @throws IOMServerUtilException if there is an error encountered retrieving the list of objects
     */
    @SuppressWarnings("unchecked")
    private List getMetadataObjects(String filter, String objectType)
            throws IOMServerUtilException {
        // The raw list is unchecked, so the caller must pass the object type matching the element
        // type it expects. A mismatch surfaces only as a ClassCastException when elements are
        // read. The search covers only the foundation repository.
        int flags = 392;
        List objectList = null;
        if (log.isDebugEnabled()) {
            log.debug("Searching for objects in metadata with the following criteria: type=" + objectType + ", filter=" + filter);
        }
        try {
            MdOMIUtil omiUtil = factory.getOMIUtil();
            String foundationReposId = omiUtil.getFoundationReposID();
            objectList = omiUtil.getMetadataObjectsSubset(store, foundationReposId, objectType, flags, filter);
        }
        catch (Exception e) {
            throw new IOMServerUtilException("Unable to retrieve object list from metdata (object type = " + objectType
                    + "). Has metadata connection been initialized?", e);
        }

        return objectList;
    }

    /**
     * Gets the server type constant from the class ID of a ServerComponent.
     * NOTE: This method only supports the server types that this class uses and
     * throws an exception for unknown types.
     *
     * @param classIdentifier the class ID (CLSID) of the ServerComponent that needs to be identified
     * @return the server type represented by the class ID
     * @throws IOMServerUtilException if the class ID does not represent a supported server type
     */
    private String getServerConstant(String classIdentifier) throws IOMServerUtilException {
        // Matching ignores case, but the canonical lower-case constant is returned. For example,
        // "0217E202-B560-11DB-AD91-001083FF6836" yields "0217e202-b560-11db-ad91-001083ff6836".
        // Later checks such as those in validate use equals, so this normalization is needed. The
        // two spawner kinds are returned by name, not by ID, and initializeServerConnection maps
        // those names back to their IDs.
        if ("0217e202-b560-11db-ad91-001083ff6836".equalsIgnoreCase(classIdentifier)) {
            return "0217e202-b560-11db-ad91-001083ff6836";
        }
        else {
            if ("f3f46472-1e31-11d5-87c2-00c04f38f9f6".equalsIgnoreCase(classIdentifier)) {
                return "f3f46472-1e31-11d5-87c2-00c04f38f9f6";
            }
            else {
                if ("0e3b1810-6646-11d5-8863-00c04f48bc53".equalsIgnoreCase(classIdentifier)) {
                    return "IOM Spawner";
                }
                else {
                    if ("b379c9c1-89e0-4e72-ba43-6a416899b5dd".equalsIgnoreCase(classIdentifier)) {
                        return "b379c9c1-89e0-4e72-ba43-6a416899b5dd";
                    }
                    else {
                        if ("15931e31-667f-11d5-8804-00c04f35ac8c".equalsIgnoreCase(classIdentifier)) {
                            return "15931e31-667f-11d5-8804-00c04f35ac8c";
                        }
                        else {
                            if ("620963ee-32bf-4128-bf5f-4b0df8ff90eb".equalsIgnoreCase(classIdentifier)) {
                                return "620963ee-32bf-4128-bf5f-4b0df8ff90eb";
                            }
                            else {
                                if ("440196d4-90f0-11d0-9f41-00a024bb830c".equalsIgnoreCase(classIdentifier)) {
                                    return "440196d4-90f0-11d0-9f41-00a024bb830c";
                                }
                                else {
                                    if ("00000000-0000-0000-0000-000000000000".equalsIgnoreCase(classIdentifier)) {
                                        return "Connect Spawner";
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when nothing above matched, including for a null class identifier.
        throw new IOMServerUtilException("Unsupported class identifier: " + classIdentifier);
    }

    /**
     * This method returns the ISecurity_1_1 interface for given ConnectionInterface.
     */
    private ISecurity_1_1 getSecurity(ConnectionInterface m_cx) {
        org.omg.CORBA.Object obj = m_cx.getObject();

        return ISecurity_1_1Helper.narrow(obj);
    }

    /**
     * This method returns the IServerAdministration interface for given ConnectionInterface.
     */
    private IServerAdministration getAdminInterface(ConnectionInterface m_cx) {
        org.omg.CORBA.Object obj = m_cx.getObject();

        return IServerAdministrationHelper.narrow(obj);
    }

    /**
     * This method returns the IMDXServer interface for given ConnectionInterface.
     */
    private IMDXServer getIMDXServer(ConnectionInterface m_cx) {
        org.omg.CORBA.Object obj = m_cx.getObject();

        return IMDXServerHelper.narrow(obj);
    }

    /**
     * This method returns the IOMI interface for given ConnectionInterface.
     */
    private IOMI getIOMIInterface(ConnectionInterface m_cx) {
        org.omg.CORBA.Object obj = m_cx.getObject();

        return IOMIHelper.narrow(obj);
    }

    /**
     * This method returns the ILanguageService interface for given
     * ConnectionInterface, obtained from the workspace interface either
     * directly or through an IStoredProcessServer. Returns null if neither
     * is available.
     */
    private ILanguageService getLanguageInterface(ConnectionInterface m_cx) {
        ILanguageService ils = null;
        org.omg.CORBA.Object obj = m_cx.getObject();

        IWorkspace workspace = IWorkspaceHelper.narrow(obj);

        /* IS and SPS return workspace interface */
        if (workspace != null) {
            // The workspace path is tried first. IStoredProcessServer is tried only when the
            // object cannot be narrowed to IWorkspace.
            ils = workspace.LanguageService();
        }
        else {
            log.debug("Unable to narrow connection to IWorkspace interface...  Trying IStoredProcessServer.");

            /* SPS returns IStoredProcessServer interface */
            IStoredProcessServer isps = IStoredProcessServerHelper.narrow(obj);

            if (isps != null) {
                workspace = IWorkspaceHelper.narrow(isps.ServerWorkSpace());
                if (workspace != null) {
                    ils = workspace.LanguageService();
                }
                else {
                    log.debug("Unable to obtain ServerWorkSpace from IStoredProcessServer.");
                }
            }
            else {
                log.debug("Unable to narrow connection to IStoredProcessServer interface.");
            }
        }

        return ils;
    }

    /**
     * This method returns the IServerInformation interface for given ConnectionInterface.
     */
    private IServerInformation getInfoInterface(ConnectionInterface m_cx) {
        org.omg.CORBA.Object obj = m_cx.getObject();

        return IServerInformationHelper.narrow(obj);
    }

    /**
     * Initializes the connection to the target server.
     *
     * @param classId         the class identifier (server type) for the server to connect to
     * @param host            the host to connect with
     * @param port            the port to connect with
     * @param username        the username for authentication
     * @param password        the password for authentication
     * @param serverName      optional server name
     * @param preventRedirect optional setting to prevent redirected connections
     * @return the connection to the Server
     * @throws IOMServerUtilException when there is an error encountered connecting to the target
     */
    private ConnectionInterface initializeServerConnection(String classId,
                                                           String host,
                                                           String port,
                                                           String username,
                                                           String password,
                                                           String serverName,
                                                           boolean preventRedirect) throws IOMServerUtilException {
        return initializeServerConnection(classId, host, port, username, password, serverName, preventRedirect, null);
    }

    /**
     * Initializes the connection to the target server.
     *
     * @param classId         the class identifier (server type) for the server to connect to
     * @param host            the host to connect with
     * @param port            the port to connect with
     * @param username        the username for authentication
     * @param password        the password for authentication
     * @param serverName      optional server name
     * @param preventRedirect optional setting to prevent redirected connections
     * @param secPkg          optional security package list and SPN
     * @return the connection to the Server
     * @throws IOMServerUtilException when there is an error encountered connecting to the target
     */
    private ConnectionInterface initializeServerConnection(String classId,
                                                           String host,
                                                           String port,
                                                           String username,
                                                           String password,
                                                           String serverName,
                                                           boolean preventRedirect,
                                                           String[] secPkg) throws IOMServerUtilException {

        // getServerConstant reports the two spawner kinds by name rather than by class ID. Those
        // names are mapped back here to the class IDs the bridge connection expects. Any other
        // value is passed through unchanged.
        if ("IOM Spawner".equals(classId)) {
            classId = "0e3b1810-6646-11d5-8863-00c04f48bc53";
        }
        else if ("Connect Spawner".equals(classId)) {
            classId = "00000000-0000-0000-0000-000000000000";
        }

        // A non-numeric port throws NumberFormatException, which is not wrapped in
        // IOMServerUtilException.
        int iPort = Integer.parseInt(port);
        BridgeServer server = new BridgeServer(classId, host, iPort);
        server.setServerName(serverName);
        // secPkg holds the security package list at index 0 and the SPN at index 1, and either may
        // be null. When secPkg is present, the connection uses the Negotiate package and
        // SecurityPackageCredential instead of the username and password. The seven-argument
        // overload always passes null.
        if (secPkg != null) {
            server.setSecurityPackage("Negotiate");
            String securityPackageList = secPkg[0];
            if (securityPackageList != null) {
                server.setSecurityPackageList(securityPackageList);
            }
            String spn = secPkg[1];
            if (spn != null) {
                server.setSPN(spn);
            }
        }

        // The factory comes from this instance's connection manager, configured with the given
        // redirect setting.
        ConnectionFactoryConfiguration cxfConfig = new ManualConnectionFactoryConfiguration(server, preventRedirect);
        ConnectionInterface cx = null;

        try {
            ConnectionFactoryInterface cxf = cxfManager.getFactory(cxfConfig);
            if (secPkg != null) {
                SecurityPackageCredential cred = SecurityPackageCredential.getInstance();
                cx = cxf.getConnection(cred);
            }
            else {
                cx = cxf.getConnection(username, password);
            }
        }
        catch (InvalidCredentialsException ice) {
            throw new InvalidServerCredentialsException("Unable to connect to server -- invalid credentials.", ice);
        }
        catch (ConnectionFactoryException cfe) {
            throw new IOMServerUtilException("Error encountered making connection to server", cfe);
        }

        return cx;
    }

    /**
     * Releases the connection object, logging any CORBA system exception.
     *
     * @param cx the connection to close
     */
    private void closeConnection(ConnectionInterface cx) {
        try {
            closeConnectionObject(cx);
        }
        catch (SystemException se) {
            // nothing to do here, just log an informational message
            log.info("Exception caught while closing connection", se);
        }
    }

    /**
     * This is a generic method to release the remote object associated with a ConnectionInterface object.
     */
    private void closeConnectionObject(ConnectionInterface cx) {
        org.omg.CORBA.Object obj = (org.omg.CORBA.Object)cx;

        obj._release();
    }

    /**
     * Shuts down the ORB of the connection's remote object.
     *
     * @param cx the connection to close
     */
    private void closeServerConnection(ConnectionInterface cx) {
        try {
            // This shuts down the ORB that serves the connection's remote object, waiting for the
            // shutdown to complete. Objects obtained through that ORB must not be used afterwards.
            ORB orb = ((ObjectImpl)cx.getObject())._orb();
            orb.shutdown(true);
        }
        catch (SystemException se) {
            // nothing to do here, just log an informational message
            log.info("Exception caught while disconnecting", se);
        }
    }

    /**
     * Converts generic 'any' values into Objects that can be easily
     * manipulated in java.
     *
     * @param anyValue Generic 'any' type
     * @return An object representing the value
     * @throws BadKind
     */
    private Object anyObjectToObject(Any anyValue) throws BadKind {
        Object obj = null;

        TypeCode typecode = anyValue.type();
        TCKind kind = typecode.kind();
        int kindType = kind.value();

        // Shorts are widened to Integer, and long long becomes Long. Structs other than UUID and
        // aliases other than DateTime return null. Every other kind falls back to the Any's
        // toString.
        switch (kindType) {
            case TCKind._tk_boolean: // 8
                obj = new Boolean(anyValue.extract_boolean());
                break;
            case TCKind._tk_long: // 3
                obj = new Integer(anyValue.extract_long());
                break;
            case TCKind._tk_short: // 2
                obj = new Integer(anyValue.extract_short());
                break;
            case TCKind._tk_longlong: // 23
                obj = new Long(anyValue.extract_longlong());
                break;
            case TCKind._tk_char: // 9
                obj = String.valueOf(anyValue.extract_char());
                break;
            case TCKind._tk_string: // 18
                obj = anyValue.extract_string();
                break;
            case TCKind._tk_float: // 6
                obj = new Float(anyValue.extract_float());
                break;
            case TCKind._tk_double: // 7
                obj = new Double(anyValue.extract_double());
                break;
            case TCKind._tk_struct: // 15
                if (typecode.name().equals(UUIDHelper.type().name())) {
                    UUID uuid = UUIDHelper.extract(anyValue);
                    obj = UUIDConverter.uuidToString(uuid);
                }
                break;
            case TCKind._tk_alias: // 21
                if (typecode.name().equals(DateTimeHelper.type().name())) {
                    // The DateTime is converted as GMT.
                    obj = DateConverter.corbaToJavaGMT(DateTimeHelper.extract(anyValue));
                }
                break;
            default:
                obj = anyValue.toString();
                break;
        }

        return obj;
    }

    /**
     * Gets the application name that will be stored in the logging header for
     * this application. The application name will include both specification
     * (Environment Manager) and current version.
     *
     * @return the application name to use for logging
     */
    private String getApplicationNameForLogging() {
        final String appName = "Environment Manager";
        // The specification version comes from this package's manifest, falling back to the IOMI
        // package. Without either, the name becomes "Environment Manager (unknown)".
        String version = IOMServerUtils.class.getPackage().getSpecificationVersion();
        if (version == null) {
            version = IOMI.class.getPackage().getSpecificationVersion();
        }
        if (version == null) {
            version = "(unknown)";
        }
        String logName = appName + " " + version;
        if (log.isDebugEnabled()) {
            log.debug("APPNAME for logging: " + logName);
        }
        return logName;
    }

    public static void main(String[] args) {
        String host = "metadata-host.example";
        String port = "8561";
        String username = "admin-user";
        String password = "changeit";

        String hostuser = "demo-user";
        String hostpass = "changeit";

        IOMServerUtils test = new IOMServerUtils(host, port, username, password);
        List<IOMServerResource> resources = new ArrayList<IOMServerResource>();

        try {
            test.initializeOMRConnection();
            System.out.println("\n***** METADATA SERVER CLUSTER STATUS *****");
            MetadataServerCluster cluster = test.getClusterInfo();
            if (cluster.definedNodeCount() > 1) {
                System.out.println("Successfully obtained metadata server cluster status.");
            }
            else {
                System.out.println("No metadata server cluster currently defined.");
            }
            System.out.println(cluster.toString());
            System.out.println("Cluster Context: " + cluster.getNodeList().get(0).getServerResource().getLogicalServer().getServerContext());
            for (MetadataClusterNode node : cluster.getNodeMap().values()) {
                System.out.println("\t" + node.toString());
            }
            System.out.println();

            for (SetinitVerifierInterface verifier : test.getSetinitVerifiers()) {
                System.out.println("\n***** SETINIT DATA *****");
                System.out.println("Sitename: " + verifier.getSiteName());
                System.out.println("Expiration: " + verifier.getExpirationDate());
                System.out.println("Grace: " + verifier.getGracePeriod());
                System.out.println("Warning: " + verifier.getWarningPeriod());
            }
            resources = test.getAllServers();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        finally {
            // The metadata connection is closed before validation starts. validate and
            // getServerInfo open their own server connections and do not need it.
            test.closeOMRConnection();
        }

        for (IOMServerResource r : resources) {
            boolean validation = false;
            try {
                // Each server is validated on the first host of its primary socket address, using
                // the metadata credentials.
                validation = test.validate(r.getPrimarySocketAddress().getHostList().get(0), r.getPrimarySocketAddress().getPort(), r.getClassId(), r.getName());
            }
            catch (IOMServerUtilException ex) {
                System.out.println("Exception caught when validating server!");
                ex.printStackTrace();
            }

            System.out.println("\n\n***** " + r.toString() + " *****");
            System.out.println(r.getName() + " (" + r.getId() + ") [" + r.getVersion() + "]" + " [validation=" + validation + "]");
            System.out.println("\tServer class : " + r.getClassId());

            IOMLogicalServerResource logicalServer = r.getLogicalServer();
            if (logicalServer != null) {
                System.out.println("\tLogical name : " + logicalServer.getName() + " (" + logicalServer.getId() + ")");
                IOMResource serverContext = logicalServer.getServerContext();
                if (serverContext != null) {
                    System.out.println("\tServer context : " + serverContext.getName() + " (" + serverContext.getId() + ")");
                }
            }
            List<IOMServerResource> spawnableServers = r.getSpawnableServers();
            for (IOMServerResource spawnableServer : spawnableServers) {
                boolean spawnableValidation = false;
                try {
                    // Spawnable servers are validated with the separate host credentials rather
                    // than the metadata ones.
                    spawnableValidation = test.validate(spawnableServer.getPrimarySocketAddress().getHostList().get(0), spawnableServer.getPrimarySocketAddress().getPort(), spawnableServer.getClassId(), spawnableServer.getName(), hostuser, hostpass);
                }
                catch (InvalidServerCredentialsException isce) {
                    System.out.println("Invalid Credentials!! Config issue?");
                }
                catch (IOMServerUtilException ex) {
                    System.out.println("Excetion caught when validating spawnable server!");
                    ex.printStackTrace();
                }
                System.out.println("\tSpawnable server component : " + spawnableServer.getName() + " [validation=" + spawnableValidation + "]");

                // Try to get server info for a spawnable stored process server.
                if ("15931e31-667f-11d5-8804-00c04f35ac8c".equals(spawnableServer.getClassId())) {
                    try {
                        String stpHost = spawnableServer.getPrimarySocketAddress().getHostList().get(0);
                        String stpPort = spawnableServer.getPrimarySocketAddress().getPort();
                        String stpClass = spawnableServer.getClassId();
                        String stpName = spawnableServer.getName();
                        System.out.println("Trying to get stp info using:  " + stpHost + ":" + stpPort + ", " + stpClass + ", " + stpName);
                        // Redirects are allowed for this lookup, unlike the default getServerInfo
                        // call below.
                        IOMServerOptionMap serverInfo = test.getServerInfo(stpHost, stpPort, stpClass, stpName, false);
                        for (IOMServerOption option : serverInfo.values()) {
                            System.out.println("        " + option.toString());
                        }
                    }
                    catch (IOMServerUtilException ex) {
                        System.out.println("Exception caught while trying to get spawnable server info for stored process server!");
                        ex.printStackTrace();
                    }
                }
            }
            String machine = null;
            for (IOMSocketAddress addr : r.getSocketAddressList()) {
                if (machine == null) {
                    // Only the first host of the first address is reported as the machine name.
                    machine = addr.getHostList().get(0);
                }
                System.out.println("\t" + addr.getProtocol() + " port : " + addr.getPort());
            }

            System.out.println("\tMachine name : " + machine);

            try {
                IOMServerOptionMap serverInfo = test.getServerInfo(r.getPrimarySocketAddress().getHostList().get(0), r.getPrimarySocketAddress().getPort(), r.getClassId(), r.getName());
                for (IOMServerOption option : serverInfo.values()) {
                    System.out.println("    " + option.toString());
                }
            }
            catch (IOMServerUtilException ex) {
                System.out.println("Exception caught while trying to get server info!");
                ex.printStackTrace();
            }
        }
    }

}// end class IOMServerUtils
