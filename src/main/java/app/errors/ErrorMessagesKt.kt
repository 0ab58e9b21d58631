/*
 * Reads a server error body as JSON and returns its "message" or "error" text, or the generic
 * error_occ string otherwise.
 */
package app.errors

import com.dalvanix.avl.wintrack.R
import com.dalvanix.core.app.Application
import okhttp3.ResponseBody
import org.json.JSONObject

fun extractErrorMessage(errorBody: ResponseBody?): String {
    var errorMessage = Application.appContext.getString(R.string.error_occ)

    try {
        // A null body fails here on !!, and a body that is not JSON fails in JSONObject. Both are
        // swallowed, leaving the generic message.
        val errorBodyJSON = JSONObject(errorBody!!.string())
        errorMessage = when {
            // "message" wins when both keys are present.
            errorBodyJSON.has("message") -> errorBodyJSON.getString("message")
            errorBodyJSON.has("error") -> errorBodyJSON.getString("error")
            else -> errorMessage
        }
    } catch (_: Exception) {
    }

    return errorMessage
}
