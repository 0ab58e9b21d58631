package com.dalvanix.report;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import host.Fleet;
import host.Host;

/** The reports tab, against the fleet server stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReportsTest {
    private static Host reports() {
        Fleet.server();
        Host host = new Host().start().waitFor(3000).tap("OK").waitFor(1000);
        host.type("login_et_username", "demo").type("login_et_password", "demo123").tap("Login").waitFor(5000);
        return host.tap("Open navigation drawer").waitFor(1000).tap("Reports").waitFor(1500);
    }

    /** Speeding this month (40%) shows as in progress, and the 5 s polling brings it to 100: its date shows. */
    @Test
    public void tabPollsPendingReportUntilDone() {
        Host host = reports();
        assertTrue(host.screen(), host.screen().contains("Weekly stops") && !host.screen().contains("31 May 2024"));
        host.waitFor(11000);
        assertTrue(host.screen(), host.screen().contains("01 May 2024 00:00     31 May 2024 23:59"));
    }
}
