/*
 * Checks the metadata queries of IOMServerUtils: server lists with their addresses, logical
 * servers and spawnable servers, and filtering by host, class id and name. It also covers the
 * status of the metadata cluster and the setinit data. connect opens the metadata connection
 * before each test and close shuts it afterwards, so every query runs on an open connection.
 * clusterWith rewrites a copy of the site file to test the one-server cases, and
 * IOMServerConnectionTest reuses SITE and METADATA.
 */
package com.ralnoro.hyperic.plugins.common.iom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ralnoro.util.setinit.SetinitVerifierInterface;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The metadata jobs of IOMServerUtils, against the site file src/test/resources/site.xml.
 */
public class IOMServerUtilsTest {
    static final String SITE = "src/test/resources/site.xml";
    static final String METADATA = "0217e202-b560-11db-ad91-001083ff6836";
    /**
     * Class ids used to filter servers by type.
     */
    static final String IOM_SPAWNER = "0e3b1810-6646-11d5-8863-00c04f48bc53";
    static final String CONNECT_SPAWNER = "00000000-0000-0000-0000-000000000000";

    private IOMServerUtils utils;

    @Before
    public void connect() throws Exception {
        System.setProperty("stub.site", SITE);
        this.utils = new IOMServerUtils("meta", "8561", "admin", "secret");
        // clusterWith shows that the site is read when the connection opens, so the property must
        // be set before initializeOMRConnection.
        this.utils.initializeOMRConnection();
    }

    @After
    public void close() {
        // Runs after every test, including those whose connection clusterWith reopened.
        this.utils.closeOMRConnection();
    }

    /**
     * Keeps the resources' order, so a list assertion checks order as well as membership.
     */
    private static List<String> names(List<? extends IOMResource> resources) {
        List<String> names = new ArrayList<String>();
        for (IOMResource resource : resources) {
            names.add(resource.getName());
        }
        return names;
    }

    /**
     * Lets assertFails accept lambdas and method references that return a value or throw a checked
     * exception.
     */
    private interface Call {
        Object run() throws Exception;
    }

    /**
     * Passes only when IOMServerUtilException is thrown. Any other exception propagates out and
     * fails the test, and so does the AssertionError from fail.
     */
    private static void assertFails(Call call) throws Exception {
        try {
            call.run();
            fail("expected IOMServerUtilException");
        }
        catch (IOMServerUtilException e) {
            // expected
        }
    }

    @Test
    public void connectsWithTheRightLoginAndFailsAfterClosing() throws Exception {
        IOMServerUtils other = new IOMServerUtils("meta", "8561", "admin", "wrong");
        // A wrong password makes connecting fail. setConnectionInfo then replaces the login on the
        // same object, and the retry succeeds.
        assertFails(() -> { other.initializeOMRConnection(); return null; });
        other.setConnectionInfo("meta", "8561", "admin", "secret");
        other.initializeOMRConnection();
        assertEquals(5, other.getAllServers().size());
        other.closeOMRConnection();
        // After closeOMRConnection, queries fail; they do not reconnect.
        assertFails(other::getAllServers);
        assertFails(other::getClusterInfo);
        // No metadata server listens on port 9999 in the site, so connecting fails.
        other.setConnectionInfo("meta", "9999", "admin", "secret");
        assertFails(() -> { other.initializeOMRConnection(); return null; });
    }

    @Test
    public void findsServersWithTheirAddressesLogicalServersAndSpawnableServers() throws Exception {
        List<IOMServerResource> all = this.utils.getAllServers();
        // The order is fixed, so the indexes below pick out Meta A at 0 and the spawner at 2.
        assertEquals(Arrays.asList("Meta A", "Meta B", "Spawner", "OLAP", "Connect"), names(all));

        IOMServerResource metaA = all.get(0);
        assertEquals("S1", metaA.getId());
        assertEquals(METADATA, metaA.getClassId());
        assertEquals("9.4", metaA.getVersion());
        assertEquals(1, metaA.getSocketAddressList().size());
        IOMSocketAddress address = metaA.getPrimarySocketAddress();
        // One address can carry several hosts; here h1 and h2 share port 8561.
        assertEquals(Arrays.asList("h1", "h2"), address.getHostList());
        assertEquals("8561", address.getPort());
        assertEquals("Bridge", address.getProtocol());
        assertEquals("DefaultAuth", address.getDomain());
        assertEquals("Logical Meta", metaA.getLogicalServer().getName());
        assertEquals("Meta", metaA.getLogicalServer().getServerContext().getName());
        // A server that spawns nothing has an empty list, not null.
        assertTrue(metaA.getSpawnableServers().isEmpty());

        IOMServerResource spawner = all.get(2);
        assertEquals("IOM Spawner", spawner.getClassId());
        assertEquals(Arrays.asList("Workspace", "Stored Process"), names(spawner.getSpawnableServers()));
        // An address prints as [ hosts ]:port (protocol/domain), inside the brackets of the list.
        // Here the domain is empty, which gives (Bridge/).
        assertEquals("[[ sps ]:8601 (Bridge/)]",
                     spawner.getSpawnableServers().get(1).getSocketAddressList().toString());

        // Keeps only servers with an address on host ws. Adding a class id as well leaves just the
        // spawner.
        assertEquals(Arrays.asList("Spawner", "Connect"), names(this.utils.getAllServers("ws")));
        assertEquals(Arrays.asList("Spawner"), names(this.utils.getServers(IOM_SPAWNER, "ws")));
        assertEquals(Arrays.asList("Meta A"), names(this.utils.getServersByType(METADATA)));
        assertEquals("S6", this.utils.getServerByName("OLAP").getId());
        // An unknown name gives null, but an empty name throws, as shown below.
        assertNull(this.utils.getServerByName("None"));
        // The three-argument form also filters by name. The same class id and name on host meta
        // match nothing.
        assertEquals(Arrays.asList("Connect"), names(this.utils.getServers(CONNECT_SPAWNER, "ws", "Connect")));
        assertTrue(this.utils.getServers(CONNECT_SPAWNER, "meta", "Connect").isEmpty());

        // Each query rejects an empty string. A null host and class id do not throw, as the next
        // test shows.
        assertFails(() -> this.utils.getAllServers(""));
        assertFails(() -> this.utils.getServers("", "ws"));
        assertFails(() -> this.utils.getServers(METADATA, ""));
        assertFails(() -> this.utils.getServersByType(""));
        assertFails(() -> this.utils.getServerByName(""));
    }

    @Test
    public void addressesAndClassIdsFollowTheMetadataRules() throws Exception {
        // Without a MachineGroup tree the host is the connection's; without a domain, it is empty;
        // a class id in capitals is reported in lowercase.
        IOMServerResource metaB = this.utils.getServerByName("Meta B");
        assertEquals(METADATA, metaB.getClassId());
        assertEquals("[[ meta2 ]:8562 (Bridge/)]", metaB.getSocketAddressList().toString());
        // Meta B belongs to no logical server, so the getter returns null.
        assertNull(metaB.getLogicalServer());
        // A server component of an unknown class is left out.
        assertTrue(this.utils.getServers(null, null, "Unknown").isEmpty());
    }

    @Test
    public void findsLogicalServersWithTheirContexts() throws Exception {
        List<IOMLogicalServerResource> all = this.utils.getAllLogicalServers();
        // The second logical server has no server context, so its getter returns null.
        assertEquals(Arrays.asList("Logical Meta", "Logical Workspace"), names(all));
        assertEquals("C1", all.get(0).getServerContext().getId());
        assertNull(all.get(1).getServerContext());
        // Looks up by a server's id. getLogicalServer returns the single match, or null for an id
        // that has none.
        assertEquals(Arrays.asList("Logical Workspace"), names(this.utils.getLogicalServers("S4")));
        assertEquals("L1", this.utils.getLogicalServer("S1").getId());
        assertNull(this.utils.getLogicalServer("S9"));
    }

    @Test
    public void findsTheServersASpawnerSpawns() throws Exception {
        // Takes the spawner's id, S3, and returns the same servers in the same order as
        // getSpawnableServers on the spawner resource.
        List<IOMServerResource> spawnable = this.utils.getSpawnableServers("S3");
        assertEquals(Arrays.asList("Workspace", "Stored Process"), names(spawnable));
        assertEquals("440196d4-90f0-11d0-9f41-00a024bb830c", spawnable.get(0).getClassId());
        assertEquals("8591", spawnable.get(0).getPrimarySocketAddress().getPort());
        // A server that spawns nothing gives an empty list.
        assertTrue(this.utils.getSpawnableServers("S1").isEmpty());
    }

    @Test
    public void readsTheStatusOfAClusterOfWhichSomeNodesRun() throws Exception {
        // Of the two defined nodes only Meta A runs: current count 1, defined count 2. One of two
        // is not a quorum, yet hasFirstNode still holds.
        MetadataServerCluster cluster = this.utils.getClusterInfo();
        assertEquals("c-guid", cluster.getGUID());
        assertEquals("ONLINE", cluster.getState());
        assertEquals(1, cluster.currentNodeCount());
        assertEquals(2, cluster.definedNodeCount());
        assertTrue(cluster.hasFirstNode());
        assertFalse(cluster.hasQuorum());
        // The node map keeps its insertion order, Meta A then Meta B.
        assertEquals(Arrays.asList("Meta A", "Meta B"), new ArrayList<String>(cluster.getNodeMap().keySet()));
        assertTrue(cluster.getNode("Meta A").isRunning());
        assertEquals("F1", cluster.getNode("Meta A").getFlags());
        assertFalse(cluster.getNode("Meta B").isRunning());
        // A stopped node still links to its server resource, S2.
        assertEquals("S2", cluster.getNode("Meta B").getServerResource().getId());
    }

    /**
     * Copies the site with the Defined_Nodes="2" attribute replaced, points the property at the
     * copy and reconnects. The cluster is therefore read from the changed text. The copy is
     * deleted in finally after getClusterInfo has returned; the next test's connect then resets
     * the property.
     */
    private MetadataServerCluster clusterWith(String definedNodes) throws Exception {
        Path site = Files.createTempFile("site", ".xml");
        try {
            String text = new String(Files.readAllBytes(new File(SITE).toPath()), "UTF-8");
            // An empty replacement removes the attribute entirely.
            Files.write(site, text.replace("Defined_Nodes=\"2\"", definedNodes).getBytes("UTF-8"));
            System.setProperty("stub.site", site.toString());
            this.utils.initializeOMRConnection();
            return this.utils.getClusterInfo();
        }
        finally {
            Files.delete(site);
        }
    }

    @Test
    public void readsTheStatusOfALoneMetadataServer() throws Exception {
        // With one defined node, the list holds only S1, reported as not running.
        MetadataServerCluster cluster = clusterWith("Defined_Nodes=\"1\"");
        assertEquals(1, cluster.definedNodeCount());
        assertEquals(1, cluster.getNodeList().size());
        assertEquals("S1", cluster.getNodeList().get(0).getServerResource().getId());
        assertFalse(cluster.getNodeList().get(0).isRunning());
    }

    @Test
    public void aMissingDefinedNodeCountMeansALoneServer() throws Exception {
        // With no count given, one node is assumed: Meta A, with current and defined counts both
        // 1.
        MetadataServerCluster cluster = clusterWith("");
        assertEquals(1, cluster.currentNodeCount());
        assertEquals(1, cluster.definedNodeCount());
        assertEquals("Meta A", cluster.getNodeList().get(0).getServerResource().getName());
    }

    @Test
    public void readsTheSetinitData() throws Exception {
        // Two verifiers, in site order. The first has warning period 30 and grace period 45 and is
        // not expired; the second is expired.
        List<SetinitVerifierInterface> verifiers = this.utils.getSetinitVerifiers();
        assertEquals(2, verifiers.size());
        SetinitVerifierInterface current = verifiers.get(0);
        assertEquals("Site One", current.getSiteName());
        assertEquals(30, current.getWarningPeriod());
        assertEquals(45, current.getGracePeriod());
        // The expiration date is compared by its millisecond count from getTime.
        assertEquals(4102358400000L, current.getExpirationDate().getTime());
        assertFalse(current.isExpired());
        assertEquals("Site Two", verifiers.get(1).getSiteName());
        assertTrue(verifiers.get(1).isExpired());
    }
}
