package contactus.dalvanix.contactus;

import static org.junit.Assert.assertTrue;

import com.dalvanix.login.Accounts;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import host.Fleet;
import host.Host;

@RunWith(RobolectricTestRunner.class)
public class ContactUsTest {
    private static Host contactUs() throws Exception {
        Fleet.server();
        Accounts.forget();
        return Accounts.signIn("demo", "demo123").tap("Open navigation drawer").waitFor(1000).tap("Contact Us").waitFor(1000);
    }

    private static void fill(Host host, String first, String last, String title, String message) {
        // The ids do not follow the labels: first name goes into nameInput, last name into
        // phoneInput, title into notesInput and message into addressInput.
        host.type("nameInput", first).type("phoneInput", last).type("notesInput", title).type("addressInput", message);
    }

    /** The signed-in user's e-mail is filled in; a full form is sent and the server's answer shows. */
    @Test
    public void sendsTheMessage() throws Exception {
        Host host = contactUs();
        assertTrue(host.screen(), host.screen().contains("[emailInput: \"demo@fleet.test\""));
        fill(host, "Anna", "Smith", "Late truck", "Truck 7 was late");
        host.tap("submitButton").waitFor(3000);
        // An empty nameInput after sending shows that the form was cleared.
        assertTrue(host.screen(), host.screen().contains("Your message has been sent.") && host.screen().contains("[nameInput: \"\""));
    }

    /** Fields are checked in order, each must have 4 characters after trimming; the first failing one shows its error. */
    @Test
    public void checksFieldsInOrder() throws Exception {
        Host host = contactUs().tap("submitButton");
        assertTrue(host.screen(), host.screen().contains("error \"First name is required.\""));
        // " Ann " has five characters but trims to three, below the four required. Each fill keeps
        // the other fields valid, so only the field being checked fails.
        fill(host, " Ann ", "Smith", "Late truck", "Truck 7 was late");
        assertTrue(host.screen(), host.tap("submitButton").screen().contains("error \"First name is too short.\""));
        fill(host, "Anna", "Li", "Late truck", "Truck 7 was late");
        assertTrue(host.screen(), host.tap("submitButton").screen().contains("error \"Last name is too short.\""));
        fill(host, "Anna", "Smith", "", "Truck 7 was late");
        assertTrue(host.screen(), host.tap("submitButton").screen().contains("error \"Title is required.\""));
        fill(host, "Anna", "Smith", "Late truck", "Hi");
        assertTrue(host.screen(), host.tap("submitButton").screen().contains("error \"Message is too short.\""));
    }
}
