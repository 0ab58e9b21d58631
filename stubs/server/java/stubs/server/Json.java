// Stand-in for the fleet server: small JSON helpers (reading fields, building the reply envelope,
// filtering and paging lists).
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

final class Json {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private Json() {
    }

    static JsonElement parse(String text) {
        try {
            return text == null || text.isBlank() ? new JsonObject() : JsonParser.parseString(text);
        } catch (RuntimeException e) {
            return new JsonObject();
        }
    }

    static JsonElement tree(Object value) {
        return value instanceof JsonElement ? (JsonElement) value : GSON.toJsonTree(value);
    }

    /** Builds an object from key/value pairs; null values are left out. */
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            if (kv[i + 1] != null) o.add((String) kv[i], tree(kv[i + 1]));
        }
        return o;
    }

    static JsonArray arr(Iterable<?> items) {
        JsonArray a = new JsonArray();
        for (Object item : items) a.add(tree(item));
        return a;
    }

    static String s(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e != null && e.isJsonPrimitive() ? e.getAsString() : null;
    }

    static String s(JsonObject o, String key, String def) {
        String v = s(o, key);
        return v == null ? def : v;
    }

    static double d(JsonObject o, String key, double def) {
        try {
            String v = s(o, key);
            return v == null || v.isBlank() ? def : Double.parseDouble(v.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    static int i(JsonObject o, String key, int def) {
        return (int) d(o, key, def);
    }

    static JsonObject o(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : null;
    }

    static JsonArray a(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    static List<String> strings(JsonObject o, String key) {
        List<String> out = new ArrayList<>();
        JsonElement e = o == null ? null : o.get(key);
        if (e != null && e.isJsonPrimitive()) {
            for (String part : e.getAsString().split(",")) if (!part.isBlank()) out.add(part.trim());
        }
        for (JsonElement x : a(o, key)) if (x.isJsonPrimitive()) out.add(x.getAsString());
        return out;
    }

    static List<JsonObject> objects(JsonArray a) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : a) if (e.isJsonObject()) out.add(e.getAsJsonObject());
        return out;
    }

    static JsonObject copy(JsonObject o) {
        return o.deepCopy();
    }

    /** The success envelope that BaseResponse / ResponsePacket read. */
    static JsonObject ok(Object data) {
        JsonObject o = obj("status_code", 200, "message", "success");
        if (data != null) o.add("data", tree(data));
        return o;
    }

    /** An error envelope: status_code and message in the body, plus "error" and a field error. */
    static JsonObject fail(int statusCode, String message, String field, String error) {
        JsonObject o = obj("status_code", statusCode, "message", message, "error", message);
        if (field != null) {
            JsonArray list = new JsonArray();
            list.add(error);
            o.add("errors", obj(field, list));
        }
        return o;
    }

    /** The search text of a request: searchKey, search, or the value of any filter entry. */
    static String search(JsonObject body) {
        String v = s(body, "searchKey", s(body, "search"));
        JsonObject filter = o(body, "filter");
        if (v == null && filter != null) {
            for (String k : filter.keySet()) {
                JsonObject f = o(filter, k);
                v = f != null ? s(f, "value") : s(filter, k);
                if (v != null) break;
            }
        }
        return v == null || v.isBlank() ? null : v.toLowerCase(Locale.ROOT);
    }

    /**
     * Keeps the items whose text fields contain the search text and whose fields equal each of
     * the given request fields that the request sets (a list in the request means "one of").
     */
    static List<JsonObject> filter(List<JsonObject> items, JsonObject body, String[] textFields, String... keys) {
        String text = search(body);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject item : items) {
            boolean keep = text == null;
            for (String f : textFields) {
                String v = s(item, f);
                if (v != null && v.toLowerCase(Locale.ROOT).contains(text == null ? "" : text)) keep = true;
            }
            for (String key : keys) {
                List<String> wanted = strings(body, key);
                if (!wanted.isEmpty() && !wanted.contains(s(item, key, ""))) keep = false;
            }
            if (keep) out.add(item);
        }
        return out;
    }

    /** Pages by offset and limit (no limit or 0 = all) and adds the pagination block. */
    static JsonObject page(List<JsonObject> all, List<JsonObject> filtered, JsonObject body) {
        int offset = Math.max(0, i(body, "offset", 0));
        int limit = i(body, "limit", 0);
        int end = limit > 0 ? Math.min(filtered.size(), offset + limit) : filtered.size();
        List<JsonObject> page = offset < end ? filtered.subList(offset, end) : List.of();
        JsonObject out = ok(arr(page));
        out.addProperty("count", page.size());
        out.add("pagination", obj("allCount", all.size(), "filtersCount", filtered.size(),
                "resultCount", page.size(), "offset", offset, "limit", limit > 0 ? limit : filtered.size()));
        return out;
    }

    static Set<String> idSet(JsonObject body, String key) {
        return new HashSet<>(strings(body, key));
    }
}
