// Stand-in for the fleet server: the STOMP endpoint over WebSocket. It answers CONNECT, keeps
// SUBSCRIBE/UNSUBSCRIBE, takes the unit ids (IMEIs or _ids) SENT to /devices/add/<key> and
// pushes a MESSAGE with each unit's position to the subscribers of /topic/<key> on every tick.
package stubs.server;

import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

final class StompEndpoint {
    private final FleetData data;
    private final List<Session> sessions = new CopyOnWriteArrayList<>();
    private final AtomicLong messageIds = new AtomicLong();

    StompEndpoint(FleetData data) {
        this.data = data;
    }

    WebSocketListener newSession() {
        return new Session();
    }

    /** Called by the server's ticker after the units moved. */
    void tick() {
        for (Session s : sessions) s.pushAll();
    }

    int sessionCount() {
        return sessions.size();
    }

    static String frame(String command, Map<String, String> headers, String body) {
        StringBuilder sb = new StringBuilder(command).append('\n');
        headers.forEach((k, v) -> sb.append(k).append(':').append(v).append('\n'));
        return sb.append('\n').append(body).append('\0').toString();
    }

    private final class Session extends WebSocketListener {
        private WebSocket socket;
        private boolean connected;
        private final Map<String, String> subscriptions = new LinkedHashMap<>(); // id -> destination
        private final Map<String, Set<String>> requested = new HashMap<>(); // key -> unit ids

        @Override
        public void onOpen(WebSocket webSocket, Response response) {
            socket = webSocket;
            sessions.add(this);
            System.out.println("[fleet-server] STOMP socket opened");
        }

        @Override
        public void onMessage(WebSocket webSocket, String text) {
            for (String raw : text.split("\0")) {
                String f = raw.replaceFirst("^[\\r\\n]+", "");
                if (!f.isEmpty()) handle(f);
            }
        }

        @Override
        public void onClosing(WebSocket webSocket, int code, String reason) {
            webSocket.close(1000, null);
            sessions.remove(this);
        }

        @Override
        public void onFailure(WebSocket webSocket, Throwable t, Response response) {
            sessions.remove(this);
        }

        private synchronized void handle(String f) {
            int split = f.indexOf("\n\n");
            String head = split < 0 ? f : f.substring(0, split);
            String body = split < 0 ? "" : f.substring(split + 2);
            String[] lines = head.split("\r?\n");
            String command = lines[0].trim();
            Map<String, String> h = new HashMap<>();
            for (int i = 1; i < lines.length; i++) {
                int c = lines[i].indexOf(':');
                if (c > 0) h.putIfAbsent(lines[i].substring(0, c), lines[i].substring(c + 1));
            }
            System.out.println("[fleet-server] STOMP " + command + " " + h.getOrDefault("destination", ""));
            switch (command) {
                case "CONNECT", "STOMP" -> {
                    connected = true;
                    String accept = h.getOrDefault("accept-version", "1.0");
                    String version = accept.contains("1.2") ? "1.2" : accept.contains("1.1") ? "1.1" : "1.0";
                    send(frame("CONNECTED", Map.of("version", version, "heart-beat", "0,0", "server", "fleet-stand-in"), ""));
                }
                case "SUBSCRIBE" -> {
                    subscriptions.put(h.getOrDefault("id", h.get("destination")), h.getOrDefault("destination", ""));
                    push(h.getOrDefault("destination", ""));
                }
                case "UNSUBSCRIBE" -> subscriptions.remove(h.get("id"));
                case "SEND" -> units(h.getOrDefault("destination", ""), body);
                case "DISCONNECT" -> {
                    receipt(h);
                    sessions.remove(this);
                    socket.close(1000, "disconnect");
                    return;
                }
                default -> send(frame("ERROR", Map.of("message", "unknown command " + command), ""));
            }
            receipt(h);
        }

        private void receipt(Map<String, String> h) {
            if (h.containsKey("receipt")) send(frame("RECEIPT", Map.of("receipt-id", h.get("receipt")), ""));
        }

        /**
         * /devices/add/KEY adds the units of the body (comma-joined ids, or {"action","units"})
         * to KEY; /devices/remove/KEY removes them.
         */
        private void units(String destination, String body) {
            String key = destination.substring(destination.lastIndexOf('/') + 1);
            Set<String> ids = requested.computeIfAbsent(key, k -> new LinkedHashSet<>());
            String action = destination.contains("/remove") ? "REMOVE" : "ADD";
            List<String> given = new ArrayList<>();
            if (body.trim().startsWith("{")) {
                JsonObject o = Json.parse(body).getAsJsonObject();
                action = Json.s(o, "action", "ADD");
                given = Json.strings(o, "units");
            } else {
                for (String id : body.split(",")) if (!id.isBlank()) given.add(id.trim());
            }
            synchronized (data) {
                if (action.startsWith("REMOVEALL")) ids.clear();
                for (String id : given) {
                    JsonObject unit = data.unit(id);
                    if (unit == null) continue;
                    if (action.startsWith("REMOVE")) ids.remove(Json.s(unit, "_id"));
                    else ids.add(Json.s(unit, "_id"));
                }
            }
            push("/topic/" + key);
        }

        synchronized void pushAll() {
            for (String destination : new ArrayList<>(subscriptions.values())) push(destination);
        }

        /** Sends one MESSAGE per unit of the destination /topic/KEY (KEY may also be a unit id or IMEI). */
        private synchronized void push(String destination) {
            if (!connected || !destination.startsWith("/topic/")) return;
            String key = destination.substring("/topic/".length());
            String subscription = null;
            for (Map.Entry<String, String> e : subscriptions.entrySet()) if (e.getValue().equals(destination)) subscription = e.getKey();
            if (subscription == null) return;
            List<String> bodies = new ArrayList<>();
            synchronized (data) {
                Set<String> ids = new LinkedHashSet<>(requested.getOrDefault(key, Set.of()));
                JsonObject single = data.unit(key);
                if (single != null) ids.add(Json.s(single, "_id"));
                for (String id : ids) bodies.add(Json.GSON.toJson(data.socketMessage(data.unit(id))));
            }
            for (String body : bodies) {
                Map<String, String> h = new LinkedHashMap<>();
                h.put("destination", destination);
                h.put("subscription", subscription);
                h.put("message-id", "m-" + messageIds.incrementAndGet());
                h.put("content-type", "application/json");
                send(frame("MESSAGE", h, body));
            }
        }

        private void send(String frame) {
            if (socket != null) socket.send(frame);
        }
    }
}
