package com.dalvanix.login.ui.forgemtpassword;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dalvanix.login.Accounts;
import com.dalvanix.login.ui.changepassword.ChangePasswordFragment;
import com.dalvanix.main.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import host.Fleet;
import host.Host;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

@RunWith(RobolectricTestRunner.class)
public class ForgetPasswordTest {
    /** No saved accounts before or after: they would turn the login form into the account list. */
    @Before
    @After
    public void noSavedAccounts() throws Exception {
        Fleet.server();
        Accounts.forget();
    }

    /** Gives ops back the password the other tests sign in with. */
    @After
    public void restorePassword() throws Exception {
        post("/auth/forgot", "{\"username\":\"ops\"}");
        post("/auth/reset", "{\"username\":\"ops\",\"password\":\"ops456\",\"code\":\"" + Fleet.server().lastCode("ops") + "\"}");
    }

    private static void post(String path, String json) throws Exception {
        new OkHttpClient().newCall(new Request.Builder().url(Fleet.server().baseUrl() + path)
                .post(RequestBody.create(json, MediaType.get("application/json"))).build()).execute().close();
    }

    /** From the login form: e-mail, then the code the server sent, ending on the new-password screen. */
    private static Host toNewPassword(String email, String user) {
        Host host = new Host().start().waitFor(3000).tap("OK").tap("tv_forget_password");
        host.type("etEmail", email).tap("btSend").waitFor(2000);
        typeCode(host, Fleet.server().lastCode(user));
        return host.tap("btVerify").waitFor(2000);
    }

    private static void typeCode(Host host, String code) {
        String[] boxes = {"oneCodeInput", "twoCodeInput", "threeCodeInput", "fourCodeInput", "fiveCodeInput", "sixCodeInput"};
        for (int i = 0; i < 6; i++) host.type(boxes[i], code.substring(i, i + 1));
    }

    /** Forgot password, the mailed code, a new password, and the user signs in with it. */
    @Test
    public void resetsThePasswordAndSignsInWithIt() {
        Host host = toNewPassword("ops@fleet.test", "ops");
        host.type("etNewPassword", "NewPass1").type("etConfirmNewPassword", "NewPass1").tap("btCreateNewPassword").waitFor(2000);
        host.type("login_et_username", "ops").type("login_et_password", "NewPass1").tap("Login").waitFor(4000);
        assertEquals(host.screen(), MainActivity.class, host.activity().getClass());
    }

    /** An address that isn't one, and one the server doesn't know, show on the e-mail field. */
    @Test
    public void emailIsChecked() {
        Host host = new Host().start().waitFor(3000).tap("OK").tap("tv_forget_password");
        host.type("etEmail", "ops").tap("btSend");
        assertTrue(host.screen(), host.screen().contains("Please enter a valid email address."));
        host.type("etEmail", "nobody@fleet.test").tap("btSend").waitFor(2000);
        assertTrue(host.screen(), host.screen().contains("user not found"));
    }

    /** A wrong code is refused; a weak password and a mismatch show on the password fields. */
    @Test
    public void codeAndNewPasswordAreChecked() {
        Host host = new Host().start().waitFor(3000).tap("OK").tap("tv_forget_password");
        host.type("etEmail", "demo@fleet.test").tap("btSend").waitFor(2000);
        String code = Fleet.server().lastCode("demo");
        typeCode(host, code.equals("000000") ? "111111" : "000000");
        host.tap("btVerify").waitFor(1000);
        assertTrue(host.screen(), host.screen().contains("invalid code"));
        typeCode(host, code);
        host.tap("btVerify").waitFor(2000);
        host.type("etNewPassword", "newpass1").type("etConfirmNewPassword", "newpass1").tap("btCreateNewPassword");
        assertTrue(host.screen(), host.screen().contains("Password must have a lower-case letter, an upper-case letter and a digit."));
        host.type("etConfirmNewPassword", "NewPass2").type("etNewPassword", "NewPass1").tap("btCreateNewPassword");
        assertTrue(host.screen(), host.screen().contains("Passwords do not match."));
        assertTrue(host.screen(), host.screen().contains(ChangePasswordFragment.class.getName()));
    }
}
