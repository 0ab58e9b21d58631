package host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.nio.file.Files;
import java.nio.file.Paths;

import stubs.server.FleetServer;

/**
 * The start command (see README): runs the app from its launcher activity and plays the steps of
 * -Dsteps="step; step; ..." or of the file -Dsteps.file=FILE, printing what "show" shows.
 * -Dfleet.server=stub starts the fleet server stand-in here and points the app at it.
 * The screen is a phone's (360 x 640 dp), not Robolectric's smaller default.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class AppHost {
    @Test
    public void run() throws Exception {
        if ("stub".equals(System.getProperty("fleet.server"))) {
            System.setProperty("fleet.server", FleetServer.start(0).baseUrl());
        }
        String steps = System.getProperty("steps", "wait 4000; show");
        String file = System.getProperty("steps.file");
        if (file != null) steps = new String(Files.readAllBytes(Paths.get(file)));
        Host host = new Host().start();
        for (String step : steps.split("[;\\n]")) {
            if (host.activity() == null && !step.isBlank()) { // the app closed: nothing is left to play the steps on
                System.out.println("-- not played, the app is closed: " + step.trim());
                continue;
            }
            System.out.print(host.step(step));
        }
    }
}
