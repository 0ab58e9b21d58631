// Stand-in for the fleet server: units, addresses, signals, trip history, commands, zones, zone
// groups, report types and options, generated reports and their preview page.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Function;

final class FleetApi {
    private static final List<String> ZONE_TYPES = List.of("circle", "line", "polygon");
    private final FleetData data;

    FleetApi(FleetData data) {
        this.data = data;
    }

    void register(Map<String, Function<Req, JsonObject>> routes) {
        routes.put("units/lists", this::units);
        routes.put("units/getMultipleAddresses", this::addresses);
        routes.put("units/signals", this::signals);
        routes.put("tracking/generate", this::history);
        routes.put("unit_commands/execute", this::command);
        routes.put("zones/lists", r -> list(data.zones, r, "zone_group_id", "type", "personal"));
        routes.put("zones_groups/lists", r -> list(data.zoneGroups, r));
        routes.put("zones/add", r -> saveZone(r, null));
        routes.put("zones/edit", r -> saveZone(r, zone(Json.s(r.body(), "id", Json.s(r.body(), "_id")))));
        routes.put("zones/delete", this::deleteZone);
        routes.put("reports/lists", r -> list(data.reportTypes, r, "code", "resources_type"));
        routes.put("report_options/lists", this::reportOptions);
        routes.put("user_reports/lists", r -> list(data.userReports, r, "code"));
        routes.put("user_reports/add", this::addReport);
        routes.put("user_reports/percentage", this::percentages);
        routes.put("user_reports/send", this::sendReport);
        routes.put("user_reports/delete", this::deleteReport);
    }

    private JsonObject list(List<JsonObject> items, Req r, String... keys) {
        return Json.page(items, Json.filter(items, r.body(), new String[] {"name", "code"}, keys), r.body());
    }

    private JsonObject units(Req r) {
        List<JsonObject> all = data.unitsOf(r.user());
        List<JsonObject> shown = Json.filter(all, r.body(), new String[] {"name", "imei", "sim_number"}, "_id", "imei", "group");
        List<String> ids = Json.strings(r.body(), "ids");
        if (!ids.isEmpty()) shown.removeIf(u -> !ids.contains(Json.s(u, "_id")) && !ids.contains(Json.s(u, "imei")));
        return Json.page(all, shown, r.body());
    }

    private JsonObject addresses(Req r) {
        JsonArray out = new JsonArray();
        for (JsonObject p : Json.objects(Json.a(r.body(), "points"))) {
            double lat = Json.d(p, "lat", 0), lng = Json.d(p, "lng", 0);
            String lang = Json.s(r.body(), "lang", "en").startsWith("ar") ? "ar" : "en";
            out.add(Json.obj("address", Json.s(data.addressAt(lat, lng), lang), "lat", lat, "lng", lng));
        }
        JsonObject reply = Json.ok(out);
        reply.addProperty("count", out.size());
        return reply;
    }

    // ---- a unit's day from 08:00: the trip preview, and signals along its two drives at their pace ----

    private JsonObject unitOf(Req r) {
        JsonObject unit = data.unit(Json.s(r.body(), "unit_id", Json.s(r.body(), "unitId", "")));
        return unit != null && data.unitsOf(r.user()).contains(unit) ? unit : null;
    }

    /** Midnight of the day the request's date.from names (today when absent), in milliseconds. */
    private static long dayStart(Req r) {
        JsonObject date = Json.o(r.body(), "date");
        String from = Json.s(date, "from", Json.s(date, "fromDate", FleetData.formatDate(System.currentTimeMillis())));
        try {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).parse(from.trim().substring(0, 10)).getTime();
        } catch (ParseException | IndexOutOfBoundsException e) {
            return System.currentTimeMillis() / 86_400_000L * 86_400_000L;
        }
    }

    private JsonObject signals(Req r) {
        JsonObject unit = unitOf(r);
        if (unit == null) return Json.fail(404, "unit_not_found", "unit_id", "not_found");
        String id = Json.s(unit, "_id");
        int half = FleetData.PATH_POINTS / 2;
        JsonObject[] drives = drives(id, r);
        List<JsonObject> points = new ArrayList<>();
        double routeMetres = 0;
        for (int k = 0; k <= 2 * half; k++) {
            double[] p = data.pathPoint(id, k), prev = data.pathPoint(id, Math.max(0, k - 1));
            routeMetres += FleetData.distanceKm(prev, p) * 1000;
            double angle = (Math.toDegrees(Math.atan2(p[1] - prev[1], p[0] - prev[0])) + 360) % 360;
            JsonObject drive = drives[k <= half ? 0 : 1]; // the signals of each of history's two drives, at its pace
            long dt = (long) Json.d(drive, "dt", 0), steps = k <= half ? k : k - half;
            points.add(Json.obj("id", id + "-s" + k, "lat", p[0], "lng", p[1],
                    "address", Json.s(data.addressAt(p[0], p[1]), "en"), "dtt", dt + steps * ((long) Json.d(drive, "edt", 0) - dt) / half,
                    "spd", 28 + k % 3 * 5, "alt", Json.d(Json.o(unit, "last_update"), "alt", 0),
                    "rl", Math.round(routeMetres), "ang", angle));
        }
        return Json.page(points, points, r.body());
    }

    private JsonObject history(Req r) {
        JsonObject unit = unitOf(r);
        if (unit == null) return Json.fail(404, "unit_not_found", "unit_id", "not_found");
        String id = Json.s(unit, "_id");
        int half = FleetData.PATH_POINTS / 2;
        List<JsonObject> preview = new ArrayList<>();
        JsonObject[] drives = drives(id, r);
        long t = (long) Json.d(drives[0], "dt", 0), end = (long) Json.d(drives[0], "edt", 0);
        double[] mid = data.pathPoint(id, half / 2);
        preview.add(drives[0]);
        preview.add(Json.obj("type", "event", "name", "Overspeed", "address", Json.s(data.addressAt(mid[0], mid[1]), "en"),
                "loc", lngLat(mid), "dt", (t + end) / 2, "edt", (t + end) / 2));
        preview.add(stop("stop", id, half, end, STOP_SECONDS));
        preview.add(drives[1]);
        preview.add(stop("parking", id, 0, (long) Json.d(drives[1], "edt", 0), 3600));
        return Json.ok(Json.obj("preview", preview));
    }

    private static final long STOP_SECONDS = 1800;

    /** The day's two drives from 08:00: the first half of the path, a stop of STOP_SECONDS, then the second half. */
    private JsonObject[] drives(String id, Req r) {
        int half = FleetData.PATH_POINTS / 2;
        JsonObject first = drive(id, 0, half, dayStart(r) + 8 * 3_600_000L);
        return new JsonObject[] {first, drive(id, half, 2 * half, (long) Json.d(first, "edt", 0) + STOP_SECONDS * 1000)};
    }

    /** A drive along the path from step "from" to step "to" at about 30 km/h. */
    private JsonObject drive(String id, int from, int to, long start) {
        double metres = 0;
        for (int k = from + 1; k <= to; k++) metres += FleetData.distanceKm(data.pathPoint(id, k - 1), data.pathPoint(id, k)) * 1000;
        double[] a = data.pathPoint(id, from), b = data.pathPoint(id, to);
        long seconds = Math.round(metres / 8.33);
        double avg = metres / seconds * 3.6;
        return Json.obj("type", "drive", "name", "Drive", "address", Json.s(data.addressAt(a[0], a[1]), "en"),
                "extent", List.of(a[1], a[0], b[1], b[0]), "rl", Math.round(metres), "avgSpd", avg, "maxSpd", avg * 1.6,
                "fc", metres / 1000 * 0.3, "dt", start, "edt", start + seconds * 1000, "du", seconds);
    }

    private JsonObject stop(String type, String id, int at, long start, long seconds) {
        double[] p = data.pathPoint(id, at);
        return Json.obj("type", type, "name", type.equals("stop") ? "Stop" : "Parking",
                "address", Json.s(data.addressAt(p[0], p[1]), "en"), "loc", lngLat(p),
                "dt", start, "edt", start + seconds * 1000, "du", seconds);
    }

    private static JsonArray lngLat(double[] p) {
        return Json.arr(List.of(p[1], p[0]));
    }

    /** Engine stop halts the unit, engine resume lets it drive again; the reply names both channels. */
    private JsonObject command(Req r) {
        JsonObject unit = unitOf(r);
        if (unit == null) return Json.fail(404, "unit_not_found", "unit_id", "not_found");
        String commandId = Json.s(r.body(), "command_id", Json.s(r.body(), "commandId", Json.s(r.body(), "id", "")));
        JsonObject command = null;
        for (JsonObject c : Json.objects(Json.a(unit, "commands"))) if (Json.s(c, "_id", "").equals(commandId)) command = c;
        if (command == null) return Json.fail(404, "command_not_found", "command_id", "not_found");
        JsonObject last = Json.o(unit, "last_update");
        String name = Json.s(command, "name");
        if (name.equals("Engine stop")) {
            if (Json.i(last, "spd", 0) > 0) unit.addProperty("baseSpd", Json.i(last, "spd", 0));
            last.addProperty("spd", 0);
            last.addProperty("acc", 0);
        } else if (name.equals("Engine resume")) {
            last.addProperty("acc", 1);
            last.addProperty("spd", Json.i(unit, "baseSpd", Json.i(last, "spd", 0)));
        }
        JsonObject reply = Json.ok(null);
        reply.addProperty("gprs", "'" + name + "' sent to " + Json.s(unit, "name") + " over GPRS");
        reply.addProperty("sms", "'" + name + "' queued by SMS to " + Json.s(unit, "sim_number"));
        return reply;
    }

    // ---- zones ----

    private JsonObject zone(String id) {
        for (JsonObject z : data.zones) if (Json.s(z, "_id", "").equals(id)) return z;
        return null;
    }

    /** Adds a zone (existing == null) or edits one; answers validation_error with the field errors. */
    private JsonObject saveZone(Req r, JsonObject existing) {
        JsonObject b = r.body();
        if (existing == null && r.path().endsWith("edit")) return Json.fail(404, "not_found", "id", "not_found");
        Map<String, List<String>> errors = new LinkedHashMap<>();
        String name = Json.s(b, "name", "").trim();
        if (name.isEmpty()) errors.put("name", List.of("required"));
        for (JsonObject z : data.zones) {
            if (z != existing && Json.s(z, "name", "").equalsIgnoreCase(name)) errors.put("name", List.of("exist"));
        }
        if (!ZONE_TYPES.contains(Json.s(b, "type", ""))) errors.put("type", List.of("invalid"));
        if (Json.a(b, "vertices").size() == 0) errors.put("vertices", List.of("required"));
        String group = Json.s(b, "zone_group_id");
        if (group != null && !group.isEmpty() && data.zoneGroups.stream().noneMatch(g -> group.equals(Json.s(g, "_id")))) {
            errors.put("zone_group_id", List.of("not_found"));
        }
        if (!errors.isEmpty()) {
            JsonObject fail = Json.fail(422, "validation_error", null, null);
            fail.add("errors", Json.tree(errors));
            return fail;
        }
        JsonObject zone = existing != null ? existing : new JsonObject();
        for (String key : b.keySet()) zone.add(key, b.get(key));
        if (existing == null) {
            zone.addProperty("_id", data.newId("z"));
            data.zones.add(zone);
        }
        zone.addProperty("id", Json.s(zone, "_id"));
        return Json.ok(zone);
    }

    private JsonObject deleteZone(Req r) {
        JsonObject z = zone(Json.s(r.body(), "id", ""));
        if (z == null) return Json.fail(404, "not_found", "id", "not_found");
        data.zones.remove(z);
        return Json.ok(Json.obj("id", Json.s(z, "_id")));
    }

    // ---- reports ----

    private JsonObject reportOptions(Req r) {
        JsonObject options = Json.copy(Json.o(data.root, "reportOptions"));
        Map<String, JsonObject> drivers = new LinkedHashMap<>();
        for (JsonObject u : data.unitsOf(r.user())) {
            JsonObject d = Json.o(u, "driver");
            drivers.putIfAbsent(Json.s(d, "_id"), Json.obj("_id", Json.s(d, "_id"), "name", Json.s(d, "name")));
        }
        options.add("drivers", Json.arr(drivers.values()));
        for (String key : options.keySet()) {
            for (JsonElement e : Json.a(options, key)) {
                JsonObject item = e.getAsJsonObject();
                if (item.has("_id")) item.addProperty("id", Json.s(item, "_id"));
            }
        }
        return Json.ok(options);
    }

    private JsonObject addReport(Req r) {
        JsonObject b = r.body();
        Map<String, List<String>> errors = new LinkedHashMap<>();
        if (Json.s(b, "name", "").isBlank()) errors.put("name", List.of("required"));
        JsonObject type = data.reportType(Json.s(b, "code", ""));
        if (type == null) errors.put("code", List.of("not_found"));
        if (!errors.isEmpty()) {
            JsonObject fail = Json.fail(422, "validation_error", null, null);
            fail.add("errors", Json.tree(errors));
            return fail;
        }
        JsonObject date = Json.o(b, "date");
        String today = FleetData.formatDate(System.currentTimeMillis()).substring(0, 10);
        String from = Json.s(date, "fromDate", Json.s(date, "from", today + " 00:00:00"));
        String to = Json.s(date, "toDate", Json.s(date, "to", today + " 23:59:59"));
        JsonObject info = Json.obj("_id", data.newId("ri"), "name", Json.s(Json.o(type, "titles"), "en"),
                "code", Json.s(type, "code"), "percentage", 0);
        JsonObject report = Json.obj("_id", data.newId("ur"), "name", Json.s(b, "name"), "code", Json.s(type, "code"),
                "date", Json.obj("from", from, "to", to), "resources", Json.arr(Json.strings(b, "resources")),
                "reports", Json.arr(List.of(info)));
        data.userReports.add(0, report);
        List<String> emails = Json.strings(Json.o(b, "email_settings"), "emails");
        if (!emails.isEmpty()) System.out.println("[fleet-server] report " + Json.s(report, "_id") + " will be mailed to " + emails);
        return Json.ok(Json.obj("_id", Json.s(report, "_id")));
    }

    /** Each poll moves every asked report 25 points closer to done. */
    private JsonObject percentages(Req r) {
        JsonArray out = new JsonArray();
        for (String id : Json.strings(r.body(), "ids")) {
            JsonObject report = data.userReport(id);
            if (report == null) continue;
            for (JsonObject info : Json.objects(Json.a(report, "reports"))) {
                if (!Json.s(info, "_id", "").equals(id) && !Json.s(report, "_id", "").equals(id)) continue;
                int pct = Math.min(100, Json.i(info, "percentage", 0) + 25);
                info.addProperty("percentage", pct);
                out.add(Json.obj("reportId", id, "percentage", pct));
                break;
            }
        }
        return Json.ok(out);
    }

    private JsonObject sendReport(Req r) {
        JsonObject report = data.userReport(Json.s(r.body(), "id", ""));
        if (report == null) return Json.fail(404, "not_found", "id", "not_found");
        List<String> emails = Json.strings(r.body(), "emails");
        if (emails.isEmpty() || emails.stream().anyMatch(e -> !e.contains("@"))) {
            return Json.fail(422, "validation_error", "emails", "invalid");
        }
        System.out.println("[fleet-server] report " + Json.s(report, "name") + " mailed to " + emails
                + " as " + Json.strings(r.body(), "types"));
        return Json.ok(emails);
    }

    private JsonObject deleteReport(Req r) {
        JsonObject report = data.userReport(Json.s(r.body(), "id", ""));
        if (report == null) return Json.fail(404, "not_found", "id", "not_found");
        data.userReports.remove(report);
        JsonObject reply = Json.ok(null);
        reply.addProperty("count", 1);
        return reply;
    }

    /** The preview page of a generated report: its header and a table of its units. */
    String previewHtml(JsonObject report, JsonObject user) {
        List<String> wanted = Json.strings(report, "resources");
        StringBuilder rows = new StringBuilder();
        for (JsonObject u : data.unitsOf(user)) {
            if (!wanted.isEmpty() && !wanted.contains(Json.s(u, "_id"))) continue;
            JsonObject last = Json.o(u, "last_update");
            rows.append(String.format(Locale.ROOT, "<tr><td>%s</td><td>%s</td><td>%s</td><td>%.1f km</td><td>%d km/h</td><td>%s</td></tr>%n",
                    esc(Json.s(u, "name")), esc(Json.s(u, "group")), esc(Json.s(Json.o(u, "driver"), "name")),
                    Json.d(Json.o(u, "counters"), "odometer", 0), Json.i(last, "spd", 0), esc(Json.s(Json.o(last, "addr"), "en"))));
        }
        JsonObject date = Json.o(report, "date");
        JsonObject info = Json.objects(Json.a(report, "reports")).get(0);
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + esc(Json.s(report, "name")) + "</title></head><body>"
                + "<h1>" + esc(Json.s(report, "name")) + "</h1><p>" + esc(Json.s(info, "name")) + " (" + esc(Json.s(info, "code"))
                + "), " + esc(Json.s(date, "from")) + " to " + esc(Json.s(date, "to")) + ", " + Json.i(info, "percentage", 0)
                + "% ready</p><table border=\"1\"><tr><th>Unit</th><th>Group</th><th>Driver</th><th>Odometer</th><th>Speed</th><th>Address</th></tr>\n"
                + rows + "</table><p>Fleet server stand-in</p></body></html>";
    }

    private static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
