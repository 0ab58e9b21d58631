package json

import com.google.gson.Gson

/** The one Gson the requests and responses are written and read with. */
object JsonUtils {
    private val gson = Gson()

    @JvmStatic
    fun toJson(model: Any?): String = gson.toJson(model)

    @JvmStatic
    fun <T> fromJson(json: String, type: Class<T>): T = gson.fromJson(json, type)
}
