// Stand-in for the fleet server: the data of data.json and everything requests change in it.
// Callers lock on this object.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class FleetData {
    static final String RESOURCE = "/stubs/server/data.json";
    static final int PATH_POINTS = 36;
    static final double PATH_RADIUS = 0.002;

    final String baseUrl;
    final JsonObject root;
    final List<JsonObject> users, units, events, zones, zoneGroups, reportTypes, userReports, places;
    final Map<String, JsonObject> sessions = new HashMap<>();
    final Map<String, String> resetCodes = new HashMap<>();
    final Map<String, Boolean> deviceTokens = new LinkedHashMap<>();
    final List<JsonObject> contactMessages = new ArrayList<>();
    final Map<String, double[]> pathCentres = new HashMap<>();
    final Map<String, Integer> pathSteps = new HashMap<>();
    JsonObject currentUser;
    private int nextId = 100;

    private FleetData(String baseUrl, JsonObject root) {
        this.baseUrl = baseUrl;
        this.root = root;
        users = Json.objects(Json.a(root, "users"));
        units = Json.objects(Json.a(root, "units"));
        events = Json.objects(Json.a(root, "events"));
        zones = Json.objects(Json.a(root, "zones"));
        zoneGroups = Json.objects(Json.a(root, "zoneGroups"));
        reportTypes = Json.objects(Json.a(root, "reportTypes"));
        userReports = Json.objects(Json.a(root, "userReports"));
        places = Json.objects(Json.a(root, "places"));
        currentUser = users.get(0);
        long now = System.currentTimeMillis();
        for (JsonObject unit : units) prepareUnit(unit, now);
        for (JsonObject event : events) prepareEvent(event, now);
        for (JsonObject zone : zones) zone.addProperty("id", Json.s(zone, "_id"));
        for (JsonObject group : zoneGroups) group.addProperty("id", Json.s(group, "_id"));
    }

    /** Reads data.json from the class path, else from the file named by -Dfleet.data or the tree. */
    static FleetData load(String baseUrl) throws IOException {
        String text;
        try (InputStream in = FleetData.class.getResourceAsStream(RESOURCE)) {
            if (in != null) {
                text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            } else {
                String file = System.getProperty("fleet.data", "stubs/server/java/stubs/server/data.json");
                text = Files.readString(Path.of(file));
            }
        }
        return new FleetData(baseUrl, Json.parse(text).getAsJsonObject());
    }

    String newId(String prefix) {
        return prefix + (nextId++);
    }

    static String formatDate(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(millis);
    }

    // ---- users ----

    JsonObject userByName(String name) {
        for (JsonObject u : users) {
            if (Json.s(u, "username", "").equalsIgnoreCase(name == null ? "" : name) || Json.s(u, "email", "").equalsIgnoreCase(name == null ? "" : name)) return u;
        }
        return null;
    }

    JsonObject userByToken(String token) {
        for (JsonObject u : users) if (Json.s(u, "token", "").equals(token)) return u;
        return null;
    }

    /** The user as UserModel reads it, with the avatar as a full URL and the saved settings. */
    JsonObject userModel(JsonObject u) {
        JsonObject m = Json.obj("_id", Json.s(u, "_id"), "username", Json.s(u, "username"),
                "email", Json.s(u, "email"), "imgUrl", baseUrl + Json.s(u, "imgUrl", ""),
                "last_login_date", (long) Json.d(u, "last_login_date", 0));
        if (u.has("settings")) m.add("settings", u.get("settings"));
        return m;
    }

    /** Signs the user in: a new session id, and the user becomes the one token-less calls use. */
    JsonObject loginData(JsonObject u, String sid) {
        if (sid == null) {
            sid = newId("sid-") + "-" + Long.toHexString(System.nanoTime());
            sessions.put(sid, u);
        }
        u.addProperty("last_login_date", System.currentTimeMillis() / 1000); // the app reads seconds
        currentUser = u;
        return Json.obj("token", Json.s(u, "token"), "sid", sid, "user", userModel(u));
    }

    // ---- units ----

    private void prepareUnit(JsonObject unit, long now) {
        JsonObject last = Json.o(unit, "last_update");
        long age = (long) (Json.d(unit, "ageMinutes", 0) * 60_000);
        last.addProperty("dts", now - age);
        last.addProperty("dtt", age > 0 ? now - age : now - 3000);
        String id = Json.s(unit, "_id");
        double lat = Json.d(last, "lat", 0), lng = Json.d(last, "lng", 0);
        pathCentres.put(id, new double[] {lat, lng - PATH_RADIUS});
        pathSteps.put(id, 0);
        last.add("addr", addressAt(lat, lng));
        unit.addProperty("iconUrl", baseUrl + "/img/markers/objects/" + Json.s(unit, "icon", "car.png"));
        JsonArray groups = new JsonArray();
        groups.add(Json.obj("name", Json.s(unit, "group")));
        unit.add("groupsList", groups);
        unit.add("sensors", Json.a(root, "sensors").deepCopy());
        unit.add("commands", Json.a(root, "commands").deepCopy());
        if (!unit.has("hasCCTV")) unit.addProperty("hasCCTV", false);
    }

    /** The units of the groups the user may see. */
    List<JsonObject> unitsOf(JsonObject user) {
        List<String> groups = Json.strings(user, "groups");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject u : units) if (groups.isEmpty() || groups.contains(Json.s(u, "group"))) out.add(u);
        return out;
    }

    JsonObject unit(String idOrImei) {
        for (JsonObject u : units) {
            if (Json.s(u, "_id", "").equals(idOrImei) || Json.s(u, "imei", "").equals(idOrImei)) return u;
        }
        return null;
    }

    static boolean moving(JsonObject unit) {
        JsonObject last = Json.o(unit, "last_update");
        return Json.d(unit, "ageMinutes", 0) == 0 && Json.i(last, "spd", 0) > 0;
    }

    /** The position of step k of the unit's short circular path: {lat, lng}. */
    double[] pathPoint(String unitId, int k) {
        double[] c = pathCentres.get(unitId);
        double a = 2 * Math.PI * (k % PATH_POINTS) / PATH_POINTS;
        return new double[] {c[0] + PATH_RADIUS * Math.sin(a), c[1] + PATH_RADIUS * Math.cos(a)};
    }

    /** Moves every moving unit one step along its path and stamps live units with the time. */
    void advanceUnits() {
        long now = System.currentTimeMillis();
        for (JsonObject unit : units) {
            if (Json.d(unit, "ageMinutes", 0) > 0) continue;
            JsonObject last = Json.o(unit, "last_update");
            last.addProperty("dts", now);
            last.addProperty("dtt", now - 2000);
            if (!moving(unit)) continue;
            String id = Json.s(unit, "_id");
            int step = pathSteps.merge(id, 1, Integer::sum);
            double[] from = pathPoint(id, step - 1), to = pathPoint(id, step);
            double angle = Math.toDegrees(Math.atan2(to[1] - from[1], to[0] - from[0]));
            last.addProperty("lat", to[0]);
            last.addProperty("lng", to[1]);
            last.addProperty("ang", (float) ((angle + 360) % 360));
            last.add("addr", addressAt(to[0], to[1]));
            JsonObject counters = Json.o(unit, "counters");
            counters.addProperty("odometer", Json.d(counters, "odometer", 0) + distanceKm(from, to));
            counters.addProperty("engine_hours", Json.i(counters, "engine_hours", 0) + 2);
        }
    }

    /** The socket update the app reads as WebSocketsMessage. */
    JsonObject socketMessage(JsonObject unit) {
        JsonObject last = Json.o(unit, "last_update");
        JsonObject counters = Json.o(unit, "counters");
        JsonArray d = new JsonArray();
        d.add(last.get("dts"));
        d.add(last.get("dtt"));
        d.add(last.get("lat"));
        d.add(last.get("lng"));
        d.add(last.get("alt"));
        d.add(last.get("ang"));
        d.add(last.get("spd"));
        d.add(last.get("prms"));
        d.add(last.get("acc"));
        return Json.obj("id", Json.s(unit, "_id"), "cv", Json.i(last, "vCon", 1), "lv", 1,
                "o", Json.d(counters, "odometer", 0), "eh", Json.i(counters, "engine_hours", 0),
                "e", "gps", "d", d, "addr", last.get("addr"));
    }

    // ---- places, addresses ----

    JsonObject addressAt(double lat, double lng) {
        JsonObject best = null;
        double bestKm = Double.MAX_VALUE;
        for (JsonObject p : places) {
            double km = distanceKm(new double[] {lat, lng}, new double[] {Json.d(p, "lat", 0), Json.d(p, "lng", 0)});
            if (km < bestKm) {
                bestKm = km;
                best = p;
            }
        }
        if (best == null) return Json.obj("en", String.format(Locale.ROOT, "%.5f, %.5f", lat, lng), "ar", "");
        String near = bestKm < 0.3 ? "" : String.format(Locale.ROOT, " (%.1f km)", bestKm);
        return Json.obj("en", Json.s(best, "en") + near, "ar", Json.s(best, "ar") + near);
    }

    static double distanceKm(double[] a, double[] b) {
        double dLat = Math.toRadians(b[0] - a[0]), dLng = Math.toRadians(b[1] - a[1]);
        double h = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(a[0])) * Math.cos(Math.toRadians(b[0])) * Math.pow(Math.sin(dLng / 2), 2);
        return 12742 * Math.asin(Math.sqrt(h));
    }

    // ---- events ----

    private void prepareEvent(JsonObject event, long now) {
        long at = now - (long) (Json.d(event, "minutesAgo", 0) * 60_000);
        JsonObject unit = unit(Json.s(event, "unit_id"));
        JsonObject last = Json.o(unit, "last_update");
        JsonArray coordinates = new JsonArray();
        coordinates.add(Json.d(last, "lng", 0));
        coordinates.add(Json.d(last, "lat", 0));
        event.addProperty("unit_name", Json.s(unit, "name"));
        event.addProperty("updated_at", formatDate(at));
        event.add("pos", Json.obj("acc", Json.i(last, "acc", 0), "dts", at,
                "loc", Json.obj("type", "Point", "coordinates", coordinates)));
        event.add("notify", Json.obj("system", true, "sms", false, "mobile", true, "email", false));
    }

    List<JsonObject> eventsOf(JsonObject user) {
        List<String> ids = new ArrayList<>();
        for (JsonObject u : unitsOf(user)) ids.add(Json.s(u, "_id"));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject e : events) if (ids.contains(Json.s(e, "unit_id"))) out.add(e);
        return out;
    }

    // ---- reports ----

    JsonObject reportType(String code) {
        for (JsonObject t : reportTypes) if (Json.s(t, "code", "").equals(code) || Json.s(t, "_id", "").equals(code)) return t;
        return null;
    }

    /** A generated report by its own id or by the id of one of its parts. */
    JsonObject userReport(String id) {
        for (JsonObject r : userReports) {
            if (Json.s(r, "_id", "").equals(id)) return r;
            for (JsonObject info : Json.objects(Json.a(r, "reports"))) if (Json.s(info, "_id", "").equals(id)) return r;
        }
        return null;
    }
}
