package host;

import stubs.server.FleetServer;

/** The fleet server stand-in, started once for the whole test run, with the app pointed at it. */
public final class Fleet {
    private static FleetServer server;

    public static synchronized FleetServer server() {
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
