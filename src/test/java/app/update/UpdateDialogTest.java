/*
 * Checks the update prompt in both forms: forced when the installed version is below the server
 * minimum, where Exit closes the app, and optional, where Later dismisses it and Update opens the
 * store listing and finishes the activity. The first test runs the whole app against the test
 * server; the second builds the dialog directly on a bare activity.
 */
package app.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import com.dalvanix.avl.wintrack.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import host.Fleet;
import host.Host;

@RunWith(RobolectricTestRunner.class)
public class UpdateDialogTest {
    /** Below the server's minimum version the splash forces the update; Exit closes the app. */
    @Test
    public void forcedUpdateClosesTheApp() {
        Fleet.server();
        android.app.Application app = ApplicationProvider.getApplicationContext();
        // Setting the installed version name to 0.9 puts the app below the server's minimum, so
        // the splash shows the forced prompt.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "0.9";
        Host host = new Host().start().waitFor(2000);
        assertTrue(host.screen(), host.screen().contains(app.getString(R.string.update_forced_message)));
        host.tap("Exit").waitFor(3500);
        assertNull(host.screen(), host.activity());
    }

    /** Between the minimum and the store version the update is optional; Later goes on, Update opens the store listing and closes the screen behind it. */
    @Test
    public void optionalUpdateGoesOnOrOpensTheStore() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        boolean[] dismissed = {false};
        // With versions 1.0 and 1.1 the update is optional; onDismissed is overridden only to
        // record that Later closed the dialog.
        UpdateDialog dialog = new UpdateDialog(activity, "1.0", "1.1") {
            @Override
            public void onDismissed() {
                dismissed[0] = true;
            }
        };
        dialog.show();
        assertEquals(activity.getString(R.string.update_optional_message), ((android.widget.TextView) dialog.findViewById(R.id.messageText)).getText().toString());
        dialog.findViewById(R.id.skipButton).performClick();
        assertTrue(dismissed[0]);
        assertFalse(dialog.isForced());
        // Shown again after the skip so the same dialog can be used to test the Update button.
        dialog.show();
        dialog.findViewById(R.id.updateButton).performClick();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals("http://play.google.com/store/apps/details?id=" + activity.getPackageName(), store.getDataString());
        assertTrue(activity.isFinishing());
    }
}
