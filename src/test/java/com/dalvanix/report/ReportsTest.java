package com.dalvanix.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dalvanix.avl.wintrack.R;
import com.dalvanix.login.Accounts;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;

import java.net.URL;
import java.util.Scanner;

import host.Fleet;
import host.Host;

/** The reports tab and its create form, against the fleet server stand-in (one per JVM, so order matters). */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ReportsTest {
    private static Host reports() throws Exception {
        Fleet.server();
        Accounts.forget();
        return Accounts.signIn("demo", "demo123").waitFor(1000).tap("Open navigation drawer").waitFor(1000).tap("Reports").waitFor(1500);
    }

    /** Speeding this month (40%) shows as in progress, and the 5 s polling brings it to 100: its date shows. */
    @Test
    public void a_tabPollsPendingReportUntilDone() throws Exception {
        Host host = reports();
        assertTrue(host.screen(), host.screen().contains("Weekly stops") && !host.screen().contains("31 May 2024"));
        host.waitFor(11000);
        assertTrue(host.screen(), host.screen().contains("01 May 2024 00:00     31 May 2024 23:59"));
    }

    /** Delete asks first, then the list reloads without the report. */
    @Test
    public void b_menuDeletesAfterConfirming() throws Exception {
        Host host = reports().tap("iv_report_options").menu("Delete report");
        assertTrue(host.screen(), host.screen().contains("Delete this report?"));
        host.tap("Yes").waitFor(2000);
        assertFalse(host.screen(), host.screen().contains("Daily trips"));
        assertTrue(host.screen(), host.screen().contains("Weekly stops"));
    }

    /** A row opens the preview: the WebView loads the server's page of that report. */
    @Test
    public void c_rowOpensPreview() throws Exception {
        Host host = reports().tap("Weekly stops").waitFor(500);
        assertEquals(ReportsViewActivity.class, host.activity().getClass());
        String url = shadowOf((WebView) host.activity().findViewById(R.id.reports_web_view)).getLastLoadedUrl();
        assertTrue(url, url.startsWith(Fleet.server().baseUrl()) && url.endsWith("&id=ri2"));
        try (Scanner page = new Scanner(new URL(url).openStream()).useDelimiter("\\A")) {
            assertTrue(page.next().contains("<h1>Weekly stops</h1>"));
        }
    }

    /** Coming back from the preview stops and restarts polling; the mail request after it is still answered. */
    @Test
    public void d_sendByEmailAfterPreviewStillWorks() throws Exception {
        Host host = reports().tap("Weekly stops").waitFor(500).back().back().waitFor(500);
        host.tap("iv_report_options").menu("Send by email").type("et_mail", "boss@example.com").tap("bt_send");
        String shown = seen(host, "Email sent.");
        assertTrue(shown, shown.contains("Email sent."));
    }

    /** New report: type Stops, all units, a name, Generate; the tab reloads and lists it. */
    @Test
    public void e_createGeneratesReport() throws Exception {
        Host host = reports().tap("New report").waitFor(4000).tap("tv_reports").tap("Stops").tap("bt_ok");
        host.tap("tv_resources").waitFor(1000).tap("btn_select_all").tap("bt_filter_done").waitFor(500);
        host.type("et_change_report_name", "My stops").tap("button_generate").waitFor(3000);
        assertEquals(com.dalvanix.main.MainActivity.class, host.activity().getClass());
        assertTrue(host.screen(), host.screen().contains("My stops"));
    }

    /** Generate with no unit picked shows the missing-resources check and sends nothing. */
    @Test
    public void f_generateWithoutResourcesIsRefused() throws Exception {
        Host host = reports().tap("New report").waitFor(4000).tap("tv_resources").waitFor(1000).tap("bt_filter_done").waitFor(500);
        host.tap("button_generate");
        String shown = seen(host, "Please select resources.");
        assertTrue(shown, shown.contains("Please select resources."));
        assertEquals(com.dalvanix.report.reportCreate.ReportsCreateActivity.class, host.activity().getClass());
    }

    /** A pull whose list request is refused (the session has ended) still stops the refresh spinner. */
    @Test
    public void g_failedRefreshStopsTheSpinner() throws Exception {
        Host host = reports();
        host.activity().getSharedPreferences("PREFERENCES_NAME", 0).edit().putString("KEY_TOKEN", "ended").commit();
        SwipeRefreshLayout pull = host.activity().findViewById(R.id.reports_swipe_refresh_layout);
        host.pull("reports_swipe_refresh_layout").waitFor(1500);
        assertTrue(host.screen(), host.screen().contains(host.activity().getString(R.string.error_occ)));
        assertFalse(pull.isRefreshing());
    }

    /** What the screen showed while a short message (toast or snackbar) came and went. */
    private static String seen(Host host, String text) {
        StringBuilder all = new StringBuilder();
        for (int i = 0; i < 40 && all.indexOf(text) < 0; i++) all.append(host.waitFor(100).screen());
        return all.toString();
    }
}
