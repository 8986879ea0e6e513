/*
 * Checks the IOMServerUtils calls that read or validate one server, given its host, port and class
 * id. It covers server information with typed options, following a redirect, validation for each
 * kind of server, and the two failures: a wrong login and no server. setUp builds a new utils
 * object with the same metadata login before each test, so no connection state carries from one
 * test to the next.
 */
package com.ralnoro.hyperic.plugins.common.iom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.sql.Types;

import org.junit.Before;
import org.junit.Test;

/**
 * The jobs of IOMServerUtils that talk to the servers themselves, against the site file
 * src/test/resources/site.xml.
 */
public class IOMServerConnectionTest {
    /**
     * Class ids passed to getServerInfo and validate, each with the host and port of its matching
     * server.
     */
    static final String WORKSPACE = "440196d4-90f0-11d0-9f41-00a024bb830c";
    static final String STORED_PROCESS = "15931e31-667f-11d5-8804-00c04f35ac8c";

    private IOMServerUtils utils;

    /**
     * Setting the property before each test also undoes IOMServerUtilsMainTest, which clears it.
     */
    @Before
    public void setUp() {
        System.setProperty("stub.site", IOMServerUtilsTest.SITE);
        this.utils = new IOMServerUtils("meta", "8561", "admin", "secret");
    }

    /**
     * Scans the map's values for the name, and the last match wins. Each assertion message is the
     * option name, so a failure shows which option differed.
     */
    private static void assertOption(IOMServerOptionMap map, String name, int type, String value, String category) {
        IOMServerOption option = null;
        for (IOMServerOption candidate : map.values()) {
            if (candidate.getName().equals(name)) {
                option = candidate;
            }
        }
        assertEquals(name, value, option.getValue());
        assertEquals(name, type, option.getType());
        assertEquals(name, category, option.getCategory());
    }

    @Test
    public void readsAServersCountersAndInformation() throws Exception {
        IOMServerOptionMap info = this.utils.getServerInfo("ws", "8591", WORKSPACE, "Workspace");
        // Nine options in the Information category and one, Calls, in Counters.
        assertEquals(10, info.size());
        assertOption(info, "Name", Types.VARCHAR, "Workspace", "Information");
        assertOption(info, "Pid", Types.INTEGER, "42", "Information");
        assertOption(info, "Threads", Types.INTEGER, "7", "Information");
        // Values come back as strings. 9000000000 is larger than the int maximum of 2147483647, so
        // it is typed VARCHAR, like the fractional Load and Ratio, not INTEGER.
        assertOption(info, "Bytes", Types.VARCHAR, "9000000000", "Information");
        assertOption(info, "Load", Types.VARCHAR, "0.5", "Information");
        assertOption(info, "Ratio", Types.VARCHAR, "0.25", "Information");
        assertOption(info, "Debug", Types.BOOLEAN, "true", "Information");
        assertOption(info, "Started", Types.DATE, "1000", "Information");
        assertOption(info, "Uuid", Types.VARCHAR, "0a1b2c3d-4e5f-6071-8293-a4b5c6d7e8f9", "Information");
        assertOption(info, "Calls", Types.INTEGER, "3", "Counters");
    }

    @Test
    public void followsARedirectOnlyWhereTheCallAllowsIt() throws Exception {
        // The short overload follows the redirect, so it reads the balancer's name. Passing false
        // reads the stored process server itself.
        assertEquals("Balancer", this.utils.getServerInfo("sps", "8601", STORED_PROCESS, "SP").get("Name"));
        assertEquals("Stored Process", this.utils.getServerInfo("sps", "8601", STORED_PROCESS, "SP", false).get("Name"));
        try {
            // An unknown host throws the general exception, not its credentials subclass; the
            // assertFalse checks that difference.
            this.utils.getServerInfo("nowhere", "8591", WORKSPACE, "Workspace");
            fail("expected IOMServerUtilException");
        }
        catch (IOMServerUtilException e) {
            assertFalse(e instanceof InvalidServerCredentialsException);
        }
    }

    @Test
    public void validatesTheServersThatCanBeValidated() throws Exception {
        assertTrue(this.utils.validate("ws", "8591", WORKSPACE, "Workspace"));
        // The six-argument overload validates with a separate host login.
        assertTrue(this.utils.validate("sps", "8601", STORED_PROCESS, "SP", "host-user", "host-secret"));
        assertTrue(this.utils.validate("olap", "5451", "f3f46472-1e31-11d5-87c2-00c04f38f9f6", "OLAP"));
        assertTrue(this.utils.validate("meta", "8561", IOMServerUtilsTest.METADATA, "Meta A"));
        // The spawner's class id gives false instead of throwing.
        assertFalse(this.utils.validate("ws", "8581", "IOM Spawner", "Spawner"));
    }

    @Test
    public void validationFailsWithTheWrongLoginOrNoServer() throws Exception {
        try {
            // Only the password differs from setUp, and that is what raises the credentials
            // exception.
            this.utils.validate("ws", "8591", WORKSPACE, "Workspace", "admin", "wrong");
            fail("expected InvalidServerCredentialsException");
        }
        catch (InvalidServerCredentialsException e) {
            // expected
        }
        try {
            // A class id that does not match the server at this host and port throws the general
            // exception.
            this.utils.validate("olap", "5451", WORKSPACE, "OLAP");
            fail("expected IOMServerUtilException");
        }
        catch (IOMServerUtilException e) {
            assertFalse(e instanceof InvalidServerCredentialsException);
        }
    }
}
