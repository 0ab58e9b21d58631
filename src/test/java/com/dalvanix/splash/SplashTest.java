package com.dalvanix.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.KeyguardManager;
import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;

import androidx.test.core.app.ApplicationProvider;

import com.dalvanix.core.model.TouchId;
import com.dalvanix.login.Accounts;
import com.dalvanix.login.LoginActivity;
import com.dalvanix.main.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowFingerprintManager;

import host.Fleet;
import host.Host;
import host.PhoneKeyStore;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {
    /** No saved accounts before or after: they would turn the login form into the account list. */
    @Before
    @After
    public void noSavedAccounts() throws Exception {
        Fleet.server();
        Accounts.forget();
    }

    private static void saveToken(String token) {
        ApplicationProvider.getApplicationContext().getSharedPreferences("PREFERENCES_NAME", Context.MODE_PRIVATE)
                .edit().putString("KEY_TOKEN", token).commit();
    }

    /** A saved token restores the session: the splash opens the main screen. */
    @Test
    public void savedTokenOpensTheMainScreen() {
        saveToken("demo-token-1111");
        Host host = new Host().start().waitFor(5000);
        assertEquals(host.screen(), MainActivity.class, host.activity().getClass());
    }

    /** A token the server rejects opens the login screen and is forgotten. */
    @Test
    public void rejectedTokenOpensLoginAndIsDropped() {
        saveToken("no-such-token");
        Host host = new Host().start().waitFor(3000);
        assertEquals(LoginActivity.class, host.activity().getClass());
        assertNull(Accounts.saved("KEY_TOKEN"));
    }

    /** TouchId asks for the finger every time, on a phone with an enrolled finger and a secure lock. */
    private static ShadowFingerprintManager fingerprintGate() {
        android.app.Application app = ApplicationProvider.getApplicationContext();
        PhoneKeyStore.install();
        shadowOf(app).grantPermissions(Manifest.permission.USE_FINGERPRINT);
        shadowOf(app.getSystemService(KeyguardManager.class)).setIsKeyguardSecure(true);
        ShadowFingerprintManager fingerprints = Shadow.extract(app.getSystemService(FingerprintManager.class));
        fingerprints.setIsHardwareDetected(true);
        fingerprints.setDefaultFingerprints(1);
        TouchId touchId = new TouchId();
        touchId.setEnable(true);
        TouchId.saveTouchId(null, touchId);
        saveToken("demo-token-1111");
        return fingerprints;
    }

    /** With the gate on, the saved session waits for the finger, then opens the main screen. */
    @Test
    public void fingerprintOpensTheSavedSession() {
        ShadowFingerprintManager fingerprints = fingerprintGate();
        Host host = new Host().start().waitFor(2000);
        assertEquals(SplashActivity.class, host.activity().getClass());
        assertTrue(host.screen(), host.screen().contains("-- dialog"));
        fingerprints.authenticationSucceeds();
        host.waitFor(5000);
        assertEquals(host.screen(), MainActivity.class, host.activity().getClass());
    }

    /** Cancelling the fingerprint prompt sends the user to the login screen despite the saved session. */
    @Test
    public void cancelledFingerprintOpensLogin() {
        fingerprintGate();
        Host host = new Host().start().waitFor(1000).tap("dialog_touch_id_bt_cancel").waitFor(2000);
        assertEquals(host.screen(), LoginActivity.class, host.activity().getClass());
    }
}
