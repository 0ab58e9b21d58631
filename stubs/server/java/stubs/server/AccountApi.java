// Stand-in for the fleet server: sign-in, password reset codes, app settings, about/contact,
// device tokens, saved user settings, events and unit statistics.
package stubs.server;

import com.google.gson.JsonObject;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;

final class AccountApi {
    private final FleetData data;
    private final SecureRandom random = new SecureRandom();

    AccountApi(FleetData data) {
        this.data = data;
    }

    void register(Map<String, Function<Req, JsonObject>> routes) {
        routes.put("auth/login", this::login);
        routes.put("auth/session", this::session);
        routes.put("auth/forgot", this::forgot);
        routes.put("auth/verify", this::verify);
        routes.put("auth/reset", this::reset);
        routes.put("home/appSettings", this::appSettings);
        routes.put("home/aboutUs", this::aboutUs);
        routes.put("home/contactUs", this::contactUs);
        routes.put("user/device-tokens/subscribe", r -> deviceToken(r, true));
        routes.put("user/device-tokens/unsubscribe", r -> deviceToken(r, false));
        routes.put("users/updateSettings", this::updateSettings);
        routes.put("events/data", this::events);
        routes.put("events/read", r -> markEvents(r, true));
        routes.put("events/unread", r -> markEvents(r, false));
        routes.put("events/unreadCount", this::unreadCount);
        routes.put("units/statistics", this::statistics);
    }

    private JsonObject login(Req r) {
        JsonObject u = data.userByName(Json.s(r.body(), "username"));
        if (u == null || !Json.s(u, "password", "").equals(Json.s(r.body(), "password"))) {
            return Json.fail(401, "invalid_credentials", null, null);
        }
        return Json.ok(data.loginData(u, null));
    }

    /** By ?token= (loginByToken) or by {"data": {"sid": ...}} (loginBySessionId). */
    private JsonObject session(Req r) {
        String token = r.query().get("token");
        String sid = Json.s(r.body(), "sid");
        JsonObject u = token != null ? data.userByToken(token) : data.sessions.get(sid);
        if (u == null) return Json.fail(401, "invalid_session", null, null);
        return Json.ok(data.loginData(u, token != null ? null : sid));
    }

    /** Keeps a new 6-digit code for the user and prints it, as the real server would mail it. */
    private JsonObject forgot(Req r) {
        JsonObject u = data.userByName(Json.s(r.body(), "username"));
        if (u == null) return Json.fail(404, "user_not_found", "username", "not_found");
        String code = String.format("%06d", random.nextInt(1_000_000));
        data.resetCodes.put(Json.s(u, "username"), code);
        System.out.println("[fleet-server] reset code for " + Json.s(u, "username") + ": " + code);
        return Json.ok(null);
    }

    private JsonObject checkCode(Req r) {
        JsonObject u = data.userByName(Json.s(r.body(), "username"));
        if (u == null) return Json.fail(404, "user_not_found", "username", "not_found");
        String code = data.resetCodes.get(Json.s(u, "username"));
        if (code == null || !code.equals(Json.s(r.body(), "code"))) return Json.fail(405, "invalid_code", "code", "invalid");
        return null;
    }

    private JsonObject verify(Req r) {
        JsonObject error = checkCode(r);
        return error != null ? error : Json.ok(null);
    }

    private JsonObject reset(Req r) {
        JsonObject error = checkCode(r);
        if (error != null) return error;
        String password = Json.s(r.body(), "password", "");
        if (password.length() < 6) return Json.fail(405, "validation_error", "password", "too_short");
        JsonObject u = data.userByName(Json.s(r.body(), "username"));
        u.addProperty("password", password);
        data.resetCodes.remove(Json.s(u, "username"));
        return Json.ok(null);
    }

    private JsonObject appSettings(Req r) {
        JsonObject settings = Json.copy(Json.o(data.root, "appSettings"));
        String app = Json.s(r.body(), "app");
        if (app != null) settings.addProperty("app", app);
        return Json.ok(settings);
    }

    private JsonObject aboutUs(Req r) {
        String lang = Json.s(r.body(), "lang", Json.s(r.body(), "language", "english"));
        lang = lang.startsWith("ar") ? "arabic" : "english";
        JsonObject about = Json.copy(Json.o(Json.o(data.root, "aboutUs"), lang));
        about.addProperty("lang", lang);
        return Json.ok(about);
    }

    private JsonObject contactUs(Req r) {
        if (!Json.s(r.body(), "email", "").contains("@")) return Json.fail(422, "validation_error", "email", "invalid");
        if (Json.s(r.body(), "message", "").isBlank()) return Json.fail(422, "validation_error", "message", "required");
        data.contactMessages.add(r.body());
        System.out.println("[fleet-server] contact message from " + Json.s(r.body(), "email") + ": " + Json.s(r.body(), "title"));
        return Json.ok(Json.obj("received", data.contactMessages.size()));
    }

    private JsonObject deviceToken(Req r, boolean subscribe) {
        String token = Json.s(r.body(), "token", "");
        if (token.isBlank()) return Json.fail(422, "validation_error", "token", "required");
        if (subscribe) data.deviceTokens.put(token, true);
        else data.deviceTokens.remove(token);
        return Json.ok(Json.obj("token", token, "subscribed", subscribe, "count", data.deviceTokens.size()));
    }

    /** Merges the sent settings into the user's saved settings; the answer is the old UserResponse. */
    private JsonObject updateSettings(Req r) {
        JsonObject u = r.user();
        JsonObject settings = Json.o(u, "settings");
        if (settings == null) u.add("settings", settings = new JsonObject());
        for (String key : r.body().keySet()) settings.add(key, r.body().get(key));
        JsonObject user = Json.obj("id", data.users.indexOf(u) + 1, "api_key", Json.s(u, "token"),
                "username", Json.s(u, "username"), "email", Json.s(u, "email"), "isActive", true,
                "timezone", Json.s(settings, "timezone"), "units", Json.s(settings, "unites"),
                "appSetting", Json.o(data.root, "appSettings"), "settings", settings);
        return Json.ok(user);
    }

    private JsonObject events(Req r) {
        List<JsonObject> all = data.eventsOf(r.user());
        all.sort(Comparator.comparingDouble(e -> Json.d(e, "minutesAgo", 0)));
        List<JsonObject> shown = Json.filter(all, r.body(), new String[] {"desc", "unit_name"}, "unit_id", "isread");
        JsonObject out = Json.page(all, shown, r.body());
        out.add("extra", new com.google.gson.JsonArray());
        return out;
    }

    /** Marks the given events (all of the user's when the list is empty) read or unread. */
    private JsonObject markEvents(Req r, boolean read) {
        Set<String> ids = Json.idSet(r.body(), "ids");
        List<String> changed = new ArrayList<>();
        for (JsonObject e : data.eventsOf(r.user())) {
            if (ids.isEmpty() || ids.contains(Json.s(e, "_id"))) {
                e.addProperty("isread", read);
                changed.add(Json.s(e, "_id"));
            }
        }
        if (changed.isEmpty()) return Json.fail(404, "not_found", "ids", "not_found");
        return Json.ok(changed);
    }

    private JsonObject unreadCount(Req r) {
        int unread = 0;
        for (JsonObject e : data.eventsOf(r.user())) if (!"true".equals(Json.s(e, "isread"))) unread++;
        return Json.ok(Json.obj("unread", unread));
    }

    private JsonObject statistics(Req r) {
        int total = 0, inactive = 0, moving = 0, engineOn = 0;
        for (JsonObject u : data.unitsOf(r.user())) {
            total++;
            if (Json.d(u, "ageMinutes", 0) > 0) inactive++;
            else if (FleetData.moving(u)) moving++;
            if (Json.d(u, "ageMinutes", 0) == 0 && Json.i(Json.o(u, "last_update"), "acc", 0) == 1) engineOn++;
        }
        return Json.ok(Json.obj("total", total, "active", total - inactive, "inactive", inactive, "moving", moving,
                "stopped", total - inactive - moving, "engine_on", engineOn, "engine_off", total - inactive - engineOn));
    }
}
