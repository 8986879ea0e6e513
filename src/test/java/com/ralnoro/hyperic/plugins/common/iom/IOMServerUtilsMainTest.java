/*
 * Runs IOMServerUtils.main with no arguments while System.out is captured. It then checks that the
 * printed report contains each section of the sample site, from the cluster context down to the
 * counters, and no exception text.
 */
package com.ralnoro.hyperic.plugins.common.iom;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

/**
 * The run, IOMServerUtils.main, against the sample site stubs/site.xml.
 */
public class IOMServerUtilsMainTest {
    @Test
    public void printsEverySectionOfTheSampleSite() throws Exception {
        // Clears the property the other tests set, so that main reads the sample site.
        System.clearProperty("stub.site");
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true, "UTF-8"));
        try {
            IOMServerUtils.main(new String[0]);
        }
        finally {
            // Restored in finally so that later tests get the real System.out back even if main
            // throws.
            System.setOut(out);
        }
        String text = printed.toString("UTF-8");
        assertTrue(text, text.contains("Cluster Context: Name: Meta, ID: A5EXAMPL.AU000001"));
        assertTrue(text, text.contains("Sitename: Example Site"));
        assertTrue(text, text.contains("OLAP Server (A5EXAMPL.AS000002) [9.4] [validation=true]"));
        assertTrue(text, text.contains("Spawnable server component : Stored Process Server [validation=true]"));
        assertTrue(text, text.contains("        Information|  ServerName:\tStored Process Server [12]"));
        assertTrue(text, text.contains("\tMachine name : metadata-host.example"));
        assertTrue(text, text.contains("    Counters|  ServersLaunched:\t57 [4]"));
        // Matching "xception" catches both Exception and exception in any printed message or
        // trace.
        assertFalse(text, text.contains("xception"));
    }
}
