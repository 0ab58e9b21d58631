// Stand-in for the fleet server: one parsed request. body holds the request model, taken from the
// form field "data" or the JSON body, with an outer {"data": {...}} wrapper removed; user is the
// user of the bearer/query token, or the last one who signed in when the call carries no token.
package stubs.server;

import com.google.gson.JsonObject;
import java.util.Map;

record Req(String path, Map<String, String> query, JsonObject body, JsonObject user) {
}
