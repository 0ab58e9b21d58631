// Stand-in for the fleet server (the real one signs users in and commands tracking devices; it is
// not rebuilt). It runs on loopback, answers the app's REST paths from data.json, serves
// placeholder images and report previews, and speaks STOMP over WebSocket on /socket/websocket.
package stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.function.Function;
import java.util.logging.Level;
import java.util.logging.Logger;
import javax.imageio.ImageIO;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

public final class FleetServer {
    public static final int DEFAULT_PORT = 8089;
    public static final long TICK_MILLIS = 1500;
    private static final Logger MOCK_LOG = Logger.getLogger(MockWebServer.class.getName());

    private final MockWebServer server = new MockWebServer();
    private final Map<String, Function<Req, JsonObject>> routes = new HashMap<>();
    private final ScheduledExecutorService ticker = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "fleet-server-ticker");
        t.setDaemon(true);
        return t;
    });
    private FleetData data;
    private FleetApi fleetApi;
    private StompEndpoint stomp;

    private FleetServer() {
    }

    /** Starts on 127.0.0.1:port (0 = any free port) with a fresh copy of data.json. */
    public static FleetServer start(int port) throws IOException {
        System.setProperty("java.awt.headless", "true");
        MOCK_LOG.setLevel(Level.WARNING);
        FleetServer s = new FleetServer();
        s.server.start(InetAddress.getByName("127.0.0.1"), port);
        s.reset();
        s.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return s.dispatch(request);
            }
        });
        s.ticker.scheduleAtFixedRate(s::tick, TICK_MILLIS, TICK_MILLIS, TimeUnit.MILLISECONDS);
        return s;
    }

    /** Reloads data.json, dropping every change that calls made since. */
    public synchronized void reset() {
        try {
            data = FleetData.load(baseUrl());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        routes.clear();
        fleetApi = new FleetApi(data);
        fleetApi.register(routes);
        new AccountApi(data).register(routes);
        stomp = new StompEndpoint(data);
    }

    public int port() {
        return server.getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    /** The last password-reset code given to the user by /auth/forgot, or null. */
    public String lastCode(String user) {
        synchronized (data) {
            return data.resetCodes.get(user);
        }
    }

    public void stop() {
        ticker.shutdownNow();
        try {
            server.shutdown();
        } catch (IOException e) {
            System.out.println("[fleet-server] stop: " + e);
        }
    }

    private void tick() {
        try {
            synchronized (data) {
                data.advanceUnits();
            }
            stomp.tick();
        } catch (RuntimeException e) {
            System.out.println("[fleet-server] tick failed: " + e);
        }
    }

    private MockResponse dispatch(RecordedRequest request) {
        String target = request.getPath() == null ? "/" : request.getPath();
        MockResponse response;
        try {
            response = answer(request, target);
        } catch (RuntimeException e) {
            e.printStackTrace();
            response = json(500, Json.fail(500, "server_error", null, null));
        }
        System.out.println("[fleet-server] " + request.getMethod() + " " + target + " -> " + response.getStatus().substring(9));
        return response;
    }

    private MockResponse answer(RecordedRequest request, String target) {
        int q = target.indexOf('?');
        String path = decode(q < 0 ? target : target.substring(0, q)).replaceAll("^/+|/+$", "");
        Map<String, String> query = new HashMap<>();
        if (q >= 0) query.putAll(form(target.substring(q + 1)));
        if ("websocket".equalsIgnoreCase(request.getHeader("Upgrade"))) {
            return path.endsWith("websocket") ? new MockResponse().withWebSocketUpgrade(stomp.newSession())
                    : json(404, Json.fail(404, "not_found", "path", "no socket at /" + path));
        }
        if (path.startsWith("img/")) {
            return new MockResponse().setHeader("Content-Type", "image/png").setBody(new Buffer().write(png(path)));
        }
        if (path.isEmpty() && query.containsKey("r")) path = query.get("r");

        String auth = request.getHeader("Authorization");
        String token = auth != null ? auth.replaceFirst("(?i)^bearer\\s*", "").trim() : query.get("token");
        synchronized (data) {
            JsonObject user = token == null ? data.currentUser : data.userByToken(token);
            if (path.equals("user_reports/preview")) {
                JsonObject report = data.userReport(query.getOrDefault("id", ""));
                if (user == null) return html(401, "<p>Invalid or missing token.</p>");
                if (report == null) return html(404, "<p>No report with this id.</p>");
                return html(200, fleetApi.previewHtml(report, user));
            }
            Function<Req, JsonObject> route = routes.get(path);
            if (route == null) return json(404, Json.fail(404, "not_found", "path", "no route for /" + path));
            if (user == null && !path.startsWith("auth/") && !path.equals("home/appSettings")) {
                return json(200, Json.fail(401, "unauthorized", "token", "invalid"));
            }
            JsonObject body = body(request);
            return json(200, route.apply(new Req(path, query, body, user)));
        }
    }

    /** The request model: the form field "data" or the JSON body, an outer {"data": ...} merged in. */
    private static JsonObject body(RecordedRequest request) {
        String text = request.getBody().readUtf8();
        String type = request.getHeader("Content-Type");
        if (type != null && type.contains("x-www-form-urlencoded")) text = form(text).get("data");
        JsonElement e = Json.parse(text);
        JsonObject o = e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        JsonObject inner = Json.o(o, "data");
        if (inner == null) return o;
        for (String key : o.keySet()) if (!inner.has(key) && !key.equals("data")) inner.add(key, o.get(key));
        return inner;
    }

    private static Map<String, String> form(String text) {
        Map<String, String> out = new HashMap<>();
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) out.put(decode(pair.substring(0, eq)), decode(pair.substring(eq + 1)));
        }
        return out;
    }

    private static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    private static MockResponse json(int code, JsonObject body) {
        return new MockResponse().setResponseCode(code).setHeader("Content-Type", "application/json; charset=utf-8")
                .setBody(Json.GSON.toJson(body));
    }

    private static MockResponse html(int code, String body) {
        return new MockResponse().setResponseCode(code).setHeader("Content-Type", "text/html; charset=utf-8").setBody(body);
    }

    /** A 48x48 round marker whose colour follows the path. */
    static byte[] png(String path) {
        BufferedImage image = new BufferedImage(48, 48, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.getHSBColor((path.hashCode() & 0xff) / 255f, 0.6f, 0.85f));
        g.fillOval(4, 4, 40, 40);
        g.setColor(Color.WHITE);
        g.fillOval(18, 18, 12, 12);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    public static void main(String[] args) throws Exception {
        FleetServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT);
        Runtime.getRuntime().addShutdownHook(new Thread(s::stop));
        System.out.println("[fleet-server] fleet server stand-in on " + s.baseUrl()
                + " (STOMP: ws://127.0.0.1:" + s.port() + "/socket/websocket)");
        synchronized (s.data) {
            for (JsonObject u : s.data.users) {
                System.out.println("[fleet-server] user " + Json.s(u, "username") + " / " + Json.s(u, "password")
                        + " token " + Json.s(u, "token"));
            }
        }
        new CountDownLatch(1).await();
    }
}
