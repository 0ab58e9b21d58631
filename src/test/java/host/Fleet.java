package host;

import stubs.server.FleetServer;

/**
 * The fleet server stand-in, started once for the whole test run, with the app pointed at it. Each
 * test (Robolectric gives each its own Application) starts from the server's data file.
 */
public final class Fleet {
    private static FleetServer server;
    private static Object application;

    public static synchronized FleetServer server() {
        Object current = androidx.test.core.app.ApplicationProvider.getApplicationContext();
        if (server != null && current != application) server.reset();
        application = current;
        if (server == null) {
            try {
                server = FleetServer.start(0);
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
            System.setProperty("fleet.server", server.baseUrl());
        }
        return server;
    }

    private Fleet() {
    }
}
